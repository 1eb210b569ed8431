/*
 * Mutable statics VivoSign reads when signing; empty until something assigns them.
 */
package com.telvonix.partners.vivo.util;

public class Config {
    public static String APP_ID = "";
    public static String CP_ID = "";
    public static String APP_KEY = "";
}
