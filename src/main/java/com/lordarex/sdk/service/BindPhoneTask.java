/*
 * Runnable that posts one user's phone and verify code to the bind-phone endpoint from a worker
 * thread. BindPhoneResponseListener reads listener from it to report back.
 */
package com.lordarex.sdk.service;

import com.lordarex.sdk.constants.Constants;
import com.lordarex.sdk.core.http.HttpClient;
import com.lordarex.sdk.listener.ISDKListener;

import java.util.Map;

class BindPhoneTask implements Runnable{
	final ISDKListener listener;
	final Map params;
	final String userId;
	BindPhoneTask(LoginService service,String userId,Map map, ISDKListener listener){
		this.params=map;
		this.listener=listener;
		this.userId=userId;
	}
	@Override
	public void run() {
		// userId goes to post as its own argument, separate from the params map.
		HttpClient.getInstance().post(Constants.getURL("/easily-plus-server/mobile/usercenter/bindPhone"),userId, params,
				new BindPhoneResponseListener(this));
	}

	

}
