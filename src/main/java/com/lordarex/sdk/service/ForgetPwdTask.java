/*
 * Runnable that posts the signed reset parameters built by LoginService.forgetPwd to the forget
 * endpoint. ForgetPwdResponseListener reports back through listener.
 */
package com.lordarex.sdk.service;

import com.lordarex.sdk.constants.Constants;
import com.lordarex.sdk.core.http.HttpClient;
import com.lordarex.sdk.listener.ILoginListener;

import java.util.Map;

class ForgetPwdTask implements Runnable{

	final ILoginListener listener;
	final Map params;
	ForgetPwdTask(LoginService service,Map map, ILoginListener listener){
		this.params=map;
		this.listener=listener;
	}
	
	@Override
	public void run() {
		HttpClient.getInstance().post(Constants.getURL("/easily-plus-server/mobile/login/forget"), params,
    			new ForgetPwdResponseListener(this));	
	}

	
	
}
