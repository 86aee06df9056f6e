// Stand-in for the game's SDK framework: the interface of ad plug-ins. Called members only.
package com.torlavio.sdk.gg;

public interface IMgg {
    boolean isSupportMethod(String methodName);

    void showBanner(int location);

    void hideBanner();

    boolean getIntersFlag();

    void showInters();

    boolean getIntersVideoFlag();

    void showIntersVideo();

    void showSplash();

    boolean getVideoFlag();

    void showVideo();

    boolean getBigNativeFlag();

    void showBigNative();

    void hideBigNative();

    void checkBigNative();

    boolean getNativeIntersFlag();

    void showNativeInters();

    void showNativeBanner();

    void hideNativeBanner();
}
