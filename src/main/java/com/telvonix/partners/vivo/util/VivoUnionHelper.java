/*
 * Static pass-throughs to VivoUnionSDK that hold no state of their own, so each call reaches vivo
 * unchanged and in the caller's order.
 */
package com.telvonix.partners.vivo.util;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class VivoUnionHelper {

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        VivoUnionSDK.registerMissOrderEventHandler(context, handler);
    }

    public static void login(Activity activity) {
        VivoUnionSDK.login(activity);
    }

    /**
     * Reports a paid order complete to vivo.
     */
    public static void reportOrderComplete(String transNo) {
        // Same as the two-argument form with isMissOrder false.
        reportOrderComplete(transNo, false);
    }

    public static void reportOrderComplete(String transNo, boolean isMissOrder) {
        VivoUnionSDK.reportOrderComplete(transNo, isMissOrder);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        VivoUnionSDK.reportRoleInfo(roleInfo);
    }
}
