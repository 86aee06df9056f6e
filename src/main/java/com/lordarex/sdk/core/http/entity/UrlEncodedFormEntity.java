/*
 * Builds a UTF-8 URL-encoded form body once in the constructor, then serves it as text or as
 * bytes.
 */
package com.lordarex.sdk.core.http.entity;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UrlEncodedFormEntity implements IHttpEntity {
  private final String content;

  public UrlEncodedFormEntity(Map<String, String> params) throws UnsupportedEncodingException {
    StringBuilder sb = new StringBuilder();
    // Pairs follow the map's iteration order, which a HashMap does not fix.
    for (Map.Entry<String, String> param : params.entrySet()) {
      // '&' goes only between pairs, e.g. {a:1,b:2} gives "a=1&b=2".
      if (sb.length() > 0) {
        sb.append('&');
      }
      sb.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=');
      // A null value still writes its key, e.g. {a:null} gives "a=".
      if (param.getValue() != null) {
        sb.append(URLEncoder.encode(param.getValue(), "UTF-8"));
      }
    }
    content = sb.toString();
  }

  @Override
  public String getContentType() {
    return "application/x-www-form-urlencoded; charset=UTF-8";
  }

  @Override
  public void writeTo(OutputStream out) throws IOException {
    // After encoding the text is plain ASCII, so its UTF-8 bytes match its characters.
    out.write(content.getBytes("UTF-8"));
    out.flush();
  }

  @Override
  public String toString() {
    return content;
  }
}
