/*
 * Connects the plug-in layer to LoginService. initSDK builds XConfig and ServerConfig from
 * SDKParams, stores them in ServiceLocator, then starts service init. login logs in by token when
 * a saved, selected account exists, and otherwise registers a new account by one key. Every
 * outcome becomes a code from 1 to 5 plus text on MARSDK.onResult, with the service's own code
 * folded into the text. The last account is kept as JSON in a private SharedPreferences file,
 * rewritten after each successful token login or registration so the next login reuses it.
 */
package com.torlavio.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.lordarex.sdk.XConfig;
import com.lordarex.sdk.core.log.Log;
import com.lordarex.sdk.data.ServerConfig;
import com.lordarex.sdk.data.UserAccount;
import com.lordarex.sdk.listener.ILoginListener;
import com.lordarex.sdk.listener.ISDKListener;
import com.lordarex.sdk.listener.ISDKRegisterOnekeyListener;
import com.lordarex.sdk.service.DataManager;
import com.lordarex.sdk.service.LoginService;
import com.lordarex.sdk.service.ServiceLocator;

import org.json.JSONObject;

import java.util.Properties;

/**
 * Bridge from the user plug-in to the account SDK. Results reach the game through MARSDK.onResult.
 */
public class ESDK {

    /**
     * Codes the game sees. LoginService's own failure codes appear only inside the message text.
     */
    public static final int CODE_INIT_SUCCESS = 1;
    public static final int CODE_INIT_FAIL = 2;
    public static final int CODE_LOGIN_SUCCESS = 3;
    public static final int CODE_LOGIN_FAIL = 4;
    public static final int CODE_EXIT = 5;

    private static final String PREFS = "esdk";
    private static final String KEY_ACCOUNT = "account";

    private static ESDK instance;

    public static ESDK getInstance() {
        if (instance == null) {
            instance = new ESDK();
        }
        return instance;
    }

    public void initSDK(SDKParams params) {
        XConfig config = new XConfig(params.getString("GAME_APP_ID"), params.getString("APP_KEY"),
                params.getString("SUB_MASTER_ID"));
        Properties configs = new Properties();
        // If getString returns null, Properties.setProperty throws NullPointerException, so
        // BASE_URL must be present.
        configs.setProperty("BASE_URL", params.getString("BASE_URL"));
        // Replaces any config ServiceLocator held before.
        ServiceLocator.getInstance().setServerConfig(new ServerConfig(config, configs));

        // Maps the service outcome onto codes 1 or 2, e.g. a failure with code 4 gives "init
        // failed. code:4".
        LoginService.getInstance().init(MARSDK.getInstance().getContext(), new ISDKListener() {
            @Override
            public void onSuccess() {
                MARSDK.getInstance().onResult(CODE_INIT_SUCCESS, "init success");
            }

            @Override
            public void onFailed(int code) {
                MARSDK.getInstance().onResult(CODE_INIT_FAIL, "init failed. code:" + code);
            }
        });
    }

    /**
     * There is no login screen: the saved, selected account logs in by token; without one, a new
     * account is registered by one key and saved as the selected one.
     */
    public void login() {
        final Activity activity = MARSDK.getInstance().getContext();
        // Null when nothing is saved or the saved JSON cannot be read; both lead to one-key
        // registration.
        final UserAccount saved = loadAccount(activity);
        // A saved but unselected account also falls through to registration, which overwrites it
        // in the preferences.
        if (saved != null && saved.isSelected()) {
            LoginService.getInstance().loginWithToken(saved.getId(), saved.getToken(), new ILoginListener() {
                @Override
                public void onSuccess(String userId, String userName, String token, long expiry) {
                    // Only the token changes. The account is saved before the result is reported,
                    // so a later login uses the new token.
                    saved.setToken(token);
                    saveAccount(activity, saved);
                    onLoginSuccess(saved, userName);
                }

                @Override
                public void onFailed(int code, String msg) {
                    // No retry and no registration fallback; the saved account stays as it was and
                    // the game gets code 4.
                    onLoginFailed(code, msg);
                }
            });
            return;
        }
        // The device's ANDROID_ID is sent with the one-key registration.
        String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        LoginService.getInstance().registerOnekey(activity, deviceId, new ISDKRegisterOnekeyListener() {
            @Override
            public void onSuccess(String userId, String userName, String token, String nickName,
                                  String password, long expiry) {
                // Stored with type "onekey", the server-issued password and selected set to true,
                // so the next login takes the token path.
                UserAccount account = new UserAccount(userId, "onekey", userName, password, token, true);
                saveAccount(activity, account);
                onLoginSuccess(account, userName);
            }

            @Override
            public void onFailed(int code) {
                // This listener carries no message, so the text reads e.g. "code:1;msg:".
                onLoginFailed(code, "");
            }
        });
    }

    /**
     * The current user is set before the JSON is built, e.g.
     * {"userId":"42","userName":"bob","token":"tok"}.
     */
    private void onLoginSuccess(UserAccount account, String userName) {
        DataManager.getInstance().setCurrLoginedUser(account);
        try {
            JSONObject json = new JSONObject();
            json.put("userId", account.getId());
            json.put("userName", userName);
            json.put("token", account.getToken());
            MARSDK.getInstance().onResult(CODE_LOGIN_SUCCESS, json.toString());
        } catch (Exception e) {
            Log.e("ESDK", "login result:", e);
            // A JSON error turns into a login failure with inner code 2, even though DataManager
            // already holds the user.
            onLoginFailed(2, e.getMessage());
        }
    }

    private void onLoginFailed(int code, String msg) {
        // E.g. code 404 and message "no user" give "code:404;msg:no user".
        MARSDK.getInstance().onResult(CODE_LOGIN_FAIL, "code:" + code + ";msg:" + msg);
    }

    private UserAccount loadAccount(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ACCOUNT, null);
        if (json == null) {
            return null;
        }
        try {
            UserAccount account = new UserAccount();
            account.fromJson(new JSONObject(json));
            return account;
        } catch (Exception e) {
            Log.e("ESDK", "saved account:", e);
            return null;
        }
    }

    private void saveAccount(Context context, UserAccount account) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            // apply writes in the background. A failure here is only logged, and the login is
            // still reported as a success.
            prefs.edit().putString(KEY_ACCOUNT, account.toJson().toString()).apply();
        } catch (Exception e) {
            Log.e("ESDK", "save account:", e);
        }
    }

    // No endpoint takes role data, so it goes to the SDK's log.
    public void submitExtraData(UserExtraData extraData) {
        // Written through Log.d, so nothing appears unless Log.debugSwitch is on.
        Log.d("ESDK", "submitExtraData dataType:" + extraData.getDataType() + ";roleID:" + extraData.getRoleID()
                + ";roleName:" + extraData.getRoleName() + ";serverID:" + extraData.getServerID());
    }

    public void exitSDK() {
        // No service call is made; only code 5 is reported.
        MARSDK.getInstance().onResult(CODE_EXIT, "exit");
    }
}
