// Stand-in for the game's SDK framework: the plug-in params, as key/values. Called members only.
package com.torlavio.sdk;

import java.util.Map;

public class SDKParams {
    private final Map<String, String> configs;

    public SDKParams(Map<String, String> configs) {
        this.configs = configs;
    }

    public String getString(String key) {
        return configs.get(key);
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(configs.get(key));
    }
}
