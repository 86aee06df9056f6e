/*
 * Parses a token-refresh reply. Status 200 passes the user id, name, new token and expiry to the
 * ILoginListener. Any other status or a transport failure reports code 3, and a malformed body
 * reports code 2. Unlike the login listener, it does not update the coin count.
 */
package com.lordarex.sdk.service;

import com.lordarex.sdk.core.http.IHttpClientListener;
import com.lordarex.sdk.core.log.Log;

import org.json.JSONObject;

class RefreshTokenResponseListener implements IHttpClientListener{
final RefreshTokenTask task;	
RefreshTokenResponseListener(RefreshTokenTask task){
	this.task=task;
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
			// As in login, the user fields are read from "data". Expiry defaults to 7200, and
			// missing fields report code 2.
			JSONObject userJson = json.getJSONObject("data");
			task.listener.onSuccess(userJson.getString("epUserId"), userJson.getString("userName"), userJson.getString("accessToken"),userJson.optLong("tokenInvalidTimes",7200L));

		} else {
			// 404 is not singled out here, so it reports 3 with the server message.
			task.listener.onFailed(3,json.optString("msg"));
		}
	} catch (Exception e) {
		Log.e("ESDK", "refreshToken:", e);
		task.listener.onFailed(2, "刷新token异常");
	}
   

}
}
