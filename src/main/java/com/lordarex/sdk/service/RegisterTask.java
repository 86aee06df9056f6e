/*
 * Runnable started by LoginService.register that posts the signed registration map to the register
 * endpoint. RegisterResponseListener reports the outcome through listener.
 */
package com.lordarex.sdk.service;

import com.lordarex.sdk.constants.Constants;
import com.lordarex.sdk.core.http.HttpClient;
import com.lordarex.sdk.listener.ILoginListener;

import java.util.Map;

class RegisterTask implements Runnable{


	final ILoginListener listener;
	final Map params;
	
	
	RegisterTask(LoginService service,Map map, ILoginListener listener){
		this.params=map;
		this.listener=listener;
		
	}
	@Override
	public void run() {

		HttpClient.getInstance().post(Constants.getURL("/easily-plus-server/mobile/login/register"), params,new RegisterResponseListener(this));
				
	}
	
}
