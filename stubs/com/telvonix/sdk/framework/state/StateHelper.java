/* Stand-in for the game SDK framework (the host): it holds the login in progress. */
package com.telvonix.sdk.framework.state;

public class StateHelper {
    private static boolean logining;

    public static boolean isIsLogining() {
        return logining;
    }

    public static void startLogin() {
        logining = true;
    }

    public static void endLogin() {
        logining = false;
    }
}
