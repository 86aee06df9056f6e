/*
 * Parses a registration reply for both normal and phone sign-up. Status 200 resets the stored coin
 * count to zero and reports the new user's id, name, token and expiry. Other statuses and
 * transport failures give code 1, and parse errors give code 2.
 */
package com.lordarex.sdk.service;

import com.lordarex.sdk.core.http.IHttpClientListener;
import com.lordarex.sdk.core.log.Log;

import org.json.JSONObject;

class RegisterResponseListener implements IHttpClientListener{
	final RegisterTask task;
	RegisterResponseListener(RegisterTask task){
		this.task=task;
	}
	@Override
    public void onFail() {
		task.listener.onFailed(1, "注册失败");
    }

    @Override
    public void onSuccess(String response) {
    	try {
    		Log.d("ESDK", "register result received");
			JSONObject json = new JSONObject(response);

			int status = json.getInt("status");
			if (status == 200) {
				DataManager.getInstance().setCoinNum(0L);
				JSONObject userJson = json.getJSONObject("data");
				// The expiry defaults to 7200 when tokenInvalidTimes is absent.
				task.listener.onSuccess(userJson.getString("epUserId"), userJson.getString("userName"),userJson.getString("accessToken"), userJson.optLong("tokenInvalidTimes",7200L));
			} else {
				task.listener.onFailed(1, json.optString("msg"));
			}
		} catch (Exception e) {
			Log.e("ESDK", "register:", e);
			task.listener.onFailed(2,"注册异常");
		}
    }
}
