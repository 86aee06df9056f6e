// Stand-in for the Pangle ad SDK (no registry here serves it): init and the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public class TTAdSdk {

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    static boolean initSuccess;

    // Init succeeds for any config that has an app id.
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        initSuccess = context != null && !TextUtils.isEmpty(config.appId);
        if (initSuccess) {
            callback.success();
        } else {
            callback.fail(4000, "app id is empty");
        }
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
