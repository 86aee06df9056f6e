/*
 * Turns the bind-phone HTTP reply into callbacks on the task's ISDKListener. A transport failure
 * or a non-200 "status" reports code 1, a 200 reports success, and any parse error reports code 2.
 */
package com.lordarex.sdk.service;

import com.lordarex.sdk.core.http.IHttpClientListener;
import com.lordarex.sdk.core.log.Log;

import org.json.JSONObject;

class BindPhoneResponseListener implements IHttpClientListener{
	final BindPhoneTask task;
	BindPhoneResponseListener(BindPhoneTask task){
		this.task=task;
	}
	@Override
    public void onFail() {
		this.task.listener.onFailed(1);
    }

    @Override
    public void onSuccess(String response) {
    	try {
    		Log.d("ESDK", "bind result json:" + response);
			JSONObject json = new JSONObject(response);

			int status = json.getInt("status");

			// Only status 200 counts as bound. For example, 500 logs the server "msg" and reports
			// 1.
			if (status == 200) {
				this.task.listener.onSuccess();
			} else { 
				Log.e("ESDK",
						"bindPhone failed. reason:"
								+ json.optString("msg"));
				this.task.listener.onFailed(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("ESDK", "bindPhone:", e);
			this.task.listener.onFailed(2);
		}
    }
}
