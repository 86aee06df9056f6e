/*
 * Callback for HttpClient posts: onFail without a result, else onSuccess.
 */
package com.lordarex.sdk.core.http;

public interface IHttpClientListener {
  void onFail();

  void onSuccess(String result);
}
