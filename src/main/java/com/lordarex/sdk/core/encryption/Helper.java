/*
 * Signs request JSON with the app key read through ServiceLocator. The ServerConfig must be set
 * first, because getSdkData returns null until it is.
 */
package com.lordarex.sdk.core.encryption;

import com.lordarex.sdk.service.ServiceLocator;

import java.security.MessageDigest;

public class Helper {

  /**
   * Lower-case hex MD5 of the signed JSON text followed by the app key.
   */
  public static String getSign(String json) {
    String appKey = ServiceLocator.getInstance().getSdkData().getConfig().getAppKey();
    try {
      byte[] digest = MessageDigest.getInstance("MD5").digest((json + appKey).getBytes("UTF-8"));
      StringBuilder sb = new StringBuilder();
      for (byte b : digest) {
        // Masking with 0xff gives two hex digits per byte, e.g. byte -1 becomes "ff".
        sb.append(String.format("%02x", b & 0xff));
      }
      return sb.toString();
    } catch (Exception e) {
      // Checked digest or encoding errors leave as an unchecked exception.
      throw new IllegalStateException(e);
    }
  }
}
