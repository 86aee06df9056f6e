/*
 * Drives the user plug-in against a local test server. setUp queues replies for the
 * initialization, one-key register and token login paths, configures the SDK with the server's
 * base URL, and sends every result callback into a queue as "code message". Constructing an EUser
 * starts initialization, so each test first awaits the init result and the request it sent. It
 * then calls login, switchLogin or exit and checks the reported result, the request form and what
 * was stored.
 */
package com.torlavio.sdk;

import static com.lordarex.sdk.TestServer.md5;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.lordarex.sdk.TestServer;
import com.lordarex.sdk.service.DataManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EUserTest {
    private TestServer server;
    private Activity activity;
    /**
     * next() polls with a 10 s wait, so an asynchronous result is awaited, while a missing one
     * yields null and fails the comparison.
     */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        server.reply("login/initialization", "{\"status\":200,\"data\":{\"companyInfo\":{},\"appInfo\":{}}}");
        // The one-key reply carries a password, which the first login is expected to persist in
        // the esdk preferences.
        server.reply("login/registerOneKey", "{\"status\":200,\"data\":{\"epUserId\":\"43\",\"userName\":\"guest1\","
                + "\"accessToken\":\"t1\",\"nickName\":\"Guest\",\"password\":\"p\"}}");
        server.reply("login/loginToken", "{\"status\":200,\"data\":{\"epUserId\":\"43\",\"userName\":\"guest1\","
                + "\"accessToken\":\"t2\"}}");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        params.put("GAME_APP_ID", "1001");
        params.put("APP_KEY", "key");
        params.put("SUB_MASTER_ID", "7");
        params.put("BASE_URL", server.url());
        MARSDK.getInstance().init(activity, new SDKParams(params));
        MARSDK.getInstance().setResultListener((code, msg) -> results.add(code + " " + msg));
    }

    @After
    public void tearDown() {
        server.close();
    }

    private String next() throws InterruptedException {
        return results.poll(10, TimeUnit.SECONDS);
    }

    private EUser initialised() throws Exception {
        EUser user = new EUser(activity);
        assertEquals(ESDK.CODE_INIT_SUCCESS + " init success", next());
        TestServer.Request init = server.take();
        // The signature is the MD5 of the JSON body with APP_KEY appended: body
        // {"gameAppId":"1001"} plus key "key" must give exactly this hash.
        assertEquals(md5("{\"gameAppId\":\"1001\"}key"), init.form.get("sign"));
        return user;
    }

    @Test
    public void constructionReportsInitFailure() throws Exception {
        // Overrides the init reply before construction; status 500 is expected to surface as code
        // 4 in the failure message.
        server.reply("login/initialization", "{\"status\":500}");
        new EUser(activity);
        assertEquals(ESDK.CODE_INIT_FAIL + " init failed. code:4", next());
    }

    @Test
    public void firstLoginRegistersOneKeyThenTokenLoginUsesTheSavedAccount() throws Exception {
        EUser user = initialised();

        user.login();
        // substring(2) drops the result code and the space before the JSON payload, which assumes
        // the code has one digit.
        JSONObject first = new JSONObject(next().substring(2));
        assertEquals("43", first.getString("userId"));
        assertEquals("guest1", first.getString("userName"));
        assertEquals("t1", first.getString("token"));
        // With no saved account, the first login goes to registerOneKey rather than loginToken.
        assertTrue(server.take().path.endsWith("login/registerOneKey"));
        assertEquals("43", DataManager.getInstance().getCurrLoginedUser().getId());
        String saved = activity.getSharedPreferences("esdk", Context.MODE_PRIVATE).getString("account", "");
        assertEquals("p", new JSONObject(saved).getString("password"));

        // switchLogin now finds the saved account and logs in by token, sending userId 43 and the
        // first token t1.
        user.switchLogin();
        assertEquals(ESDK.CODE_LOGIN_SUCCESS + " {\"userId\":\"43\",\"userName\":\"guest1\",\"token\":\"t2\"}", next());
        TestServer.Request token = server.take();
        assertTrue(token.path.endsWith("login/loginToken"));
        assertEquals("43", token.form.get("userId"));
        assertEquals("t1", token.form.get("accessToken"));

        // This later login must send t2, so the token from the last login has to replace the
        // stored one.
        user.login();
        next();
        assertEquals("t2", server.take().form.get("accessToken"));
    }

    @Test
    public void refusedLoginReportsItsCodeAndMessage() throws Exception {
        EUser user = initialised();
        user.login();
        next();
        // The reply is replaced after the first login so that only the token login is refused;
        // status 1006 is reported as code 3 together with the server's msg.
        server.reply("login/loginToken", "{\"status\":1006,\"msg\":\"token invalid\"}");
        user.login();
        assertEquals(ESDK.CODE_LOGIN_FAIL + " code:3;msg:token invalid", next());
    }

    @Test
    public void exitAndSupportedMethods() throws Exception {
        EUser user = initialised();
        user.exit();
        assertEquals(ESDK.CODE_EXIT + " exit", next());
        assertTrue(user.isSupportMethod("submitExtraData"));
        assertFalse(user.isSupportMethod("pay"));
    }
}
