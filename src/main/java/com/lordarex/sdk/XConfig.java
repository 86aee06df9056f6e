/*
 * Holds the game app id, app key and sub-master id, set only in the constructor. The app key is
 * read when requests are signed.
 */
package com.lordarex.sdk;

public class XConfig {
  private String gameAppId;
  private String appKey;
  private String subMasterId;

  public XConfig(String gameAppId, String appKey, String subMasterId) {
    this.gameAppId = gameAppId;
    this.appKey = appKey;
    this.subMasterId = subMasterId;
  }

  public String getGameAppId() {
    return gameAppId;
  }

  public String getAppKey() {
    return appKey;
  }

  public String getSubMasterId() {
    return subMasterId;
  }
}
