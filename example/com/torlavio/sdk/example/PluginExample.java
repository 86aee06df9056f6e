/*
 * Runs the SDK end to end under Robolectric, as a host game would. It builds an Activity, fills
 * SDKParams from system properties with defaults, registers a result listener that queues each
 * result code, and initialises MARSDK. It then runs plug-in setup, two logins, a reward video and
 * exit in order. Each step is followed by await, which consumes one queued result code. A step
 * that yields no result within about 10 s fails the run.
 */
package com.torlavio.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.torlavio.sdk.EUser;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.gg.pangle.PangleAd;
import com.torlavio.sdk.gg.pangle.PangleProxyApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the host's part: the game's Activity and the framework that loads the plug-ins. Run against
 * the account-server stand-in: mvn -B test -Dtest=PluginExample -Dserver=http://127.0.0.1:8080
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {

    /**
     * Filled by the result listener and drained one code per await. An extra result from one step
     * would let the next await pass early.
     */
    private final LinkedBlockingQueue<Integer> results = new LinkedBlockingQueue<>();

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        // System properties override the defaults, so another app or server can be used without
        // editing, e.g. -Dserver as shown above.
        params.put("GAME_APP_ID", System.getProperty("gameAppId", "1001"));
        params.put("APP_KEY", System.getProperty("appKey", "demo-app-key"));
        params.put("SUB_MASTER_ID", "1");
        params.put("BASE_URL", System.getProperty("server", "http://127.0.0.1:8080"));
        params.put("PANGEL_APP_ID", "5001");
        params.put("PANGEL_APP_NAME", "example");
        params.put("PANGEL_SPLASH_ID", "887001");
        params.put("PANGEL_POPUP_ID", "945001");
        params.put("PANGEL_VIDEO_ID", "945002");
        // Registered before init so the init result is queued and not missed.
        MARSDK.getInstance().setResultListener((code, msg) -> {
            System.out.println("onResult " + code + " " + msg);
            results.add(code);
        });
        MARSDK.getInstance().init(activity, new SDKParams(params));

        // The first await covers init and plug-in setup together; it needs one result from them.
        new PangleProxyApplication().onProxyCreate();
        EUser user = new EUser(activity);
        await();
        PangleAd ad = new PangleAd(activity);
        // Two logins in a row: the second runs against whatever state the first left, and each
        // must yield its own result.
        user.login();
        await();
        user.login();
        await();
        // Only printed, not asserted; the run goes on to showVideo either way.
        System.out.println("reward video ready: " + ad.getVideoFlag());
        ad.showVideo();
        await();
        user.exit();
        await();
    }

    // Runs the main looper, as Android would, until the next result reaches the game.
    private void await() throws InterruptedException {
        // At most 500 rounds of 20 ms sleep gives the 10 s in the error text. Idling lets work
        // posted to the main looper run, since this test thread holds it.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // poll removes exactly one code, so each await accounts for one result.
        if (results.poll() == null) {
            throw new AssertionError("no result within 10 s");
        }
    }
}
