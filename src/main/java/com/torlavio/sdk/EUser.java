/*
 * Connects the MARUserAdapter user interface to the ESDK singleton. The constructor initializes
 * ESDK with the parameters held by MARSDK, and each supported operation then forwards a single
 * call to ESDK.
 */
package com.torlavio.sdk;

import android.app.Activity;

import com.torlavio.sdk.utils.Arrays;

public class EUser extends MARUserAdapter {

    /**
     * The Activity argument is not used; constructing this object only starts ESDK with the MARSDK
     * parameters.
     */
    public EUser(Activity context) {
        ESDK.getInstance().initSDK(MARSDK.getInstance().getSDKParams());
    }

    /**
     * Only these four names make isSupportMethod return true, and any other name returns false.
     */
    private String[] supportedMethods = {
            "login",
            "switchLogin",
            "submitExtraData",
            "exit"
    };

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(this.supportedMethods, methodName);
    }

    @Override
    public void login() {
        ESDK.getInstance().login();
    }

    @Override
    public void switchLogin() {
        // Switching accounts makes the same ESDK login call as login().
        ESDK.getInstance().login();
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
        ESDK.getInstance().submitExtraData(extraData);
    }

    @Override
    public void exit() {
        ESDK.getInstance().exitSDK();
    }
}
