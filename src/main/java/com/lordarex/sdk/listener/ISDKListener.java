/*
 * Outcome without payload: onSuccess, or onFailed with a numeric code.
 */
package com.lordarex.sdk.listener;

public interface ISDKListener {
  void onSuccess();

  void onFailed(int code);
}
