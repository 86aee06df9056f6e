/*
 * Parses the one-key registration reply into ISDKRegisterOnekeyListener callbacks. A transport
 * failure or non-200 status gives code 1, and a parse error or missing field gives code 2.
 */
package com.lordarex.sdk.service;

import com.lordarex.sdk.core.http.IHttpClientListener;
import com.lordarex.sdk.core.log.Log;

import org.json.JSONObject;

class RegisterOneKeyResponseListener implements IHttpClientListener{
	final RegisterOneKeyTask task;
	RegisterOneKeyResponseListener(RegisterOneKeyTask task){
		this.task=task;
	}
	@Override
    public void onFail() {
		task.listener.onFailed(1);
    }

    @Override
    public void onSuccess(String response) {
    	try {
    		Log.d("ESDK", "registerOnekey result received");
			JSONObject json = new JSONObject(response);

			int status = json.getInt("status");
			if (status == 200) {
				// A new account starts with zero coins, so the stored count is reset before "data"
				// is read. It stays reset even if a field below is missing and code 2 is reported.
				DataManager.getInstance().setCoinNum(0L);
				JSONObject userJson = json.getJSONObject("data");
				task.listener.onSuccess(
						userJson.getString("epUserId"),
						userJson.getString("userName"),
						userJson.getString("accessToken"), 
						userJson.getString("nickName"),
						userJson.getString("password"),
						userJson.optLong("tokenInvalidTimes",7200L));

			} else {
				task.listener.onFailed(1);
			}
		} catch (Exception e) {
			Log.e("ESDK", "registerOnekey:", e);
			task.listener.onFailed(2);
		}
    }
}
