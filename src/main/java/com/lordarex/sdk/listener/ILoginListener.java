/*
 * Login outcome: user id, name, token and expiry, or code and message.
 */
package com.lordarex.sdk.listener;

public interface ILoginListener {
  void onSuccess(String userId, String userName, String token, long expiry);

  void onFailed(int code, String msg);
}
