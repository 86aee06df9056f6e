/*
 * Holds SDK server settings, combining the base URL from a Properties object with values parsed
 * from the server's init JSON. The constructor reads BASE_URL and keeps the XConfig.
 * parseServerJson later fills the company, app and switch fields, sets a static Log flag, and
 * returns this so calls can be chained. toJson writes a set of fields back out together with the
 * app id and key taken from XConfig.
 */
package com.lordarex.sdk.data;

import com.lordarex.sdk.XConfig;
import com.lordarex.sdk.core.log.Log;

import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerConfig {
  private String userCenterUrl;
  private String wxAppId;
  private String wxPartnerId;
  private String wxApiKey;
  private String wxReferUrl;
  private boolean wxH5Enabled = true;//不设置默认true
  private boolean aliSandboxEnabled;
  private boolean unionTestMode;
  private String baseUrl;
  private boolean weixinPayOpen;
  private boolean alipayPayOpen;
  private boolean unionPayOpen;
  private boolean xcoinOpen;
  private boolean realNameCheckEnabled;
  private boolean realNameVerified;
  private int xcoinRatio;
  private String xcoinName;
  private XConfig config;
  private String supportQQ;
  private String companyInfo;
  private String exitImgUrl;
  private String exitUrl;
  /**
   * Stays true unless the server JSON sets floatViewSwitch; it also stays true when parsing stops
   * before reaching that key.
   */
  private boolean floatViewSwitch = true;

  public ServerConfig(XConfig cfg, Properties configs) {
    baseUrl = configs.getProperty("BASE_URL");
    config = cfg;
  }

  public ServerConfig parseServerJson(JSONObject json) {
    // A null payload leaves every field as it was and is only logged.
    if (json == null) {
      Log.e("init params is null.");
      return this;
    }

    // getJSONObject throws when companyInfo or appInfo is missing, which skips every assignment
    // after it, while fields set before the throw keep their new values.
    try {
      JSONObject companyObj = json.getJSONObject("companyInfo");
      String website = companyObj.optString("webSiteUrl");
      String phone = companyObj.optString("contactPhone");
      supportQQ = companyObj.optString("supportQQ");
      // Missing keys give empty strings from optString, so a phone of "123" alone yields ";123;".
      companyInfo = website + ";" + phone + ";" + supportQQ;

      JSONObject appObj = json.getJSONObject("appInfo");
      exitImgUrl = appObj.optString("exitImgUrl");
      exitUrl = appObj.optString("exitUrl");
      userCenterUrl = appObj.optString("userCenterUrl");
      wxReferUrl = json.optString("weixinReferUrl","test.gamesdk.example");
      // Log.debugSwitch is static, so this parse turns debug logging on or off for every caller of
      // Log.
      Log.debugSwitch = json.optBoolean("debugSwitch", false);
      floatViewSwitch = json.optBoolean("floatViewSwitch", true);
      // Read from the companyInfo object, not from the top-level JSON.
      realNameCheckEnabled = companyObj.optBoolean("realNameCheckEnabled", false);
    } catch (JSONException e) {
      Log.w("fromServerJson: " + e);
    }
    return this;
  }

  public String getBaseUrl() {
    return baseUrl;
  }

  public String getExitImgUrl() {
    return exitImgUrl;
  }

  public String getExitUrl() {
    return exitUrl;
  }

  public String getCompanyInfo() {
    return companyInfo;
  }

  public XConfig getConfig() {
    return config;
  }

  public String getUserCenterUrl() {
    return userCenterUrl;
  }

  public boolean isFloatViewSwitch() {
    return floatViewSwitch;
  }

  public boolean isRealNameCheckEnabled() {
    return realNameCheckEnabled;
  }

  public boolean isRealNameVerified() {
    return realNameVerified;
  }

  /**
   * Keys do not always match field names (supportQQ goes out as contractQQ); if a put throws,
   * later keys are skipped and the partial object is still returned.
   */
  public JSONObject toJson() {
    JSONObject json = new JSONObject();
    try {
      json.put("appID", config.getGameAppId());
      json.put("appKey", config.getAppKey());
      json.put("isAliSandbox", aliSandboxEnabled);
      json.put("isUnionTestMode", unionTestMode);
      json.put("wxAppID", wxAppId);
      json.put("wxParterID", wxPartnerId);
      json.put("wxApiKey", wxApiKey);
      json.put("contractQQ", supportQQ);
      json.put("wxReferUrl", wxReferUrl);
      json.put("wxH5", wxH5Enabled);

      json.put("weixinPayOpenState", weixinPayOpen);
      json.put("alipayPayOpenState", alipayPayOpen);
      json.put("unionPayOpenState", unionPayOpen);
      json.put("xcoinOpenState", xcoinOpen);
      json.put("xcoinName", xcoinName);
      json.put("xcoinRatio", xcoinRatio);
      json.put("userCenterUrl", userCenterUrl);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json;
  }
}
