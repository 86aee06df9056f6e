// Stand-in for the game's SDK framework: the activity life-cycle callbacks a plug-in registers.
package com.torlavio.sdk;

public class ActivityCallbackAdapter {

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
