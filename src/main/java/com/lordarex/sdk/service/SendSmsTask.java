/*
 * Runnable started by LoginService.sendSms that posts the signed phone number to the send-sms
 * endpoint. SendSmsResponseListener reads listener from it to report whether the code was sent.
 */
package com.lordarex.sdk.service;

import com.lordarex.sdk.constants.Constants;
import com.lordarex.sdk.core.http.HttpClient;
import com.lordarex.sdk.listener.ISDKListener;

import java.util.Map;

class SendSmsTask implements Runnable{

	final ISDKListener listener;
	final Map params;
	SendSmsTask(LoginService service,Map map, ISDKListener listener){
		this.params=map;
		this.listener=listener;
	}
	
	@Override
	public void run() {
		HttpClient.getInstance().post(Constants.getURL("/easily-plus-server/mobile/login/sendSms"), params,
    			new SendSmsResponseListener(this));		
	}


}
