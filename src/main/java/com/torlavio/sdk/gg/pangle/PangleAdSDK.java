/*
 * Wraps the TTAdSdk ad library in one shared object. It reads ad-unit IDs and flags from
 * SDKParams, starts the library, and loads and shows banner, interstitial, full-screen video and
 * rewarded video ads. For interstitials and both video kinds, a fetch method builds an AdSlot and
 * requests an ad on the main thread. The load callbacks store the ad and set a ready flag, a
 * get…Flag method reports that flag and starts a fetch when it is false, and a show method clears
 * the flag and displays the stored ad. Closing one of these ads schedules a new fetch one second
 * later and reports through MARSDK.onResult. Banners instead render into a container that the
 * class keeps and replaces on each show.
 */
package com.torlavio.sdk.gg.pangle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.torlavio.sdk.ActivityCallbackAdapter;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.gg.IAdListener;
import com.torlavio.sdk.gg.control.MggControl;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.utils.MARGgUtils;

import java.util.List;

/**
 * All loaded ads, ready flags and reused AdSlot/TTAdNative objects live on the single instance
 * from getInstance, so every caller sees and changes the same state.
 */
public class PangleAdSDK {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static PangleAdSDK instance;
    /**
     * Set true only by the TTAdSdk init success callback. Each fetch method calls initPangle again
     * while this is false, so a failed or still-pending init is retried on the next fetch.
     */
    private boolean isPangleInit = false;

    private String appID;
    private String appName;
    private String splashAdID;
    /**
     * These three splash settings are read back through the getters below. initSDK overwrites each
     * one only when its key is present in SDKParams.
     */
    private boolean mIsExpress = true;   //开屏广告是否是个性化广告
    private boolean mIsHalfSize = false;   //开屏个性化广告是否半屏
    private boolean mIsSplashClickEye = true;
    private IAdListener allListener;




    private String bannerAdID;
    /**
     * Most recent banner ad from a successful load; it is replaced on each new load.
     */
    private TTNativeExpressAd mBannerExpress;
    /**
     * Container that currently shows the banner. showBannerAd replaces it, and the render-success
     * and dislike callbacks write into it.
     */
    private ViewGroup bannerAdContainer;
    /**
     * Created on the first banner show and reused for every later banner request.
     */
    TTAdNative mTTAdNativeExpressBanner;
    /**
     * Built once on the first banner show, so later banner requests reuse the same code ID and
     * size.
     */
    AdSlot adSlotExpressBanner;

    private String popupAdID;
    TTAdNative mTTAdNativeExpressInters;
    AdSlot adSlotExpressInters;
    /**
     * Filled by a successful interstitial load and rendered by showInters; isLoadInters below is
     * true from that load until a show or a new fetch clears it.
     */
    private TTNativeExpressAd mInterstitialAd;
    private boolean isLoadInters = false;

    private String interVideoID;
    /**
     * Set when a full-screen video loads and set back to null right after it is shown, so each
     * loaded ad is shown at most once.
     */
    private TTFullScreenVideoAd mInterstitialVideoAd;   //插屏视频广告
    private TTAdNative mTTAdNativeInterVideo;
    private AdSlot adSlotInterVideo;                     //插屏视频广告参数
    private boolean mIsExpressInterVideo = false;       //插屏视频广告是否是个性化广告
    /**
     * True only after the video material is cached (onFullScreenVideoCached), not merely loaded.
     */
    private boolean isLoadIntersVideo = false;



    private String rewardVideoAdID;

    // 激励视频广告定义
    private TTAdNative mTTAdNativeRewardVideo;
    private TTRewardVideoAd mRewardVideoAd;
    private AdSlot adSlotRewardVideo;            //激励视频广告参数，需要配置
    /**
     * Like the inter-video flag, this becomes true only in onRewardVideoCached.
     */
    private boolean isLoadVideo = false;         //激励视频广告是否加载成功
    /**
     * Reward state for the video currently playing. onVideoComplete and onRewardVerify set it, and
     * callBackPlayVideo clears it.
     */
    private boolean isReward = false;
    private boolean mRewardVideoIsExpress = true; //激励视频广告是否是个性化广告

    private PangleAdSDK() {
    }

    /**
     * Lazily creates the single instance on first call; later calls return the same object.
     */
    public static PangleAdSDK getInstance()
    {
        if (PangleAdSDK.instance == null) {
            PangleAdSDK.instance  = new PangleAdSDK();
        }
        return PangleAdSDK.instance;
    }

    public String getSplashAdID()        {
        return this.splashAdID;
    }
    public boolean isExpress()        {
        return this.mIsExpress;
    }
    public boolean isHalfSize()        {
        return this.mIsHalfSize;
    }
    public boolean isSplashClickEye()        {
        return this.mIsSplashClickEye;
    }


    /**
     * Each missing boolean key falls back to a fixed default: splash express true, half-size
     * false, click-eye true, inter-video express false, reward-video express false. Any exception
     * while reading is caught and printed, which leaves the remaining fields at their earlier
     * values and skips initPangle.
     */
    public void initSDK(SDKParams params) {
        try {
            appID = params.getString("PANGEL_APP_ID");
            appName = params.getString("PANGEL_APP_NAME");
            splashAdID = params.getString("PANGEL_SPLASH_ID");
            // Example: with no PANGEL_SPALSH_IS_EXPRESS key, mIsExpress stays true; with the key
            // set to false, it becomes false.
            mIsExpress = params.contains("PANGEL_SPALSH_IS_EXPRESS") ? params.getBoolean("PANGEL_SPALSH_IS_EXPRESS"): true;
            mIsHalfSize = params.contains("PANGEL_SPALSH_IS_HALFSIZE") ? params.getBoolean("PANGEL_SPALSH_IS_HALFSIZE") : false;
            mIsSplashClickEye = params.contains("PANGEL_SPALSH_IS_CLICKEYE") ? params.getBoolean("PANGEL_SPALSH_IS_CLICKEYE") : true;

            bannerAdID = params.getString("PANGEL_BANNER_ID");
            popupAdID = params.getString("PANGEL_POPUP_ID");
            interVideoID = params.getString("PANGEL_POPUP_VIDEO_ID");
            mIsExpressInterVideo = params.contains("PANGEL_INTER_VIDEO_IS_EXPRESS") ? params.getBoolean("PANGEL_INTER_VIDEO_IS_EXPRESS") : false;

            rewardVideoAdID = params.getString("PANGEL_VIDEO_ID");
            // The field starts as true, but a missing key here sets it to false. After initSDK,
            // reward slots therefore carry no express view size unless the key is present and
            // true.
            mRewardVideoIsExpress = params.contains("PANGEL_REWARD_VIDEO_IS_EXPRESS") ? params.getBoolean("PANGEL_REWARD_VIDEO_IS_EXPRESS"): false;
            //初始化SDK，一般在应用启动的时候执行
            initPangle();
            MARSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
                @Override
                public void onPause() {

                }

                @Override
                public void onResume() {

                }

                @Override
                public void onDestroy() {
                    super.onDestroy();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Starts TTAdSdk asynchronously. It needs both the MARSDK application and a non-empty appID;
     * otherwise it logs and returns with isPangleInit still false.
     */
    private void initPangle() {
        if (MARSDK.getInstance().getApplication() == null || TextUtils.isEmpty(appID)) {
            Log.e("MARSDK", "pangle init param error");
            return;
        }
        //Pangle SDK初始化

        TTAdSdk.init(MARSDK.getInstance().getApplication(), buildConfig(MARSDK.getInstance().getApplication()), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                // Only this callback marks the library ready; until then, fetches keep calling
                // initPangle.
                isPangleInit = true;
            }

            @Override
            public void fail(int code, String msg) {
                isPangleInit = false;
            }
        });
    }

    /**
     * Only appID comes from configuration; every other option is fixed here.
     */
    private TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(appID)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(true) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G) //允许直接下载的网络状态集合
                .supportMultiProcess(true) //是否支持多进程,true支持
                .needClearTaskReset()
                .build();
    }

    /**
     * Preloads only the interstitial and the rewarded video, so their ready flags can turn true
     * before the first show. Banner and inter-video ads load on demand. Nothing happens for a null
     * activity.
     */
    public void initAd(Activity activity) {

        if (activity != null) {
            fetchInters(activity);
            fetchVideo(activity);
        }
    }

    public void setListener(IAdListener listener)
    {
        this.allListener = listener;

    }

    /*外放接口广告调用*/
    /***
     * 描述: 显示开屏广告
     */
    public void showSplash(Activity context) {
        // The splash ad is displayed by SplashAdActivity, which has the getters above to read the
        // splash settings.
        Intent intent = new Intent(context, SplashAdActivity.class);
        context.startActivity(intent);
    }


    /***
     * 描述: 显示横幅广告
     */
    public void showBanner(Activity context,final int pos)
    {
        if(context == null){
            Log.e("MARSDK","context is null");
            return ;
        }

        // MARGgUtils builds the banner container from the position code; showBannerAd then loads
        // the ad into it.
        ViewGroup container = MARGgUtils.generateBannerViewContainer(context, pos);
        showBannerAd(context, container);

    }

    /***
     * 描述: 显示横幅广告
     */
    public void showBannerAd(final Activity context,final ViewGroup container) {
        // Without a banner ID the method returns before touching the old container, so an existing
        // banner stays as it was.
        if (TextUtils.isEmpty(bannerAdID)) {
            Log.e("MARSDK", " pangle banner param is empty");
            return;
        }
        // Destroys the previous container before taking the new one, so repeated shows keep only
        // one banner container on screen.
        if (bannerAdContainer != null) {
            MARGgUtils.destroySelf(bannerAdContainer);
            bannerAdContainer = null;
        }

        bannerAdContainer = container;
        // Makes the container visible again even if hideBanner had set it to GONE.
        bannerAdContainer.setVisibility(View.VISIBLE);

        if (mTTAdNativeExpressBanner == null) {
            mTTAdNativeExpressBanner = TTAdSdk.getAdManager().createAdNative(context);
        }
        if (adSlotExpressBanner == null) {
            // Requests one ad with an express view of 600 x 90 dp.
            adSlotExpressBanner = new AdSlot.Builder()
                    .setCodeId(bannerAdID) //广告位id
                    .setSupportDeepLink(true)
                    .setAdCount(1) //请求广告数量为1到3条,
                    .setExpressViewAcceptedSize(600, 90) //期望模板广告view的size,单位dp
                    .build();
        }

        // A new load is requested on every show. The view reaches the container only when
        // onRenderSuccess in bindAdListener fires after render().
        mTTAdNativeExpressBanner.loadBannerExpressAd(adSlotExpressBanner, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("MARSDK","load banner error msg："+ message + " code："+ code);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list != null && list.size() > 0) {
                    mBannerExpress = list.get(0);
                    // The slide interval comes from MggControl's banner update value, so the
                    // loaded banner rotates on that interval.
                    mBannerExpress.setSlideIntervalTime(MggControl.getInstance().getBannerUpdate());
                    bindAdListener(mBannerExpress);
                    mBannerExpress.render();
                }

            }
        });
    }

    /**
     * On render success the banner view replaces the container's contents, and a render failure is
     * only logged. The dislike handler is always attached, while the download listener is attached
     * only to download-type ads.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("MARSDK", " banner param is onRenderFail code："+ code + " msg："+ msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Clearing first means a later render replaces the shown view instead of stacking
                // a second one.
                bannerAdContainer.removeAllViews();
                bannerAdContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // Non-download ads stop here, with no download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }

        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }


    /**
     * Picking any dislike reason empties the banner container; the ad object itself is kept.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        ad.setDislikeCallback(MARSDK.getInstance().getContext(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                bannerAdContainer.removeAllViews();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /***
     * 描述: 隐藏横幅广告
     */
    public void hideBanner()
    {
        // Only hides the container. The container and ad are kept, and the next showBannerAd
        // destroys and replaces them.
        if (bannerAdContainer != null)  {
            bannerAdContainer.setVisibility(View.GONE);
        }
    }

    /***
     * 描述: 展示插屏广告
     */
    public void showInters(final Activity context) {
        // Showing happens in two steps: render() is called here, and bindInteractionAdListener's
        // onRenderSuccess then displays the ad.
        Log.d("MARSDK", "showPopupAd called.");

        try {
            // Returns silently when no ad is ready, so callers should check getIntersFlag first.
            if (!isLoadInters || mInterstitialAd == null || context == null) {
                return;
            }

            // Cleared before rendering, so a second call before the next load finishes returns
            // early and does not render the same ad twice.
            isLoadInters = false;

            MARSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("MARSDK", "showPopupAd called."+ "  render");
                    mInterstitialAd.render();


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the current ready flag and, when it is false, starts a fetch. That load finishes
     * asynchronously, so this call still returns false and a later call sees the result.
     */
    public boolean getIntersFlag(Activity context)
    {
        Log.d("MARSDK", "getIntersFlag ================= " + isLoadInters);
        if(!isLoadInters)
            fetchInters(context);

        return isLoadInters;
    }

    /***
     * 描述: 加载插屏广告
     */
    public void fetchInters(final Activity context) {
        // Needs both a context and an interstitial ID; otherwise no request is made and the flag
        // keeps its value.
        if (context == null || TextUtils.isEmpty(popupAdID)) {
            Log.d("MARSDK", " pangle inter param is empty");
            return;

        }
        if (!isPangleInit) {
            initPangle();
        }
        if (mTTAdNativeExpressInters == null) {
            mTTAdNativeExpressInters = TTAdSdk.getAdManager().createAdNative(context);
        }
        //创建插屏全屏广告请求参数AdSlot,具体参数含义参考文档
        adSlotExpressInters = new AdSlot.Builder()
                .setCodeId(popupAdID)
                .setAdCount(1)
                .setExpressViewAcceptedSize(450,300) //期望模板广告view的size,单位dp
                .build();
        // Reset before the request, so the flag stays false while loading and after an error.
        isLoadInters = false;

        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                //请求广告，调用上面的AdSlot，完成广告请求。在callback中得到TTNativeExpressAd广告对象。
                mTTAdNativeExpressInters.loadInteractionExpressAd(adSlotExpressInters, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        isLoadInters = false;
                        Log.e("MARSDK","load inter error msg："+ message + " code："+ code);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        // An empty or null result leaves the flag false and keeps the previous ad
                        // object.
                        if (list == null || list.size() == 0) {
                            return;
                        }

                        isLoadInters = true;
                        mInterstitialAd = list.get(0);
                        bindInteractionAdListener(mInterstitialAd);
                    }
                });
            }
        });

    }
    /**
     * Dismissing the ad reports result code 101 with "0" and schedules a new interstitial fetch
     * one second later. On render success the ad is shown on MARSDK's current context.
     */
    private void bindInteractionAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                // new Handler() binds to the looper of the thread that runs onAdDismiss; the
                // one-second delay spaces the reload after the close.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchInters(MARSDK.getInstance().getContext());
                    }
                }, 1000);
                // Sent on every dismiss with "0", whatever the user did with the ad.
                MARSDK.getInstance().onResult(101,"0");
            }

            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("MARSDK", "load inter onRenderFail msg："+ msg + " code："+ code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                if (mInterstitialAd == null || MARSDK.getInstance().getContext() == null) {
                    return;
                }
                mInterstitialAd.showInteractionExpressAd(MARSDK.getInstance().getContext());
            }
        });
        //可参考以下代码配置dislike事件，如不需要则可以不设置
        bindInteractionDislike(ad, false);
        // Only download-type ads get a download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }

        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }
    private void bindInteractionDislike(TTNativeExpressAd ad, boolean customStyle) {
        ad.setDislikeCallback(MARSDK.getInstance().getContext(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /*视频贴片*/
    public boolean getIntersVideoFlag(Activity context)
    {
        // Same pattern as getIntersFlag: a false flag starts fetchInterVideo, which can only turn
        // the flag true later, after the video is cached.
        Log.d("MARSDK", "getIntersVideoFlag ================= " + isLoadIntersVideo);
        if(!isLoadIntersVideo)
            fetchInterVideo(context);

        return isLoadIntersVideo;
    }
    /***
     * 描述: 展示视频插屏广告
     */
    public void showIntersVideo(final Activity context) {
        try {
            // Refuses to show until the ad is both loaded and cached, which is when
            // isLoadIntersVideo is true.
            if (!isLoadIntersVideo ||  mInterstitialVideoAd == null || context == null) {
                return;
            }

            // Cleared before showing, and the ad reference is dropped after the show call, so each
            // cached ad plays once. The next one comes from the fetch started in onAdClose.
            isLoadIntersVideo = false;
            MARSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    //展示广告，并传入广告展示的场景
                    mInterstitialVideoAd.showFullScreenVideoAd(context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    mInterstitialVideoAd = null;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /***
     * 描述: 加载插屏视频广告
     */
    public void fetchInterVideo(final Activity context) {

        // Needs a context and an inter-video ID; otherwise it logs and returns without changing
        // state.
        if (context == null || TextUtils.isEmpty(interVideoID)) {
            Log.d("MARSDK", " pangle interVideo param is empty");
            return;

        }
        if (!isPangleInit) {
            initPangle();
        }
        // Reset so callers see "not ready" until the new ad's material is cached.
        isLoadIntersVideo = false;

        if (mTTAdNativeInterVideo == null) {
            mTTAdNativeInterVideo = TTAdSdk.getAdManager().createAdNative(context);
        }
        // Only express slots carry a view size (500 x 500 dp); otherwise the slot has just the
        // code ID.
        if (mIsExpressInterVideo) {
            adSlotInterVideo = new AdSlot.Builder()
                    .setCodeId(interVideoID)
                    .setExpressViewAcceptedSize(500, 500) //期望模板广告view的size,单位dp
                    .build();
        }else{
            adSlotInterVideo = new AdSlot.Builder()
                    .setCodeId(interVideoID)
                    .build();
        }

        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {

                // Runs on the main thread; the callbacks below then move the ad through loaded and
                // cached states.
                mTTAdNativeInterVideo.loadFullScreenVideoAd(adSlotInterVideo, new TTAdNative.FullScreenVideoAdListener() {
                    //请求广告失败回调
                    @Override
                    public void onError(int code, String message) {
                        Log.e("MARSDK", "sdk inter vidoe ad load failed." +  "msg："+ message + " code："+ code);
                        isLoadIntersVideo = false;
                    }

                    //广告加载成功的回调，此时视频素材尚未缓存完成
                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                        if (ttFullScreenVideoAd == null) {
                            return;
                        }
                        // The ad is stored but stays not ready. isLoadIntersVideo turns true only
                        // in onFullScreenVideoCached below.
                        mInterstitialVideoAd = ttFullScreenVideoAd;
                        isLoadIntersVideo = false;
                        mInterstitialVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                            //广告的展示回调
                            @Override
                            public void onAdShow() {

                            }

                            //广告点击回调
                            @Override
                            public void onAdVideoBarClick() {

                            }

                            //广告的关闭回调
                            @Override
                            public void onAdClose() {
                                // Reloads one second after close, using the Activity captured by
                                // this fetch call.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        fetchInterVideo(context);
                                    }
                                }, 1000);

                                // Reports success on every close, including a skipped video,
                                // because onSkippedVideo leaves no state behind.
                                callBackIntersVideo(true);
                            }

                            //广告播放完成的回调
                            @Override
                            public void onVideoComplete() {

                            }

                            //广告跳过的回调
                            @Override
                            public void onSkippedVideo() {

                            }
                        });
                    }

                    //全投放视频广告视频素材缓存完成的回调,走到这里说明广告已经可以展示了
                    @Override
                    public void onFullScreenVideoCached() {
                        // From here showIntersVideo will accept a show request.
                        isLoadIntersVideo = true;
                    }
                });
            }
        });


    }

    /*视频广告*/
    public void showVideo(final Activity context)  {

        // Plays the cached reward video once; the reward outcome is reported later from onAdClose
        // or onVideoError.
        Log.d("MARSDK", "showRewardVideoAd called.");
        try {
            // Both the ad object and the cached flag are required, so a loaded but not yet cached
            // ad is refused.
            if (mRewardVideoAd == null || !isLoadVideo || context ==  null) {
                return;
            }
            // Cleared before playing, and mRewardVideoAd is nulled after the show call, so the
            // same ad cannot be shown twice.
            isLoadVideo =false;
            MARSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    //在获取到广告后展示
                    mRewardVideoAd.showRewardVideoAd(context, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");

                    mRewardVideoAd = null;

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cached flag and starts a fetch when it is false; the new ad only becomes ready
     * in a later call.
     */
    public boolean getVideoFlag(Activity activity) {
        Log.d("MARSDK", "getVideoFlag ================= " + isLoadVideo);
        if(!isLoadVideo)
            fetchVideo(activity);

        return isLoadVideo;
    }

    public void fetchVideo(final Activity context) {

        // Needs a context and a reward video ID; otherwise nothing is requested.
        if (context == null || TextUtils.isEmpty(rewardVideoAdID)) {
            Log.d("MARSDK", " pangle rewardVideo param is empty");
            return;

        }
        if (!isPangleInit) {
            initPangle();
        }
        //创建TTAdNative对象,用于调用广告请求接口
        if (mTTAdNativeRewardVideo == null) {
            mTTAdNativeRewardVideo = TTAdSdk.getAdManager().createAdNative(context);
        }
        // Stays false through loading and turns true only when the video is cached.
        isLoadVideo = false;
        // After initSDK this is true only when PANGEL_REWARD_VIDEO_IS_EXPRESS is set to true;
        // express slots get a 500 x 500 dp size.
        if (mRewardVideoIsExpress) {
            //创建激励视频广告请求参数AdSlot,具体参数含义参考文档
            adSlotRewardVideo = new AdSlot.Builder()
                    .setCodeId(rewardVideoAdID)
                    .setExpressViewAcceptedSize(500, 500) //期望模板广告view的size,单位dp
                    .build();
        }else{
            //创建激励视频广告请求参数AdSlot,具体参数含义参考文档
            adSlotRewardVideo = new AdSlot.Builder()
                    .setCodeId(rewardVideoAdID)
                    .build();
        }
        //请求广告，对请求回调的广告作渲染处理
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {

                // The load runs on the main thread; the stored ad becomes showable in
                // onRewardVideoCached.
                mTTAdNativeRewardVideo.loadRewardVideoAd(adSlotRewardVideo, new TTAdNative.RewardVideoAdListener() {

                    @Override
                    public void onError(int code, String message) {
                        Log.e("MARSDK", "sdk reward video load failed. " + "msg：" + "; code:" + code);
                        isLoadVideo = false;
                    }

                    //视频广告加载成功的回调，此时视频素材尚未缓存完成
                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                        if (ttRewardVideoAd == null) {
                            return;
                        }
                        // Loaded but not yet cached, so the flag is kept false here.
                        isLoadVideo = false;
                        mRewardVideoAd = ttRewardVideoAd;
                        mRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                            @Override
                            public void onAdShow() {

                            }

                            @Override
                            public void onAdVideoBarClick() {

                            }

                            //广告关闭的回调
                            @Override
                            public void onAdClose() {
                                // Schedules the next reward video load one second after close,
                                // reusing the Activity passed to this fetch.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        fetchVideo(context);
                                    }
                                }, 1000);
                                // Reports a reward if the video completed or was verified during
                                // this play, and no failed verification came after.
                                // callBackPlayVideo then clears isReward, so the next ad starts
                                // unrewarded.
                                callBackPlayVideo(isReward);
                            }

                            //视频播放完毕的回调
                            @Override
                            public void onVideoComplete() {
                                // Finishing playback grants the reward unless a later failed
                                // onRewardVerify clears it.
                                isReward = true;
                            }

                            @Override
                            public void onVideoError() {
                                Log.e("MARSDK", "sdk reward video play onVideoError.");
                                // A playback error reports failure at once; callBackPlayVideo also
                                // clears both the ready and reward flags.
                                isReward = false;
                                callBackPlayVideo(isReward);
                            }

                            //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                                // A failed verification, or one with an error code, takes the
                                // reward back.
                                isReward = rewardVerify && errorCode == 0;
                            }

                            @Override
                            public void onSkippedVideo() {

                            }
                        });
                    }

                    //视频资源缓存到本地的回调，走到这里说明广告已经可以展示了
                    @Override
                    public void onRewardVideoCached() {
                        isLoadVideo = true;
                    }
                });
            }
        });


    }

    /**
     * Native interstitials are not supported here: this always returns false.
     */
    public boolean getNativeIntersFlag() {
        Log.d("MARSDK", "getNativeIntersFlag ================= ");
        return false;
    }

    /**
     * Only logs; there is no native interstitial to show.
     */
    public void showNativeInters() {
        Log.d("MARSDK", "showNative ================= ");
    }

    /**
     * Clears the inter-video ready flag and reports result code 101 with "1" for true and "0" for
     * false.
     */
    public void callBackIntersVideo(boolean success) {
        Log.d("MARSDK", "showVideoFlag ================= ");
        isLoadIntersVideo = false;
        MARSDK.getInstance().onResult(101, success ? "1" : "0");
    }

    /**
     * Clears the ready and reward flags before reporting result code 100, so the next ad starts
     * unrewarded. It sends "1" when success is true and "0" otherwise.
     */
    public void callBackPlayVideo(boolean success) {
        Log.d("MARSDK", "showVideoFlag ================= ");
        isLoadVideo = false;
        isReward  = false;
        MARSDK.getInstance().onResult(100, success ? "1" : "0");
    }

    /**
     * Converts dp to pixels and rounds half up by adding 0.5 before truncating. Example: 50 dp at
     * density 2.75 gives 137.5 + 0.5 = 138.0, so 138.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
