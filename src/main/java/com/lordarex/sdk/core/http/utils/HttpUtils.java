/*
 * Reads a response stream into UTF-8 text and sets the platform's default TLS socket factory for
 * HttpsURLConnection.
 */
package com.lordarex.sdk.core.http.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpUtils {

  public static String parseHttpResponse(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    int len;
    // Reads 4096-byte chunks until -1. Decoding once at the end keeps multibyte characters split
    // across chunks intact.
    while ((len = in.read(buffer)) != -1) {
      out.write(buffer, 0, len);
    }
    in.close();
    return out.toString("UTF-8");
  }

  // HTTPS uses the platform's default TLS trust; nothing extra is trusted.
  public static void appendDefaultSSLConfig() throws Exception {
    HttpsURLConnection.setDefaultSSLSocketFactory(SSLContext.getDefault().getSocketFactory());
  }
}
