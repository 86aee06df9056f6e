/*
 * Enumerates the four payment channels the SDK distinguishes.
 */
package com.lordarex.sdk.constants;

public enum PayChannel {
  ALIPAY,
  WEIXIN,
  UNION,
  XCOIN
}
