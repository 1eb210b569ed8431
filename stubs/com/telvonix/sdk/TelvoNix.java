/* Stand-in for the game SDK framework (the host): it logs each result that it hands the game and keeps them in order. */
package com.telvonix.sdk;

import com.telvonix.sdk.framework.model.AcePayParam;
import com.telvonix.sdk.framework.state.StateHelper;
import com.telvonix.sdk.framework.util.AceLogUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TelvoNix {
    private static final TelvoNix INSTANCE = new TelvoNix();
    public final List<String> results = new ArrayList<>();
    private UserInfo userInfo = new UserInfo(null);

    public static TelvoNix getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void sendInitSuccess() {
        send("init success");
    }

    public void sendLoginSuccess(String userId) {
        userInfo = new UserInfo(userId);
        send("login success " + userId);
    }

    public void sendLogoutSuccess() {
        send("logout success");
    }

    public void sendPaySuccess(AcePayParam payParam) {
        send("pay success " + payParam.getOrderID());
    }

    public void sendResult(int code, JSONObject object) {
        if (code == 4) {
            StateHelper.endLogin();
        }
        send("result " + code + " " + object);
    }

    private void send(String result) {
        AceLogUtil.i("TelvoNix", result);
        results.add(result);
    }

    public static class UserInfo {
        private final String userId;

        UserInfo(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }
}
