/* Stand-in for the vivo union SDK (sign-in and billing service): it keeps what it is handed, and the
 * vivo user's own actions are played through the callbacks it keeps. Billing answers unpaid unless a test sets nextPayResult. */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Keeps app id, callbacks, pay and role inputs in static fields shared by all callers, and answers
 * login, billing, channel and real-name calls at once through the callbacks handed in. Login maps
 * a random token to a fixed open id unless cancelLogin is set; results 0 and -100 file the order
 * under its uid, which queryMissOrderResult returns until it is reported complete.
 */
public class VivoUnionSDK {
    public static final String USER_NAME = "vivo-player", OPEN_ID = "vivo-open-1";
    private static final int UNPAID = -2;
    public static String appId, channelInfo;
    public static boolean passPrivacy, privacyAgreed, cancelLogin;
    public static int logins, nextPayResult = UNPAID;
    public static VivoAccountCallback accountCallback;
    public static MissOrderEventHandler missOrderHandler;
    public static VivoExitCallback exitCallback;
    public static VivoPayInfo payInfo;
    public static VivoRoleInfo roleInfo;
    public static final Map<String, String> issuedTokens = new HashMap<>();
    public static final List<String> completed = new ArrayList<>(), missedCompleted = new ArrayList<>();
    private static final Map<String, List<OrderResultInfo>> paid = new HashMap<>();

    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo config) {
        VivoUnionSDK.appId = appId;
        passPrivacy = config.passPrivacy;
    }

    public static void onPrivacyAgreed(Activity activity) {
        privacyAgreed = true;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderHandler = handler;
    }

    public static void login(Activity activity) {
        logins++;
        if (cancelLogin) {
            cancelLogin = false;
            accountCallback.onVivoAccountLoginCancel();
            return;
        }
        String token = UUID.randomUUID().toString();
        issuedTokens.put(token, OPEN_ID);
        accountCallback.onVivoAccountLogin(USER_NAME, OPEN_ID, token);
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        callback.onReadResult(channelInfo);
    }

    public static void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        int result = nextPayResult;
        nextPayResult = UNPAID;
        payInfo = info;
        OrderResultInfo order = new OrderResultInfo(info.get("cpOrderNumber"), UUID.randomUUID().toString());
        if (result == 0 || result == -100) {
            paid.computeIfAbsent(info.get("uid"), uid -> new ArrayList<>()).add(order);
        }
        callback.onVivoPayResult(result, order);
    }

    public static void queryMissOrderResult(String openId) {
        missOrderHandler.process(paid.getOrDefault(openId, List.of()).stream()
                .filter(o -> !completed.contains(o.getTransNo()) && !missedCompleted.contains(o.getTransNo()))
                .collect(Collectors.toList()));
    }

    public static void reportOrderComplete(String transNo, boolean isMissOrder) {
        (isMissOrder ? missedCompleted : completed).add(transNo);
    }

    public static void reportRoleInfo(VivoRoleInfo info) {
        roleInfo = info;
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        exitCallback = callback;
    }

    public static void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
        callback.onRealNameStatus(5);
    }
}
