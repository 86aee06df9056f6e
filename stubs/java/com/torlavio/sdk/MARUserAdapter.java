// Stand-in for the game's SDK framework: the base class of user plug-ins. Called members only.
package com.torlavio.sdk;

public abstract class MARUserAdapter {

    public abstract boolean isSupportMethod(String methodName);

    public void login() {
    }

    public void switchLogin() {
    }

    public void submitExtraData(UserExtraData extraData) {
    }

    public void exit() {
    }
}
