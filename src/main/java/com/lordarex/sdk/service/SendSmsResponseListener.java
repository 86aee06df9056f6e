/*
 * Reports the verification-code send result on an ISDKListener. Status 200 is success, a non-200
 * status or transport failure gives code 1, and an unparsable reply gives code 2.
 */
package com.lordarex.sdk.service;

import com.lordarex.sdk.core.http.IHttpClientListener;
import com.lordarex.sdk.core.log.Log;

import org.json.JSONObject;

class SendSmsResponseListener implements IHttpClientListener{
	
	final SendSmsTask task;	
	SendSmsResponseListener(SendSmsTask task){
		this.task=task;
	}
	@Override
    public void onFail() {
    	
		task.listener.onFailed(1);
		
    }

    @Override
    public void onSuccess(String response) {
    	try {
    		Log.d("ESDK", "sendSMS result json:" + response);
			JSONObject json = new JSONObject(response);
			int status = json.getInt("status");
			// The server message is not passed on, so only the code distinguishes outcomes.
			if (200 == status) {
				task.listener.onSuccess();
			} else {
				task.listener.onFailed(1);
			}
		} catch (Exception e) {
			Log.e("ESDK", "sendSMS:", e);
			task.listener.onFailed(2);
		}
    }
	
}
