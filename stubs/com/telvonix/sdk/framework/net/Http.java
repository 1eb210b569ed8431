/* Stand-in for the game SDK framework (the host): its Http client, with the game's pay gateway answering in the same JVM (no network). */
package com.telvonix.sdk.framework.net;

import android.text.TextUtils;

import com.telvonix.sdk.framework.config.TelvoNixConfig;

import org.json.JSONObject;

import java.net.URI;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Http {
    private static final Set<String> delivered = new HashSet<>();
    private final String url;
    private final Map<String, String> form = new HashMap<>();

    private Http(String url) {
        this.url = url;
    }

    public static Http url(String url) {
        return new Http(url);
    }

    public Http param(String key, String value) {
        form.put(key, value);
        return this;
    }

    public void post(BaseJsonResponse response) {
        JSONObject reply = new JSONObject(gateway());
        if (reply.optInt("code", -1) == 0) {
            response.onSuccess(reply);
        } else {
            response.onFail(reply, reply.optString("msg"));
        }
    }

    private Map<String, Object> gateway() {
        String path = "/partner/pay/" + TelvoNixConfig.readSdkConfig("HD_PARTNER_ID") + "/"
                + TelvoNixConfig.readSdkConfig("HD_GAME_PKG") + "/";
        String cpOrderNumber = form.get("bdCpOrderNumber"), transNo = form.get("bdTransNo");
        if (!path.equals(URI.create(url).getPath())) {
            return Map.of("result", 404, "msg", "no such path");
        }
        if (TextUtils.isEmpty(cpOrderNumber) || TextUtils.isEmpty(transNo)) {
            return Map.of("result", 1, "msg", "missing order field");
        }
        return delivered.add(transNo) ? Map.of("result", 0) : Map.of("result", 2, "msg", "order already delivered");
    }
}
