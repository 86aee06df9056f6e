/*
 * Hosts a splash ad. onCreate sizes a FrameLayout from the display metrics and PangleAdSDK's
 * half-size flag, builds an AdSlot for the configured splash id, and asks the ad SDK to load it
 * with a timeout. The loaded splash view replaces the container's contents. A load error, a
 * timeout, a null ad, a skip and a time over each call finish, so in those cases the activity
 * closes on its own.
 */
package com.torlavio.sdk.gg.pangle;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.torlavio.sdk.log.Log;

/**
 * Shows the splash that PangleAdSDK is configured for, and finishes once it is skipped, times over
 * or fails to load.
 */
public class SplashAdActivity extends Activity {

    /**
     * Milliseconds passed to loadSplashAd as its load timeout.
     */
    private static final int AD_TIME_OUT = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PangleAdSDK sdk = PangleAdSDK.getInstance();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Half size halves the screen height, e.g. 1920 px gives 960 px; width always fills.
        int height = sdk.isHalfSize() ? dm.heightPixels / 2 : dm.heightPixels;

        final FrameLayout container = new FrameLayout(this);
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(sdk.getSplashAdID());
        // Express slots take sizes in dp, so pixels are divided by density, e.g. 1080 px at
        // density 3.0 gives 360. Image slots take pixels directly.
        if (sdk.isExpress()) {
            builder.setExpressViewAcceptedSize(dm.widthPixels / dm.density, height / dm.density);
        } else {
            builder.setImageAcceptedSize(dm.widthPixels, height);
        }

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(this);
        adNative.loadSplashAd(builder.build(), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("MARSDK", "load splash error msg：" + message + " code：" + code);
                finish();
            }

            @Override
            public void onTimeout() {
                finish();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad is handled like a load failure.
                if (ad == null) {
                    finish();
                    return;
                }
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        finish();
                    }

                    @Override
                    public void onAdTimeOver() {
                        finish();
                    }
                });
                // Clears earlier content so only the splash view is shown.
                container.removeAllViews();
                container.addView(ad.getSplashView());
            }
        }, AD_TIME_OUT);
    }
}
