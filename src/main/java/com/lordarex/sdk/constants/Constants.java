/*
 * Builds absolute URLs by appending a caller's path to a base URL held in the shared ServerConfig.
 */
package com.lordarex.sdk.constants;

import com.lordarex.sdk.service.ServiceLocator;

public class Constants {

    /**
     * ServerConfig assigns userCenterUrl only in parseServerJson, so before that runs, string
     * concatenation yields "null" followed by the path.
     */
    public static String getUserCenterUrl(String url) {
        return ServiceLocator.getInstance().getServerConfig().getUserCenterUrl() + url;
    }

    public static String getURL(String url) {
        return ServiceLocator.getInstance().getServerConfig().getBaseUrl() + url;
    }

}
