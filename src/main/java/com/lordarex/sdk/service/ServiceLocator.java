package com.lordarex.sdk.service;

import com.lordarex.sdk.data.ServerConfig;

/**
 * Holds the one ServerConfig that ESDK makes; it is also the SDK data that the services read.
 */
public class ServiceLocator {
  private static ServiceLocator instance;
  private ServerConfig serverConfig;

  public static synchronized ServiceLocator getInstance() {
    if (instance == null) {
      instance = new ServiceLocator();
    }
    return instance;
  }

  public void setServerConfig(ServerConfig serverConfig) {
    this.serverConfig = serverConfig;
  }

  public ServerConfig getServerConfig() {
    return serverConfig;
  }

  public ServerConfig getSdkData() {
    return serverConfig;
  }
}
