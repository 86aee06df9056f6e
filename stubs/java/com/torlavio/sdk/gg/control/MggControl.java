// Stand-in for the game's SDK framework ad control: the banner rotation interval, in ms.
package com.torlavio.sdk.gg.control;

public class MggControl {
    private static MggControl instance;

    public static MggControl getInstance() {
        if (instance == null) {
            instance = new MggControl();
        }
        return instance;
    }

    public int getBannerUpdate() {
        return 30000;
    }
}
