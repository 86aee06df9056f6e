/*
 * Runnable started by LoginService.refreshToken that posts its signed parameters to the
 * token-login path. It routes the reply to RefreshTokenResponseListener rather than the login
 * listener.
 */
package com.lordarex.sdk.service;

import com.lordarex.sdk.constants.Constants;
import com.lordarex.sdk.core.http.HttpClient;
import com.lordarex.sdk.listener.ILoginListener;

import java.util.Map;

class RefreshTokenTask implements Runnable{
	final ILoginListener listener;
	final Map params;
	RefreshTokenTask(LoginService service,Map map, ILoginListener listener){
		this.params=map;
		this.listener=listener;
	}
	@Override
	public void run() {

		HttpClient.getInstance().post(Constants.getURL("/easily-plus-server/mobile/login/loginToken"),
			params,	new RefreshTokenResponseListener(this));
	}
	
}
