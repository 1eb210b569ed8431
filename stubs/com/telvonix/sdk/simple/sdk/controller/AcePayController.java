/* Stand-in for the game SDK framework (the host): it creates the order for a payment and answers with the pay info from the settings file. */
package com.telvonix.sdk.simple.sdk.controller;

import android.app.Activity;
import android.text.TextUtils;

import com.telvonix.sdk.framework.config.TelvoNixConfig;
import com.telvonix.sdk.framework.controller.SdkCallback;
import com.telvonix.sdk.framework.model.AcePayParam;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class AcePayController {
    public static String notifyUrl = TelvoNixConfig.readSdkConfig("notifyUrl");

    public static void startPay(Activity context, AcePayParam payParam, Map<String, String> params, SdkCallback callback) {
        if (TextUtils.isEmpty(params.get("userID")) || TextUtils.isEmpty(params.get("productId"))
                || TextUtils.isEmpty(params.get("money"))) {
            callback.onFail(new JSONObject(Map.of("msgPartnerLogin", "order lacks userID, productId or money")));
            return;
        }
        payParam.setOrderID(UUID.randomUUID().toString());
        callback.onSuccess(new JSONObject(Map.of("orderId", payParam.getOrderID(),
                "vivoPayInfo", new JSONObject(Map.of("notifyUrl", notifyUrl)))));
    }
}
