package com.lordarex.sdk.core.http;

import com.lordarex.sdk.core.http.methods.HttpPost;

import java.util.Map;

/**
 * Posts on the calling thread; the tasks that call it already run on a worker thread.
 */
public class HttpClient {
  private static HttpClient instance;

  public static synchronized HttpClient getInstance() {
    if (instance == null) {
      instance = new HttpClient();
    }
    return instance;
  }

  public void post(String url, Map<String, String> params, IHttpClientListener listener) {
    deliver(new HttpPost(url, params).execute(), listener);
  }

  // The user id travels as the Authorization header.
  public void post(String url, String userId, Map<String, String> params, IHttpClientListener listener) {
    deliver(new HttpPost(url, params).execute(userId), listener);
  }

  private void deliver(String result, IHttpClientListener listener) {
    if (result == null) {
      listener.onFail();
    } else {
      listener.onSuccess(result);
    }
  }
}
