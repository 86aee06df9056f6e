/*
 * Application lifecycle hook: when the proxied application is created, it configures the ad
 * wrapper from MARSDK's SDK parameters. Then, on Android P and later, it gives WebViews in
 * non-main processes their own data directory. The other lifecycle callbacks do nothing.
 */
package com.torlavio.sdk.gg.pangle;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

import com.torlavio.sdk.IApplicationListener;
import com.torlavio.sdk.MARSDK;

public class PangleProxyApplication implements IApplicationListener{


    @Override
    public void onProxyCreate() {
        PangleAdSDK.getInstance().initSDK(MARSDK.getInstance().getSDKParams());
        handleWebView();
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration config) {

    }

    @Override
    public void onProxyTerminate() {

    }

    /*web兼容：非主进程的WebView使用独立的数据目录*/
    private void handleWebView(){
        // Application.getProcessName and WebView.setDataDirectorySuffix exist only from API 28, so
        // older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName =Application.getProcessName();
            Application application = MARSDK.getInstance().getApplication();
            // The main process is named after the package, so only secondary processes get a
            // suffix; it must be set before that process uses any WebView.
            if (application != null && !application.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

}
