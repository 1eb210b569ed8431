/* Stand-in for the game SDK framework (the host): the callback of its controllers. */
package com.telvonix.sdk.framework.controller;

import org.json.JSONObject;

public interface SdkCallback {
    void onSuccess(JSONObject object);

    void onFail(JSONObject object);
}
