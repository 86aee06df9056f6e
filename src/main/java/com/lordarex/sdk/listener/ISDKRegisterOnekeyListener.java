/*
 * One-key registration outcome: the new account's credentials and expiry, or a code.
 */
package com.lordarex.sdk.listener;

public interface ISDKRegisterOnekeyListener {
  void onSuccess(String userId, String userName, String token, String nickName, String password, long expiry);

  void onFailed(int code);
}
