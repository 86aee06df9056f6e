/*
 * Holds one saved login: id, type name, username, password, token and whether it is the currently
 * selected account. toJson and fromJson use the same six keys.
 */
package com.lordarex.sdk.data;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccount {
  private String id;
  private String typeName;
  private String username;
  private String password;
  private String token;
  private boolean currSelected;

  public UserAccount() {
  }

  public UserAccount(String id, String typeName, String username, String password, String token, boolean currSelected) {
    this.id = id;
    this.typeName = typeName;
    this.username = username;
    this.password = password;
    this.token = token;
    this.currSelected = currSelected;
  }

  public String getId() {
    return id;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  /**
   * Every key is required: getString and getBoolean throw JSONException on a missing key, and
   * fields assigned before the throw keep their new values, leaving the object partly updated.
   */
  public void fromJson(JSONObject json) throws JSONException {
    id = json.getString("id");
    typeName = json.getString("typeName");
    username = json.getString("username");
    password = json.getString("password");
    token = json.getString("token");
    currSelected = json.getBoolean("currSelected");
  }

  public void setSelected(boolean selected) {
    this.currSelected = selected;
  }

  public String getPassword() {
    return password;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String getToken() {
    return token;
  }

  public String getTypeName() {
    return typeName;
  }

  public String getUsername() {
    return username;
  }

  public boolean isSelected() {
    return currSelected;
  }

  public JSONObject toJson() throws JSONException {
    JSONObject json = new JSONObject();
    json.put("id", id);
    json.put("typeName", typeName);
    json.put("username", username);
    json.put("password", password);
    json.put("token", token);
    json.put("currSelected", currSelected);
    return json;
  }
}
