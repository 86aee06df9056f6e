// Stand-in for the Pangle ad SDK loader. Once the SDK is initialised, a load with a code id
// succeeds with one ad, delivered on the main thread as the real SDK does; otherwise it errors.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public class TTAdNative {

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    interface ErrorListener {
        void onError(int code, String message);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    // Posts the load on the main thread, or the error when nothing can be served.
    private void serve(AdSlot slot, final ErrorListener errorListener, Runnable load) {
        if (!TTAdSdk.initSuccess || TextUtils.isEmpty(slot.codeId)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    errorListener.onError(40001, "sdk not initialised or no code id");
                }
            });
        } else {
            handler.post(load);
        }
    }

    public void loadBannerExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
        loadExpress(slot, listener, 0xFF1E88E5);
    }

    public void loadInteractionExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
        loadExpress(slot, listener, 0xFF43A047);
    }

    private void loadExpress(AdSlot slot, final NativeExpressAdListener listener, final int colour) {
        serve(slot, listener::onError, new Runnable() {
            @Override
            public void run() {
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, colour)));
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        serve(slot, listener::onError, new Runnable() {
            @Override
            public void run() {
                // This stub reports the video cached straight after load, whereas the real SDK
                // calls onFullScreenVideoCached only once the video has downloaded.
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        serve(slot, listener::onError, new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                listener.onRewardVideoCached();
            }
        });
    }

    /**
     * timeoutMs is ignored in this stub, so onTimeout never fires, whereas the real loader reports
     * onTimeout when loading runs past it.
     */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeoutMs) {
        serve(slot, listener::onError, new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }
}
