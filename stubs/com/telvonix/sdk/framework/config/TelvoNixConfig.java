/* Stand-in for the game SDK framework (the host): it reads the SDK settings file. */
package com.telvonix.sdk.framework.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class TelvoNixConfig {
    private static final Properties SETTINGS = new Properties();

    static {
        try (InputStream in = TelvoNixConfig.class.getResourceAsStream("/sdk_config.properties")) {
            SETTINGS.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String readSdkConfig(String key) {
        return SETTINGS.getProperty(key);
    }

    public static String readSdkConfig(String key, String defaultValue) {
        return SETTINGS.getProperty(key, defaultValue);
    }
}
