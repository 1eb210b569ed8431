/* Stand-in for the game SDK framework (the host): it keeps and logs each event posted. */
package com.telvonix.sdk.framework.controller;

import com.telvonix.sdk.framework.util.AceLogUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventController {
    public static final List<String> events = new ArrayList<>();

    public static void postEvent(String event, String type, JSONObject data, Map<String, String> params) {
        String line = event + " " + params;
        AceLogUtil.i("EventController", type + " " + line);
        events.add(line);
    }
}
