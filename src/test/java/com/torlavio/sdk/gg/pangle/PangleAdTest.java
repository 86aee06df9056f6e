/*
 * Robolectric tests of the Pangle ad plug-in, run against the stubbed Pangle SDK, whose loads,
 * renders and plays are posted to the main looper. Each test clears the PangleAdSDK singleton and
 * configures SDK params with or without ad slot ids. It then runs the proxy application's create
 * hook and builds a PangleAd. Idling the looper lets posted work complete, so the ready flags,
 * views, dialogs and results can then be checked. Results are recorded as "code:msg"; in these
 * assertions 100 belongs to the reward video and 101 to the interstitials.
 */
package com.torlavio.sdk.gg.pangle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PangleAdTest {

    private final List<String> results = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Resets the private static instance by reflection, so each test starts from a fresh ad
        // SDK object instead of the previous test's state.
        Field instance = PangleAdSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private PangleAd start(boolean withAdIds) {
        Map<String, String> params = new HashMap<>();
        params.put("PANGEL_APP_ID", "5000001");
        params.put("PANGEL_APP_NAME", "Game");
        if (withAdIds) {
            params.put("PANGEL_SPLASH_ID", "887000001");
            params.put("PANGEL_BANNER_ID", "945000002");
            params.put("PANGEL_POPUP_ID", "945000003");
            params.put("PANGEL_POPUP_VIDEO_ID", "945000004");
            params.put("PANGEL_VIDEO_ID", "945000005");
        }
        MARSDK.getInstance().init(activity, new SDKParams(params));
        MARSDK.getInstance().setResultListener((code, msg) -> results.add(code + ":" + msg));
        // Runs the application-level hook before the ad object is created, in app start-up order.
        new PangleProxyApplication().onProxyCreate();
        return new PangleAd(activity);
    }

    private static void idle() {
        // Runs the tasks already due on the paused main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        // Advances the main-looper clock by ms and runs the tasks that fall due, such as delayed
        // time-over or refetch posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void constructorStartsSplashThatShowsTheAdAndFinishesAfterTimeOver() {
        start(true);
        // The constructor launches the splash activity. Robolectric only records the intent, so
        // the test builds that activity by hand from it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), intent.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
        idle();
        // The first child of the content frame is the splash layout root, which should hold
        // exactly the splash view once posted work has run.
        ViewGroup container = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0).isShown());
        assertFalse(splash.isFinishing());

        // The stub splash reports time over 3000 ms after its view attaches, and that must finish
        // the activity.
        idleFor(3000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bannerKeepsOneAdViewInOneContainerAndHides() {
        PangleAd ad = start(true);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content frame's child count before any banner, so that added banner containers can
        // be counted.
        int before = content.getChildCount();

        ad.showBanner(1);
        idle();
        assertEquals(before + 1, content.getChildCount());
        assertEquals(1, ((ViewGroup) content.getChildAt(before)).getChildCount());

        // A second show must reuse the same container and replace its ad view, leaving one
        // container that holds one view.
        ad.showBanner(0);
        idle();
        assertEquals(before + 1, content.getChildCount());
        ViewGroup banner = (ViewGroup) content.getChildAt(before);
        assertEquals(1, banner.getChildCount());

        ad.hideBanner();
        // hideBanner is checked without idling, so the hide must take effect synchronously.
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void interstitialLoadsShowsReportsDismissalAndRefetches() {
        PangleAd ad = start(true);
        // Not ready before idling, because the stub delivers the load through a posted task.
        assertFalse(ad.getIntersFlag());
        idle();
        assertTrue(ad.getIntersFlag());

        ad.showInters();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.dismiss();
        idle();
        // Dismissal yields 101:0, and after a further second of looper time the flag is set again,
        // showing that a new interstitial was fetched.
        assertEquals(List.of("101:0"), results);
        idleFor(1000);
        assertTrue(ad.getIntersFlag());
    }

    @Test
    public void interstitialVideoIsReadyOnceCachedAndReportsSuccess() {
        PangleAd ad = start(true);
        idle();
        assertFalse(ad.getIntersVideoFlag());
        idle();
        assertTrue(ad.getIntersVideoFlag());

        ad.showIntersVideo();
        idle();
        // A played interstitial video reports 101:1, unlike the 101:0 of a dismissed interstitial.
        assertEquals(List.of("101:1"), results);
    }

    @Test
    public void rewardVideoIsPreloadedAndRewards() {
        PangleAd ad = start(true);
        idle();
        assertTrue(ad.getVideoFlag());

        ad.showVideo();
        idle();
        assertEquals(List.of("100:1"), results);
    }

    @Test
    public void rewardVideoWithFailedVerificationReportsNoReward() throws Exception {
        start(true);
        idle();
        // Reaches the loaded reward ad and the listener set on it, so callbacks can be fired in
        // orders that the stub's show never produces.
        Field ad = PangleAdSDK.class.getDeclaredField("mRewardVideoAd");
        ad.setAccessible(true);
        Field listener = TTRewardVideoAd.class.getDeclaredField("listener");
        listener.setAccessible(true);
        TTRewardVideoAd.RewardAdInteractionListener play = (TTRewardVideoAd.RewardAdInteractionListener)
                listener.get(ad.get(PangleAdSDK.getInstance()));

        // Two plays: the first fails verification outright, and the second passes with amount 1
        // but carries error code 1. Both must close with 100:0, meaning no reward.
        play.onVideoComplete();
        play.onRewardVerify(false, 0, "reward", 0, "");
        play.onAdClose();
        play.onVideoComplete();
        play.onRewardVerify(true, 1, "reward", 1, "verify error");
        play.onAdClose();
        assertEquals(List.of("100:0", "100:0"), results);
    }

    @Test
    public void rewardVideoOnFinishingActivityReportsNoReward() {
        PangleAd ad = start(true);
        idle();
        // Finishing the host makes the stub report a video error instead of completion, which must
        // give 100:0.
        activity.finish();

        ad.showVideo();
        idle();
        assertEquals("100:0", results.get(0));
    }

    @Test
    public void withoutAdIdsNothingLoads() {
        // Without slot ids every stub load errors, so no flag turns on and nothing is reported,
        // even after a second idle.
        PangleAd ad = start(false);
        idle();
        assertFalse(ad.getIntersFlag());
        assertFalse(ad.getIntersVideoFlag());
        assertFalse(ad.getVideoFlag());
        idle();
        assertFalse(ad.getIntersFlag());
        assertFalse(ad.getIntersVideoFlag());
        assertFalse(ad.getVideoFlag());
        assertTrue(results.isEmpty());
    }
}
