/*
 * Runnable started by LoginService.doRegisterOnekey that posts gameAppId, subMasterId and sign to
 * the one-key register endpoint. RegisterOneKeyResponseListener reads listener from it to deliver
 * the generated account details.
 */
package com.lordarex.sdk.service;

import com.lordarex.sdk.constants.Constants;
import com.lordarex.sdk.core.http.HttpClient;
import com.lordarex.sdk.listener.ISDKRegisterOnekeyListener;

import java.util.Map;

class RegisterOneKeyTask implements Runnable{
	final ISDKRegisterOnekeyListener listener;
	final Map params;
	RegisterOneKeyTask(LoginService service,Map map, ISDKRegisterOnekeyListener listener){
		this.params=map;
		this.listener=listener;
	}
	@Override
	public void run() {
		
		HttpClient.getInstance().post(Constants.getURL("/easily-plus-server/mobile/login/registerOneKey"),
    			params, new RegisterOneKeyResponseListener(this));
	}

	
	
	
}
