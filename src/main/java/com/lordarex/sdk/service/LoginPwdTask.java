/*
 * Shared Runnable for both login paths. url is the server path passed through Constants.getURL, so
 * password and token logins differ only in path and parameters, and LoginResponseListener parses
 * either reply.
 */
package com.lordarex.sdk.service;

import com.lordarex.sdk.constants.Constants;
import com.lordarex.sdk.core.http.HttpClient;
import com.lordarex.sdk.listener.ILoginListener;

import java.util.Map;

class LoginPwdTask implements Runnable{

	final ILoginListener listener;
	final String url;
	final Map params;
	LoginPwdTask(LoginService service, String url,Map map, ILoginListener listener){
		this.url=url;
		this.params=map;
		this.listener=listener;
	}
	@Override
	public void run() {
		HttpClient.getInstance().post(Constants.getURL(url), params, new LoginResponseListener(this));
		
	}

}
