/*
 * Sends an HTTP POST to a stored URL and returns the response body as a string, or null when the
 * status is not 200 or any step throws. The constructors keep the URL and an optional body entity,
 * and a parameter map is wrapped as a URL-encoded form. Each execute call opens a fresh
 * connection, sets the content type from the entity, writes the body, reads the reply through
 * HttpUtils and disconnects in finally. The overload taking a header string does the same and also
 * sends that string as the Authorization header when it is non-empty.
 */
package com.lordarex.sdk.core.http.methods;

import com.lordarex.sdk.core.http.entity.IHttpEntity;
import com.lordarex.sdk.core.http.entity.UrlEncodedFormEntity;
import com.lordarex.sdk.core.http.utils.HttpUtils;
import com.lordarex.sdk.core.log.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpPost {
  private String url;
  private IHttpEntity entity;

  /**
   * If building the form entity throws, the error is only printed and entity stays null, so the
   * request goes out with no body.
   */
  public HttpPost(String url, Map<String, String> params) {
    this.url = url;
    if (params != null) {
      try {
        this.entity = new UrlEncodedFormEntity(params);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public HttpPost(String url) {
    this.url = url;
    this.entity = null;
  }

  public HttpPost(String url, IHttpEntity entity) {
    this.url = url;
    this.entity = entity;
  }

  public String execute() {
    HttpURLConnection connection = null;
    String resultString = null;
    try {

      // The check is case-sensitive and matches any URL text beginning with "https".
      if (this.url.startsWith("https"))
        HttpUtils.appendDefaultSSLConfig();

      URL postUrl = new URL(this.url);

      connection = (HttpURLConnection) postUrl.openConnection();
      connection.setDoInput(true);
      connection.setDoOutput(true);
      connection.setUseCaches(false);
      connection.setRequestMethod("POST");
      // Connect and read each give up after 5000 ms; a timeout lands in the catch and the method
      // returns null.
      connection.setConnectTimeout(5000);
      connection.setReadTimeout(5000);
      // With no entity the header still declares a URL-encoded form, even though no body is
      // written.
      connection.setRequestProperty("Content-Type",
                                    entity == null ? "application/x-www-form-urlencoded" :
                                    entity.getContentType());

      Log.d("HttpPost", "post url:" + this.url);

      if (entity != null) {
        Log.d("HttpPost", "post params:" + entity.toString());
        entity.writeTo(connection.getOutputStream());
      }

      // Any status other than 200, including other 2xx codes such as 201, counts as failure and
      // leaves the result null.
      if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
        InputStream in = connection.getInputStream();
        resultString = HttpUtils.parseHttpResponse(in);
      } else {
        Log.e("HttpPost", "post connection failed. code:" + connection.getResponseCode() + ";url:" + this.url);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (connection != null)
        connection.disconnect();
    }
    Log.d("HttpPost", "http post result:" + resultString);
    return resultString;
  }

    /**
     * Same flow as execute(); when headString is neither null nor empty it is sent verbatim as the
     * Authorization header, so the caller supplies it already formatted.
     */
    public String execute(String headString) {
        HttpURLConnection connection = null;
        String resultString = null;
        try {

            if (this.url.startsWith("https"))
                HttpUtils.appendDefaultSSLConfig();

            URL postUrl = new URL(this.url);

            connection = (HttpURLConnection) postUrl.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Content-Type",
                    entity == null ? "application/x-www-form-urlencoded" :
                            entity.getContentType());
            if (headString != null && !headString.isEmpty())
                connection.setRequestProperty("Authorization", headString);

            Log.d("HttpPost", "post url:" + this.url);

            if (entity != null) {
                Log.d("HttpPost", "post params:" + entity.toString());
                entity.writeTo(connection.getOutputStream());
            }

            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                resultString = HttpUtils.parseHttpResponse(in);
            } else {
                Log.e("HttpPost", "post connection failed. code:" + connection.getResponseCode() + ";url:" + this.url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null)
                connection.disconnect();
        }
        Log.d("HttpPost", "http post result:" + resultString);
        return resultString;
    }

}
