/*
 * Implements IMgg by forwarding each ad call to the PangleAdSDK singleton, passing the stored
 * Activity wherever that call takes one. Creating an instance initializes the ad SDK and then
 * shows a splash ad at once, so construction has a visible effect. The big native, floating icon
 * and native banner calls do nothing, and their flag getters return false. The listener given to
 * setListener is handed to PangleAdSDK rather than kept here.
 */
package com.torlavio.sdk.gg.pangle;

import android.app.Activity;

import com.torlavio.sdk.gg.IAdListener;
import com.torlavio.sdk.gg.IMgg;

public class PangleAd implements IMgg {

    private Activity context;

    /**
     * initAd runs before showSplash, so the SDK is already initialized when the first splash is
     * requested.
     */
    public PangleAd(Activity context) {
        this.context = context;
        PangleAdSDK.getInstance().initAd(this.context);
        showSplash();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // This returns true for every name, including the methods below whose bodies are empty.
        return true;
    }

    public void setListener(IAdListener iAdListener) {
        PangleAdSDK.getInstance().setListener(iAdListener);
    }

    @Override
    public void showBanner(int location) {
        PangleAdSDK.getInstance().showBanner(this.context,location);
    }

    @Override
    public void hideBanner() {
        PangleAdSDK.getInstance().hideBanner();
    }

    @Override
    public boolean getIntersFlag() {
        return PangleAdSDK.getInstance().getIntersFlag(this.context);
    }

    @Override
    public void showInters() {
        PangleAdSDK.getInstance().showInters(this.context);
    }

    @Override
    public boolean getIntersVideoFlag() {
        return PangleAdSDK.getInstance().getIntersVideoFlag(this.context);
    }

    @Override
    public void showIntersVideo() {
        PangleAdSDK.getInstance().showIntersVideo(this.context);
    }

    @Override
    public void showSplash() {
        PangleAdSDK.getInstance().showSplash(this.context);
    }

    @Override
    public boolean getVideoFlag() {
        return PangleAdSDK.getInstance().getVideoFlag(this.context);
    }

    @Override
    public void showVideo() {
        PangleAdSDK.getInstance().showVideo(this.context);
    }

    /**
     * This is always false, which matches showBigNative, hideBigNative and checkBigNative doing
     * nothing.
     */
    @Override
    public boolean getBigNativeFlag() {
        return false;
    }

    @Override
    public void showBigNative() {}

    @Override
    public void hideBigNative() {}

    @Override
    public void checkBigNative() {}

    public boolean getFloatIconFlag() {
        return false;
    }

    public void showFloatIcon(int offsetX, int offsetY) {

    }

    /**
     * The native interstitial calls pass no Activity, unlike the other ad formats here.
     */
    @Override
    public boolean getNativeIntersFlag() {
        return PangleAdSDK.getInstance().getNativeIntersFlag();
    }

    @Override
    public void showNativeInters() {
        PangleAdSDK.getInstance().showNativeInters();
    }

    @Override
    public void showNativeBanner() {

    }

    @Override
    public void hideNativeBanner() {

    }
}
