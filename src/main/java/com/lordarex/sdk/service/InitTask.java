/*
 * Runnable created by LoginService.init that posts the signed gameAppId and osType to the
 * initialization endpoint. InitResponseListener reads listener from it to report the outcome.
 */
package com.lordarex.sdk.service;

import com.lordarex.sdk.constants.Constants;
import com.lordarex.sdk.core.http.HttpClient;
import com.lordarex.sdk.listener.ISDKListener;

import java.util.Map;

class InitTask implements Runnable{
	final ISDKListener listener;
	final Map params;
	
	InitTask(LoginService service,Map map, ISDKListener listener){
		this.params=map;
		this.listener=listener;
	}

	
	@Override
	public void run() {
		HttpClient.getInstance().post(Constants.getURL("/easily-plus-server/mobile/login/initialization"), params,
				new InitResponseListener(this));		
	}

	
	
}
