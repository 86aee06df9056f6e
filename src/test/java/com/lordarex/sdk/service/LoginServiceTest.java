/*
 * Tests LoginService under Robolectric against a TestServer. Each test sets replies, calls a
 * service method with a Recorder listener, then checks the callback text and the posted request.
 * posted checks the path under /easily-plus-server/mobile/ and that the sign field equals md5 of
 * the expected signed JSON plus the app key, the same form Helper.getSign produces. setUp points
 * ServiceLocator at the server with app id 1001, key "secret" and sub-master id 7, and clears the
 * logged-in user. Together the tests pin how server statuses and network failures map to listener
 * codes and messages.
 */
package com.lordarex.sdk.service;

import static com.lordarex.sdk.TestServer.md5;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.lordarex.sdk.TestServer;
import com.lordarex.sdk.XConfig;
import com.lordarex.sdk.constants.Constants;
import com.lordarex.sdk.data.ServerConfig;
import com.lordarex.sdk.data.UserAccount;
import com.lordarex.sdk.listener.ILoginListener;
import com.lordarex.sdk.listener.ISDKListener;
import com.lordarex.sdk.listener.ISDKRegisterOnekeyListener;

import java.net.ServerSocket;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest {
  private static final String KEY = "secret";
  /**
   * Reply with user 42, name bob, token tok; tokenInvalidTimes 600 reaches the callback as expiry
   * 600.
   */
  private static final String USER = "{\"status\":200,\"data\":{\"epUserId\":\"42\",\"userName\":\"bob\","
      + "\"accessToken\":\"tok\",\"tokenInvalidTimes\":600}}";

  private TestServer server;
  private Activity activity;
  /**
   * The service is a singleton shared by all tests, which is why setUp resets the config and the
   * current user each time.
   */
  private final LoginService service = LoginService.getInstance();
  private final Recorder listener = new Recorder();

  /** Records every callback, as the game's listener would see it. */
  static class Recorder implements ILoginListener, ISDKListener, ISDKRegisterOnekeyListener {
    /**
     * Callbacks may come from a worker thread; the blocking queue lets the test thread wait for
     * them.
     */
    final BlockingQueue<String> calls = new LinkedBlockingQueue<>();

    /**
     * One Recorder serves all three listener types; Java picks the overload by signature.
     */
    public void onSuccess(String userId, String userName, String token, long expiry) {
      calls.add("onSuccess " + userId + " " + userName + " " + token + " " + expiry);
    }

    public void onFailed(int code, String msg) {
      calls.add("onFailed " + code + " " + msg);
    }

    public void onSuccess() {
      calls.add("onSuccess");
    }

    public void onFailed(int code) {
      calls.add("onFailed " + code);
    }

    public void onSuccess(String userId, String userName, String token, String nickName, String password, long expiry) {
      calls.add("onSuccess " + userId + " " + userName + " " + token + " " + nickName + " " + password + " " + expiry);
    }

    /**
     * Returns null after 10 s, so a missing callback fails the assertEquals instead of hanging.
     */
    String next() throws InterruptedException {
      return calls.poll(10, TimeUnit.SECONDS);
    }
  }

  @Before
  public void setUp() throws Exception {
    server = new TestServer();
    configure(server.url());
    // Not set up; the test only needs it as a Context.
    activity = Robolectric.buildActivity(Activity.class).get();
    // DataManager is a singleton that outlives each test, so a user set by one test would leak
    // into the next.
    DataManager.getInstance().setCurrLoginedUser(null);
  }

  @After
  public void tearDown() {
    server.close();
  }

  private static void configure(String baseUrl) {
    Properties configs = new Properties();
    configs.setProperty("BASE_URL", baseUrl);
    // KEY is the app key that posted appends to the signed JSON.
    ServiceLocator.getInstance().setServerConfig(new ServerConfig(new XConfig("1001", KEY, "7"), configs));
  }

  private TestServer.Request posted(String endpoint, String signedJson) throws Exception {
    // Takes the next request in arrival order, so calls to posted must follow the order of the
    // service calls.
    TestServer.Request r = server.take();
    assertEquals("/easily-plus-server/mobile/" + endpoint, r.path);
    // A null signedJson expects no sign field, as for bindPhone.
    assertEquals(signedJson == null ? null : md5(signedJson + KEY), r.form.get("sign"));
    return r;
  }

  @Test
  public void initStoresTheServersDataInServerConfig() throws Exception {
    // companyInfo fields are expected back joined with ';', giving "w;p;q".
    server.reply("login/initialization", "{\"status\":200,\"data\":{\"companyInfo\":{\"webSiteUrl\":\"w\","
        + "\"contactPhone\":\"p\",\"supportQQ\":\"q\"},\"appInfo\":{\"exitUrl\":\"e\",\"userCenterUrl\":\"http://uc\"}}}");
    service.init(activity, listener);

    assertEquals("onSuccess", listener.next());
    // Init signs only gameAppId and also posts osType "1".
    assertEquals("1", posted("login/initialization", "{\"gameAppId\":\"1001\"}").form.get("osType"));
    ServerConfig config = ServiceLocator.getInstance().getServerConfig();
    assertEquals("w;p;q", config.getCompanyInfo());
    assertEquals("e", config.getExitUrl());
    assertEquals("http://uc", config.toJson().getString("userCenterUrl"));
    assertEquals("http://uc/help", Constants.getUserCenterUrl("/help"));
  }

  @Test
  public void initRefusedByTheServerFailsWithCode4() throws Exception {
    // Status 500 from init gives failure code 4.
    server.reply("login/initialization", "{\"status\":500}");
    service.init(activity, listener);
    assertEquals("onFailed 4", listener.next());
  }

  @Test
  public void passwordLoginPostsTheSignedFieldsAndReturnsTheUser() throws Exception {
    server.reply("login/loginPwd", USER);
    service.login("bob", "pw", listener);

    assertEquals("onSuccess 42 bob tok 600", listener.next());
    // Only gameAppId and userName are signed; password and subMasterId are posted unsigned.
    TestServer.Request r = posted("login/loginPwd", "{\"gameAppId\":\"1001\",\"userName\":\"bob\"}");
    assertEquals("pw", r.form.get("password"));
    assertEquals("7", r.form.get("subMasterId"));
  }

  @Test
  public void loginFailuresKeepTheirCodes() throws Exception {
    server.reply("login/loginPwd", "{\"status\":404,\"msg\":\"no user\"}");
    service.login("bob", "pw", listener);
    // 404 keeps its code and message, 1005 becomes 3, and status 200 with no epUserId becomes 2
    // with a fixed message.
    assertEquals("onFailed 404 no user", listener.next());

    server.reply("login/loginPwd", "{\"status\":1005,\"msg\":\"wrong password\"}");
    service.login("bob", "pw", listener);
    assertEquals("onFailed 3 wrong password", listener.next());

    server.reply("login/loginPwd", "{\"status\":200,\"data\":{\"userName\":\"bob\",\"accessToken\":\"tok\"}}");
    service.login("bob", "pw", listener);
    assertEquals("onFailed 2 登录异常", listener.next());
  }

  @Test
  public void registerByNameAndByPhone() throws Exception {
    server.reply("login/register", USER);
    // Arguments are registration way, user name, password and verification code; phone
    // registration passes null for the password.
    service.register(activity, "normal", "bob", "pw", null, listener);
    assertEquals("onSuccess 42 bob tok 600", listener.next());
    TestServer.Request r = posted("login/register",
        "{\"gameAppId\":\"1001\",\"subMasterId\":\"7\",\"registerWay\":\"normal\"}");
    assertEquals("bob", r.form.get("userName"));
    assertEquals("pw", r.form.get("password"));

    server.reply("login/register", "{\"status\":1002,\"msg\":\"wrong code\"}");
    service.register(activity, "phone", "13800000000", null, "123456", listener);
    // Server status 1002 becomes code 1 with the server's message.
    assertEquals("onFailed 1 wrong code", listener.next());
    r = posted("login/register", "{\"gameAppId\":\"1001\",\"subMasterId\":\"7\",\"registerWay\":\"phone\"}");
    assertEquals("13800000000", r.form.get("phone"));
    assertEquals("123456", r.form.get("verifyCode"));
    // The password key is absent from the form, not sent empty.
    assertNull(r.form.get("password"));
  }

  @Test
  public void sendSmsAsksACodeForThePhone() throws Exception {
    // No reply is registered, so the default {"status":200} counts as success.
    service.sendSms("13800000000", listener);
    assertEquals("onSuccess", listener.next());
    posted("login/sendSms", "{\"gameAppId\":\"1001\",\"phone\":\"13800000000\"}");
  }

  @Test
  public void forgetPwdSendsTheCodeAndNewPassword() throws Exception {
    service.forgetPwd("13800000000", "newpw", "123456", listener);
    // The default reply has no data. Recorder prints "onSuccess " + "" + " " + "" + " " + "" + " "
    // + 0, so user id, name and token come back as empty strings and expiry as 0.
    assertEquals("onSuccess    0", listener.next());
    TestServer.Request r = posted("login/forget", "{\"gameAppId\":\"1001\",\"phone\":\"13800000000\"}");
    assertEquals("newpw", r.form.get("newPassword"));
    assertEquals("123456", r.form.get("verifyCode"));
  }

  @Test
  public void bindPhoneSendsTheLoggedInUserAsAuthorization() throws Exception {
    // With no logged-in user the call fails with 1. It must not post: otherwise posted below would
    // take that request and the Authorization check would fail.
    service.bindPhone("13800000000", "123456", "bind", "bob", listener);
    assertEquals("onFailed 1", listener.next());

    DataManager.getInstance().setCurrLoginedUser(new UserAccount("42", "onekey", "bob", "pw", "tok", true));
    service.bindPhone("13800000000", "123456", "bind", "bob", listener);
    assertEquals("onSuccess", listener.next());
    TestServer.Request r = posted("usercenter/bindPhone", null);
    // The logged-in user's id travels as the Authorization header.
    assertEquals("42", r.authorization);
    assertEquals("13800000000", r.form.get("phone"));
  }

  @Test
  public void tokenLoginAndRefreshReadTheUserFromData() throws Exception {
    server.reply("login/loginToken", USER);
    service.loginWithToken("42", "old", listener);
    assertEquals("onSuccess 42 bob tok 600", listener.next());
    // Token login posts the old token as accessToken and signs gameAppId and userId.
    assertEquals("old", posted("login/loginToken", "{\"gameAppId\":\"1001\",\"userId\":\"42\"}").form.get("accessToken"));

    // refreshToken posts to the same endpoint with the same shape.
    service.refreshToken("42", "old", listener);
    assertEquals("onSuccess 42 bob tok 600", listener.next());
    assertEquals("old", posted("login/loginToken", "{\"gameAppId\":\"1001\",\"userId\":\"42\"}").form.get("accessToken"));
  }

  @Test
  public void registerOnekeyReturnsTheServerMadeAccount() throws Exception {
    server.reply("login/registerOneKey", "{\"status\":200,\"data\":{\"epUserId\":\"43\",\"userName\":\"guest1\","
        + "\"accessToken\":\"t\",\"nickName\":\"Guest\",\"password\":\"p\"}}");
    service.registerOnekey(activity, "device", listener);
    // The reply has no tokenInvalidTimes, so expiry comes back as 7200.
    assertEquals("onSuccess 43 guest1 t Guest p 7200", listener.next());
    posted("login/registerOneKey", "{\"gameAppId\":\"1001\",\"subMasterId\":\"7\"}");
  }

  @Test
  public void aRefusedConnectionGivesEachListenersNetworkFailureCode() throws Exception {
    // Binding and then closing a socket yields a local port that should refuse connections.
    ServerSocket socket = new ServerSocket(0);
    String closed = "http://127.0.0.1:" + socket.getLocalPort();
    socket.close();
    configure(closed);
    // A logged-in user lets bindPhone get past its user check and reach the network.
    DataManager.getInstance().setCurrLoginedUser(new UserAccount("42", "onekey", "bob", "pw", "tok", true));

    // Each call's callback is awaited before the next call, so failures cannot interleave. Init
    // and the token calls give codes 4 and 3; most others give 1.
    service.init(activity, listener);
    assertEquals("onFailed 4", listener.next());
    service.login("bob", "pw", listener);
    assertEquals("onFailed 3 登录失败", listener.next());
    service.register(activity, "normal", "bob", "pw", null, listener);
    assertEquals("onFailed 1 注册失败", listener.next());
    service.sendSms("1", listener);
    assertEquals("onFailed 1", listener.next());
    service.forgetPwd("1", "pw", "0", listener);
    assertEquals("onFailed 1 找回密码失败", listener.next());
    service.bindPhone("1", "0", "bind", "bob", listener);
    assertEquals("onFailed 1", listener.next());
    service.refreshToken("42", "tok", listener);
    assertEquals("onFailed 3 刷新token失败", listener.next());
    service.registerOnekey(activity, "device", listener);
    assertEquals("onFailed 1", listener.next());
  }
}
