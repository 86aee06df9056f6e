/*
 * Routes Android runtime permission results to callbacks registered by request code. addCallback
 * keeps one callback per code and replaces any earlier one. onRequestPermissionsResult looks up
 * that callback and calls onSuccess only if every grant result is PERMISSION_GRANTED, otherwise
 * onFailed. Callbacks stay registered after they are invoked.
 */
package com.lordarex.sdk.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public class PermissionCallbackManager {

    public interface PermissionCallback {
        void onSuccess(int requestCode);
        void onFailed();
    }

    private static PermissionCallbackManager instance = null;

    private Map<Integer, PermissionCallback> callbacks;

    private PermissionCallbackManager() {
        callbacks = new HashMap<Integer, PermissionCallback>();
    }

    public static PermissionCallbackManager getInstance() {
        if (instance == null) {
            instance = new PermissionCallbackManager();
        }
        return instance;
    }

    public void addCallback(int requestCode, PermissionCallback callback) {
        callbacks.put(requestCode, callback);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

        // Because this starts true, an empty grantResults array counts as success.
        boolean granted = true;

        for (int i = 0; i < grantResults.length; ++i) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted =  false;
                break;
            }
        }

        // Results for unregistered codes are dropped silently.
        if (callbacks.containsKey(requestCode)) {
            PermissionCallback callback = callbacks.get(requestCode);
            if (callback != null) {
                if (granted) {
                    callback.onSuccess(requestCode);
                } else {
                    callback.onFailed();
                }
            }
        }
    }
}
