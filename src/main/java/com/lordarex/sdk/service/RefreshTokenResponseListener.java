package com.lordarex.sdk.service;

import com.lordarex.sdk.core.http.IHttpClientListener;
import com.lordarex.sdk.core.log.Log;

import org.json.JSONObject;

class RefreshTokenResponseListener implements IHttpClientListener{
final RefreshTokenTask task;	
RefreshTokenResponseListener(RefreshTokenTask loginService){
	this.task=loginService;
}
@Override
public void onFail() {
    task.listener.onFailed(3, "刷新token失败");
}

@Override
public void onSuccess(String response) {
	try {
		Log.d("ESDK", "refresh token result received");
		JSONObject json = new JSONObject(response);

		int status = json.getInt("status");
		if (status == 200) {
			// Unlike login, the user fields are read from the top level of the reply, not from
			// "data". Expiry defaults to 7200, and missing fields report code 2.
			task.listener.onSuccess(json.getString("epUserId"), json.getString("userName"), json.getString("accessToken"),json.optLong("tokenInvalidTimes",7200L));

		} else {
			task.listener.onFailed(3,json.optString("msg"));
		}
	} catch (Exception e) {
		Log.e("ESDK", "refreshToken:", e);
		task.listener.onFailed(2, "刷新token异常");
	}
   

}
}
