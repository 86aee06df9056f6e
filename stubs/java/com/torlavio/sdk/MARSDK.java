// Stand-in for the game's SDK framework entry, which loads the plug-ins; the real framework is the
// game's and can't be had. Called members only, plus init and setResultListener for the host.
package com.torlavio.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.torlavio.sdk.log.Log;

public class MARSDK {

    public interface ResultListener {
        void onResult(int code, String msg);
    }

    private static MARSDK instance;
    private Activity context;
    private SDKParams params;
    private ResultListener resultListener;

    public static MARSDK getInstance() {
        if (instance == null) {
            instance = new MARSDK();
        }
        return instance;
    }

    // The host hands over the game's Activity and the plug-in params.
    public void init(Activity context, SDKParams params) {
        this.context = context;
        this.params = params;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public SDKParams getSDKParams() {
        return params;
    }

    public Application getApplication() {
        return context == null ? null : context.getApplication();
    }

    public Activity getContext() {
        return context;
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // The stand-in has no activity life-cycle to forward, so it keeps nothing.
    public void setActivityCallback(ActivityCallbackAdapter callback) {
    }

    public void onResult(int code, String msg) {
        Log.d("MARSDK", "onResult code:" + code + " msg:" + msg);
        if (resultListener != null) {
            resultListener.onResult(code, msg);
        }
    }
}
