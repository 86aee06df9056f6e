/*
 * Process-wide singleton holding the logged-in UserAccount and a coin count. getInstance is
 * synchronized, so concurrent first calls share one instance.
 */
package com.lordarex.sdk.service;

import com.lordarex.sdk.data.UserAccount;

public class DataManager {
  private static DataManager instance;
  private long coinNum;
  private UserAccount currLoginedUser;

  public static synchronized DataManager getInstance() {
    if (instance == null) {
      instance = new DataManager();
    }
    return instance;
  }

  public void setCoinNum(long coinNum) {
    this.coinNum = coinNum;
  }

  public void setCurrLoginedUser(UserAccount user) {
    this.currLoginedUser = user;
  }

  public UserAccount getCurrLoginedUser() {
    return currLoginedUser;
  }
}
