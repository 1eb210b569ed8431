/* Stand-in for the vivo union SDK (sign-in and billing service): only what the plug-in calls. */
package com.vivo.unionsdk.open;

import java.util.Map;

public class VivoPayInfo {
    private final Map<String, String> fields;

    public VivoPayInfo(Map<String, String> fields) {
        this.fields = fields;
    }

    public String get(String name) {
        return fields.get(name);
    }
}
