/* Stand-in for the game SDK framework (the host): its back end verifies a partner login, accepting only a token that vivo issued. */
package com.telvonix.sdk.framework.controller;

import com.telvonix.sdk.TelvoNix;
import com.telvonix.sdk.framework.state.StateHelper;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;

import java.util.Map;
import java.util.SortedMap;

public class SdkController {
    public static void partnerLogin(SortedMap<String, String> params, SdkCallback callback) {
        StateHelper.endLogin();
        String userId = VivoUnionSDK.issuedTokens.get(params.get("authtoken"));
        if (userId == null) {
            callback.onFail(new JSONObject(Map.of("msgPartnerLogin", "token not issued by vivo")));
            return;
        }
        TelvoNix.getInstance().sendLoginSuccess(userId);
        callback.onSuccess(new JSONObject(Map.of("userId", userId)));
    }
}
