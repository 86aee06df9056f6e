/*
 * Entry point for account operations. Each public method reads gameAppId, and often subMasterId,
 * from the configuration held by ServiceLocator. It signs a small JSON object of selected fields
 * with Helper.getSign, puts the signature and plain fields into a map, and starts a Task through
 * GUtils.runInThread. The matching ResponseListener parses the reply and calls the caller's
 * listener, so results arrive asynchronously, while setup errors are reported at once on the
 * calling thread.
 */
package com.lordarex.sdk.service;

import android.app.Activity;

import com.lordarex.sdk.core.encryption.Helper;
import com.lordarex.sdk.core.log.Log;
import com.lordarex.sdk.core.utils.GUtils;
import com.lordarex.sdk.listener.ILoginListener;
import com.lordarex.sdk.listener.ISDKListener;
import com.lordarex.sdk.listener.ISDKRegisterOnekeyListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginService {

	private static LoginService instance = null;

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static LoginService getInstance() {
		if (instance == null) {
			instance = new LoginService();
		}
		return instance;
	}

//日志中不输出密码和token
	private static Map<String, String> withoutSecrets(Map<String, String> params) {
		// Copies first, so removing keys for logging never alters the map sent to the server. For
		// example, {userName, password, sign} logs as {userName, sign}.
		Map<String, String> copy = new HashMap<String, String>(params);
		copy.remove("password");
		copy.remove("newPassword");
		copy.remove("accessToken");
		return copy;
	}

//登录接口
	public void login(String userName, String password, ILoginListener listener) {
		try {
			String gameAppId = ServiceLocator.getInstance().getSdkData().getConfig().getGameAppId();
			String submasterId = ServiceLocator.getInstance().getSdkData().getConfig().getSubMasterId();
			// The signature covers only gameAppId and userName, while password and subMasterId
			// travel in params outside the signed JSON.
			JSONObject json = new JSONObject();
			json.put("gameAppId", gameAppId);
			json.put("userName", userName);
			String sign = Helper.getSign(json.toString());

			Map<String, String> params = new HashMap<String, String>();
			params.put("gameAppId", gameAppId);
			params.put("password", password);
			params.put("sign", sign);
			params.put("subMasterId", submasterId);
			params.put("userName", userName);

			Log.w("ESDK", "login: " + withoutSecrets(params));

			// Sends to the password-login path, and LoginResponseListener parses the reply.
			loginRequest("/easily-plus-server/mobile/login/loginPwd", params,
					listener, false);
		} catch (JSONException e) {
			// Only a JSONException is caught here. It is reported at once with code 2, and no
			// request is started.
			Log.e("ESDK", "login:", e);
			listener.onFailed(2, "登录异常");
		}
	}

//初始化接口
	public void init(Activity activity, ISDKListener listener) {
		try {
			String gameAppId = ServiceLocator.getInstance().getSdkData().getConfig().getGameAppId();
			// Only gameAppId is signed for initialization.
			JSONObject json = new JSONObject();
			json.put("gameAppId", gameAppId);
			Map<String, String> params = new HashMap<String, String>();
			params.put("gameAppId", gameAppId);
			params.put("osType", "1");
			params.put("sign", Helper.getSign(json.toString()));
			GUtils.runInThread(new InitTask(this, params, listener));

		} catch (Exception e) {
			listener.onFailed(3);
			Log.e("ESDK",   e.getMessage());
			e.printStackTrace();
		}

	}

//注册接口
	public void register(Activity activity, String registerWay, String account,
			String password, String verifyCode, ILoginListener listener) {
		try {
			String gameAppId = ServiceLocator.getInstance().getSdkData().getConfig().getGameAppId();
			String submasterId = ServiceLocator.getInstance().getSdkData().getConfig().getSubMasterId();
			JSONObject json = new JSONObject();
			
			// The signed fields are gameAppId, subMasterId and registerWay. The account fields
			// added below are sent unsigned.
			json.put("gameAppId", gameAppId);
			json.put("subMasterId", submasterId);
			json.put("registerWay", registerWay);

			Map<String, String> params = new HashMap<String, String>();
			params.put("registerWay", registerWay);	
			params.put("gameAppId", gameAppId);
			params.put("subMasterId", submasterId);
			params.put("sign", Helper.getSign(json.toString()));
			
			
			// Any registerWay other than "normal" is treated as phone sign-up: account goes as
			// "phone" and password is not sent. For "normal", verifyCode is not sent. A null
			// registerWay throws NullPointerException, which the JSONException catch does not
			// handle.
			if (registerWay.equals("normal")) {
				params.put("userName", account);
				params.put("password", password);
			} else {
				params.put("phone", account);
				params.put("verifyCode", verifyCode);
			}
			

			Log.w("ESDK", "register: parmas:" + withoutSecrets(params));

			GUtils.runInThread(new RegisterTask(this, params, listener));
		} catch (JSONException e) {
			Log.e("ESDK", "register:", e);
			listener.onFailed(2, "注册异常");
		}
	}

//发送验证码接口
	public void sendSms(String phone, ISDKListener listener) {
		try {
			
			String gameAppId = ServiceLocator.getInstance().getSdkData().getConfig().getGameAppId();
			// Signs gameAppId and phone, and sends the same two fields plus the sign.
			JSONObject json = new JSONObject();
			json.put("gameAppId", gameAppId);
			json.put("phone", phone);
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("gameAppId", gameAppId);
			params.put("phone", phone);
			params.put("sign", Helper.getSign(json.toString()));
			Log.w("ESDK", "sendSMS: "+params);
			GUtils.runInThread(new SendSmsTask(this,params, listener));
		} catch (JSONException e) {
			Log.e("ESDK", "sendSMS:", e);
			listener.onFailed(2);
		}
	}

//找回密码接口
	public void forgetPwd(String phone, String pwd, String code,
			ILoginListener listener) {
		try {
			String gameAppId= ServiceLocator.getInstance().getSdkData().getConfig().getGameAppId();
		
			// The sign covers gameAppId and phone, while verifyCode and newPassword are sent
			// unsigned.
			JSONObject json = new JSONObject();
			json.put("gameAppId", gameAppId);
			json.put("phone", phone);
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("gameAppId", gameAppId);
			params.put("phone", phone);
			params.put("verifyCode", code);
			params.put("newPassword", pwd);
			params.put("sign", Helper.getSign(json.toString()));
			
			Log.w("ESDK", "forgetPwd: "+withoutSecrets(params));
			GUtils.runInThread(new ForgetPwdTask(this,params, listener));
		} catch (JSONException e) {
			Log.e("ESDK", "forgetPwd:", e);
			listener.onFailed(2, "操作异常");
		}
	}

//绑定手机接口
	public void bindPhone(String phone, String code, String bindtype,
			String userName, ISDKListener listener) {
		// Binding needs a logged-in user in DataManager. Otherwise it fails at once with code 1,
		// the same code the server-failure path uses, and no request is made.
		if (DataManager.getInstance().getCurrLoginedUser() == null) {
			Log.e("user not login. bindPhone failed");
			listener.onFailed(1);
			return;
		}
		String epUserId = DataManager.getInstance().getCurrLoginedUser().getId();

		// The map holds only phone and verifyCode, and the user id travels separately as
		// BindPhoneTask.userId.
		Map<String, String> params = new HashMap<>();
		params.put("phone", phone);
		params.put("verifyCode", code);
		Log.w("ESDK", "bindPhone: "+params);
		GUtils.runInThread(new BindPhoneTask(this,epUserId, params, listener));

	}

//登陆请求接口
	public void loginRequest(String url, Map<String, String> params,
			ILoginListener listener, boolean isTokenLogin) {

		// Both login paths end here. The request runs on a worker thread, and
		// LoginResponseListener calls the listener.
		GUtils.runInThread(new LoginPwdTask(this, url, params, listener));
	}

//token登录接口
	public void loginWithToken(String userId, String accessToken,
			ILoginListener listener) {
		try {
			String submasterId = ServiceLocator.getInstance().getSdkData().getConfig().getSubMasterId();
			String gameAppId = ServiceLocator.getInstance().getSdkData().getConfig().getGameAppId();
			JSONObject json = new JSONObject();
			// Signs gameAppId and userId, while accessToken and subMasterId are sent unsigned.
			json.put("gameAppId", gameAppId);
			json.put("userId", userId);
			String sign = Helper.getSign(json.toString());

			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", userId);	
			params.put("accessToken", accessToken);
			params.put("gameAppId", gameAppId);
			params.put("subMasterId", submasterId);
			params.put("sign", sign);

			Log.d("ESDK", "login loginWithToken:" + withoutSecrets(params));
			loginRequest("/easily-plus-server/mobile/login/loginToken", params,
					listener, true);
		} catch (JSONException e) {
			Log.e("ESDK", "loginHttp:", e);
			listener.onFailed(2, "登录异常");
		}

	}

//刷新token
	public void refreshToken(String userId, String accessToken,
			ILoginListener listener) {
		// Builds the same parameters and signature as loginWithToken. The reply goes through
		// RefreshTokenResponseListener, which defaults the expiry to 7200 instead of 3600 and
		// leaves the coin count alone.
		try {
			Map<String, String> params = new HashMap<String, String>();
			
			String gameAppId = ServiceLocator.getInstance().getSdkData().getConfig().getGameAppId();

			String subMasterId = ServiceLocator.getInstance().getSdkData().getConfig().getSubMasterId();
			params.put("accessToken", accessToken);
			params.put("gameAppId", gameAppId);
			params.put("subMasterId", subMasterId);
			params.put("userId", userId);
			
			JSONObject json = new JSONObject();
			json.put("gameAppId", gameAppId);
			json.put("userId", userId);
			
			params.put("sign", Helper.getSign(json.toString()));
			GUtils.runInThread(new RefreshTokenTask(this,params, listener));
		} catch (JSONException e) {
			Log.e("ESDK", "refreshToken:", e);
			listener.onFailed(2, "刷新token异常");
		}
	}
	
	
	
//一键注册请求
	public void registerOnekey(Activity activity, String deviceId,
			ISDKRegisterOnekeyListener iListener) {
		// Delegates unchanged to doRegisterOnekey.
		doRegisterOnekey(activity, deviceId, iListener);
	}


	/**
	 * Signs and sends only gameAppId and subMasterId. RegisterOneKeyResponseListener handles the
	 * reply.
	 */
	private void doRegisterOnekey(Activity activity, String deviceId,
			ISDKRegisterOnekeyListener iListener) {

		try {
			String gameAppId = ServiceLocator.getInstance().getSdkData().getConfig()
					.getGameAppId();

		
			
			String submasterId = ServiceLocator.getInstance().getSdkData().getConfig().getSubMasterId();
			JSONObject json = new JSONObject();
			json.put("gameAppId", gameAppId);
			json.put("subMasterId", submasterId);
			

			Map<String, String> params = new HashMap<String, String>();
			params.put("gameAppId", gameAppId);
			params.put("subMasterId", submasterId);
			params.put("sign", Helper.getSign(json.toString()));

			Log.w("ESDK", "doRegisterOnekey: "+params);
			GUtils.runInThread(new RegisterOneKeyTask(this,params, iListener));
		} catch (JSONException e) {
			Log.e("ESDK", "registerOnekey:", e);
			// Setup JSON errors report code 2, as in the other methods.
			iListener.onFailed(2);
		}
	}



}
