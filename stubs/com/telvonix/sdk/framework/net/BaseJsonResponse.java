/* Stand-in for the game SDK framework (the host): the answer to an Http request. */
package com.telvonix.sdk.framework.net;

import org.json.JSONObject;

public abstract class BaseJsonResponse {
    public abstract void onSuccess(JSONObject object);

    public abstract void onFail(JSONObject object, String err);
}
