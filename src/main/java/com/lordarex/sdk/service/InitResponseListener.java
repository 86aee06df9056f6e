/*
 * Handles the initialization reply. On status 200 it hands the "data" object to the shared SDK
 * data through ServiceLocator and then reports success. A transport failure, a non-200 status or a
 * malformed reply all report code 4.
 */
package com.lordarex.sdk.service;

import com.lordarex.sdk.core.http.IHttpClientListener;
import com.lordarex.sdk.core.log.Log;

import org.json.JSONObject;

class InitResponseListener implements IHttpClientListener{
	final InitTask task;
	InitResponseListener(InitTask task){
		this.task=task;
	}
	
	@Override
	public void onFail() {
		this.task.listener.onFailed(4);

	}

	@Override
	public void onSuccess(String response) {
		// Logs the full reply before parsing, so a malformed body is still visible.
		Log.d("ESDK", "init result:" + response);
		try {

			JSONObject json = new JSONObject(response);
			
			int status = json.getInt("status");
			if (status == 200) {
				try{
				// If storing the data throws, the listener gets code 3 instead of onSuccess. A
				// missing "data" passes null to parseServerJson.
				ServiceLocator.getInstance().getSdkData().parseServerJson(json.optJSONObject("data"));
				this.task.listener.onSuccess();
				}catch(Exception e){
					this.task.listener.onFailed(3);
					e.printStackTrace();
				}
				
			} else {
				this.task.listener.onFailed(4);
			}

		} catch (Exception e) {
			Log.e("ESDK", "init failed:", e);
			this.task.listener.onFailed(4);

		}

	}

}
