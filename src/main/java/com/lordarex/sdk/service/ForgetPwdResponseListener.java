/*
 * Maps the password-reset reply onto ILoginListener. A transport failure or non-200 status gives
 * code 1, with a fixed text or the server "msg", and parse errors give code 2.
 */
package com.lordarex.sdk.service;

import com.lordarex.sdk.core.http.IHttpClientListener;
import com.lordarex.sdk.core.log.Log;

import org.json.JSONObject;

class ForgetPwdResponseListener implements IHttpClientListener{
	final ForgetPwdTask task;
	ForgetPwdResponseListener(ForgetPwdTask task){
		this.task=task;
	}
	@Override
    public void onFail() {
       task.listener.onFailed(1, "找回密码失败");
    }

    @Override
    public void onSuccess(String response) {
    	try {
    		Log.d("ESDK", "find pwd result json:" + response);
			JSONObject json = new JSONObject(response);

			int status = json.getInt("status");
			if (status == 200) {
				// A reset carries no session, so success passes an empty id, name and token with a
				// zero expiry.
				this.task.listener.onSuccess("", "", "", 0L);
				
			} else {
				this.task.listener.onFailed(1,
						json.optString("msg"));
			}
		} catch (Exception e) {
			Log.e("ESDK", "forgetPwd:", e);
			this.task.listener.onFailed(2, "操作异常");

		}
    }

}
