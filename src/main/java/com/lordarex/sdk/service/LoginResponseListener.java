/*
 * Parses a login reply for either path. Status 200 stores the coin count in DataManager, then
 * passes id, name, token and expiry to the listener. 404 passes through as its own code, other
 * statuses and transport failures give 3, and exceptions give 2.
 */
package com.lordarex.sdk.service;

import com.lordarex.sdk.core.http.IHttpClientListener;
import com.lordarex.sdk.core.log.Log;

import org.json.JSONObject;

class LoginResponseListener implements IHttpClientListener{
	final LoginPwdTask task;	
	LoginResponseListener(LoginPwdTask task){
		this.task=task;
	}
	@Override
    public void onFail() {
    	task.listener.onFailed(3, "登录失败");
    }

    @Override
    public void onSuccess(String response) {
    	Log.d("ESDK", "login result received");
    	try {
			JSONObject json = new JSONObject(response);

			int status = json.getInt("status");
			if (status == 200) {
				JSONObject userJson = json.getJSONObject("data");
				long coinNum=userJson.optLong("coinNum", 0L);
				DataManager.getInstance().setCoinNum(coinNum);
				// A missing tokenInvalidTimes falls back to 3600. A missing id, name or token
				// throws and ends as code 2, after the coin count is already stored.
				task.listener.onSuccess(userJson.getString("epUserId"), userJson.getString("userName"), userJson.getString("accessToken"),userJson.optLong("tokenInvalidTimes",3600L));
			} else if (status == 404){
				task.listener.onFailed(404, json.optString("msg"));
			} else {
				task.listener.onFailed(3, json.optString("msg"));
			}
		} catch (Exception e) {
			Log.e("ESDK", "loginHttp:", e);
			task.listener.onFailed(2, "登录异常");
		}
    
    }
}
