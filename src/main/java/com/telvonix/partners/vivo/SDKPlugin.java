/*
 * Connects the host game framework's plugin calls to the vivo union SDK for login, logout,
 * payment, role reporting, the exit dialog and recovery of unfinished orders. applicationOnCreate
 * reads the app id, cp id and key, starts the vivo SDK and registers the missed-order handler.
 * initChannelSDK then sets the init flag and registers the account callbacks; login and common()
 * refuse to run until that flag is set. A vivo login passes its auth token to
 * SdkController.partnerLogin, and a verified login sets the static flags that pay and logout check
 * through common(). Payment creates a cp order through AcePayController.startPay, takes the notify
 * URL it returns, then signs vivo pay info and calls payV2.
 */
package com.telvonix.partners.vivo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.telvonix.partners.vivo.util.Config;
import com.telvonix.partners.vivo.util.OrderBean;
import com.telvonix.partners.vivo.util.RoleInfoBean;
import com.telvonix.partners.vivo.util.VivoSign;
import com.telvonix.partners.vivo.util.VivoUnionHelper;
import com.telvonix.sdk.TelvoNix;
import com.telvonix.sdk.framework.config.TelvoNixConfig;
import com.telvonix.sdk.framework.controller.EventController;
import com.telvonix.sdk.framework.controller.SdkCallback;
import com.telvonix.sdk.framework.controller.SdkController;
import com.telvonix.sdk.framework.model.AcePayParam;
import com.telvonix.sdk.framework.model.AceRoleParam;
import com.telvonix.sdk.framework.net.BaseJsonResponse;
import com.telvonix.sdk.framework.net.Http;
import com.telvonix.sdk.framework.proxy.plugin.PluginProxy;
import com.telvonix.sdk.framework.state.StateHelper;
import com.telvonix.sdk.framework.util.AceLogUtil;
import com.telvonix.sdk.simple.sdk.controller.AcePayController;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKPlugin extends PluginProxy {
    /**
     * Tag used by every log line written from this class.
     */
    private static String TAG = "vivo-telvonix";
    // 是否登录成功
    public static boolean SDK_LOGIN_FLAG = false;
    /**
     * Set when a logout or exit confirmation is reported and cleared on successful token
     * verification, so logout sends sendLogoutSuccess at most once per verified login.
     */
    public static boolean SDK_LOGOUT_FLAG = false;
    /**
     * Set only by initChannelSDK. Static like the other flags, so its value is shared by every
     * instance of this class.
     */
    public static boolean SDK_INIT_FLAG = false;
    /**
     * Activity given to onCreate; until then it is null, and onBackPressed, SdkPay and most
     * lifecycle hooks skip their work.
     */
    private Activity mActivity;
    /**
     * openId from the last vivo login that carried a non-empty token; it signs pay info and is
     * passed to queryMissOrderResult.
     */
    private String mOpenId = "";
    private String mAppId = "";
    private String mCpId = "";
    private String mAppKey = "";

    /**
     * Registered in applicationOnCreate; forwards the raw list that vivo reports to checkOrder,
     * which treats it as a list of OrderResultInfo.
     */
    private MissOrderEventHandler mMissOrderEventHandler = new MissOrderEventHandler() {

        @Override
        public void process(List orderResultInfos) {
            AceLogUtil.i(TAG, "registerOrderResultEventHandler: orderResultInfos = " + orderResultInfos);
            checkOrder(orderResultInfos);
        }
    };

    @Override
    public void attachBaseContext(Application context) {

    }

    @Override
    public void applicationOnCreate(Application context) {

        // Unlike cpId and appKey below, appid is read without a fallback value.
        mAppId = TelvoNixConfig.readSdkConfig("appid");
        mCpId = TelvoNixConfig.readSdkConfig("cpId", "");
        mAppKey = TelvoNixConfig.readSdkConfig("appKey", "");
        // Copies the values into static Config fields so they are available outside this instance.
        Config.APP_ID = mAppId;
        Config.CP_ID = mCpId;
        Config.APP_KEY = mAppKey;

        final VivoConfigInfo vivoConfigInfo = new VivoConfigInfo();
        // Privacy is not marked as passed at startup; initChannelSDK later calls onPrivacyAgreed
        // with the activity.
        vivoConfigInfo.setPassPrivacy(false);
        VivoUnionSDK.initSdk(context, mAppId, false, vivoConfigInfo);
        // Uses the application context, so the handler registration does not depend on any
        // activity.
        VivoUnionHelper.registerMissOrderEventHandler(context.getApplicationContext(), mMissOrderEventHandler);

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        this.mActivity = activity;

    }

    @Override
    public void onStart() {
        if (mActivity != null) {
        }
    }

    @Override
    public void onPause() {
        if (mActivity != null) {
        }
    }

    @Override
    public void onResume() {
        if (mActivity != null) {
        }
    }

    @Override
    public void onStop() {
        if (mActivity != null) {

        }
    }

    @Override
    public void onDestroy() {
        // Finishes the activity and then ends the whole process, so no further plugin code runs in
        // this process.
        if (mActivity != null) {
            mActivity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    @Override
    public void onRestart() {
        if (mActivity != null) {
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (mActivity != null) {

        }
    }

    @Override
    public void initChannelSDK() {
        // The flag is set before sendInitSuccess, so a login() call made in response to the
        // success signal already passes the init check.
        SDK_INIT_FLAG = true;
        TelvoNix.getInstance().sendInitSuccess();
        AceLogUtil.i(TAG, "初始化成功");

        VivoUnionSDK.onPrivacyAgreed(mActivity);

        VivoUnionSDK.registerAccountCallback(mActivity, new VivoAccountCallback() {

            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                // An empty token is reported to the game as result 4 with a failure message. A
                // non-empty token stores the openId and starts server verification.
                if (!TextUtils.isEmpty(authToken)) {
                    mOpenId = openId;
                    // TreeMap keeps the request keys sorted; here it holds the single key
                    // authtoken.
                    SortedMap<String, String> param = new TreeMap<>();
                    param.put("authtoken", authToken);
                    loginVerifyToken(param);
                } else {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("msg", "登录失败");
                        TelvoNix.getInstance().sendResult(4, object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onVivoAccountLogout(int i) {
                AceLogUtil.d(TAG, "onVivoAccountLogout");
                // Goes through logout(), which reports only if the user is logged in and no logout
                // has been sent yet.
                logout();
            }

            @Override
            public void onVivoAccountLoginCancel() {
                AceLogUtil.d(TAG, "onVivoAccountLoginCancel");
                // Cancelling restarts login, so the vivo login screen appears again, subject to
                // the guards in login().
                login();
            }
        });
    }


    /**
     * Sends the token parameters to the partner login endpoint. On success it updates the login
     * flags and posts a vivo_data_login event carrying the channel info. On failure it forwards
     * the server's JSON unchanged to the game as result 4.
     */
    public void loginVerifyToken(SortedMap<String, String> param) {
        SdkController.partnerLogin(param, new SdkCallback() {
            @Override
            public void onSuccess(JSONObject object) {

                AceLogUtil.d(TAG, "partnerLogin,校验成功:" + object.toString());
                // Clearing the logout flag re-arms logout(), so the next logout is reported again.
                SDK_LOGOUT_FLAG = false;
                SDK_LOGIN_FLAG = true;
                VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
                    @Override
                    public void onReadResult(String s) {
                        TreeMap<String, String> mTreeMap = new TreeMap<>();
                        // A null channel value becomes "0", so ext2 always has a value. For
                        // example, a null read gives ext2 "0".
                        if (s == null) {
                            s = "0";
                        }
                        mTreeMap.put("ext2", s);
                        EventController.postEvent("vivo_data_login", "event", null, mTreeMap);
                    }
                });
            }

            @Override
            public void onFail(JSONObject object) {

                // The msgPartnerLogin text is only logged; the game receives the whole response
                // object.
                String msg = object.optString("msgPartnerLogin");
                AceLogUtil.d(TAG, "loginVerifyTokenFail" + msg);
                TelvoNix.getInstance().sendResult(4, object);
            }
        });


    }

    @Override
    public void login() {
        // The login flag is cleared before the guards run, so even an early return leaves pay and
        // logout blocked until verification succeeds again.
        SDK_LOGIN_FLAG = false;
        if (!SDK_INIT_FLAG) {
            AceLogUtil.e(TAG, "未初始化");
            return;
        }
        // StateHelper tracks an ongoing login. A second call while one is running returns here
        // instead of opening another vivo login.
        if (StateHelper.isIsLogining()) {
            AceLogUtil.e(TAG, "正在登录中。。。");
            return;
        }
        StateHelper.startLogin();
        AceLogUtil.d(TAG, "开始登录...");
        VivoUnionHelper.login(mActivity);

    }

    /**
     * Returns true only when the SDK is initialized and the user is logged in. Only the
     * uninitialized case logs an error; for example, initialized but not logged in returns false
     * silently.
     */
    private static boolean common() {
        boolean r = false;
        if (!SDK_INIT_FLAG) {
            AceLogUtil.e(TAG, "未初始化");
        } else if (SDK_LOGIN_FLAG) {
            r = true;
        }
        return r;
    }

    @Override
    public void logout() {
        AceLogUtil.d(TAG, "调用登出接口");
        if (common()) {
            // Guards against repeat reports. A second logout after a reported one changes nothing
            // until a new verified login clears the flag.
            if (!SDK_LOGOUT_FLAG) {
                SDK_LOGOUT_FLAG = true;
                SDK_LOGIN_FLAG = false;
                TelvoNix.getInstance().sendLogoutSuccess();

            }
        } else {
            AceLogUtil.e(TAG, "logout 失败");
        }
    }

    @Override
    public void pay(final AcePayParam payParam) {
        // Without init and a verified login, pay returns silently and the game receives no result.
        if (common()) {
            requestOrderId(mActivity, payParam);
        }
    }

    @Override
    public void CheckUpdateStart(AceRoleParam roleParam) {

    }

    @Override
    public void CheckUpdateFinish(AceRoleParam roleParam) {

    }

    @Override
    public void ClickEnterGameButton(AceRoleParam roleParam) {

    }

    /**
     * @param orderResultInfos 订单列表
     */
    public void checkOrder(List<OrderResultInfo> orderResultInfos) {
        // A null or empty list does no work.
        if (null == orderResultInfos || orderResultInfos.isEmpty()) {
            return;
        }
        // Each order is sent to the server on its own, so one order's outcome does not affect the
        // others.
        for (int i = 0; i < orderResultInfos.size(); i++) {  //处理游戏订单 , 发送道具
            sendProp(orderResultInfos.get(i));
        }

    }

    /**
     * 处理游戏订单 , 发送道具
     */
    private void sendProp(final OrderResultInfo orderResultInfo) {
        // Posts the cp order number and vivo transNo to the partner server. The order is reported
        // complete to vivo only when the server answers with result 0.
        Goserver(orderResultInfo.getCpOrderNumber(), orderResultInfo.getTransNo(), new SdkCallback() {

            @Override
            public void onSuccess(JSONObject object) {
                VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo(), true);// 通知vivo该补单成功;

            }

            @Override
            public void onFail(JSONObject object) {
            }
        });
    }


    public void Goserver(final String cpOrder, String transNo, final SdkCallback callback) {
        // The URL path is built from the HD_PARTNER_ID and HD_GAME_PKG config values and ends with
        // a slash. A missing key becomes an empty path segment.
        String callbackUrl = "https://api.gateway.example/partner/pay/" + TelvoNixConfig.readSdkConfig("HD_PARTNER_ID", "") + "/" + TelvoNixConfig.readSdkConfig("HD_GAME_PKG", "") + "/";
        Http.url(callbackUrl)
                .param("bdCpOrderNumber", cpOrder)
                .param("bdTransNo", transNo)
                .post(new BaseJsonResponse() {
                    @Override
                    public void onSuccess(JSONObject object) {
                    }

                    @Override
                    public void onFail(JSONObject object, String err) {
                        try {
                            // A result of 0 goes to callback.onSuccess. Any other value goes to
                            // callback.onFail, and so does a missing or non-integer result,
                            // because getInt throws JSONException.
                            int result = object.getInt("result");
                            if (result == 0) {
                                callback.onSuccess(object);
                            } else {
                                callback.onFail(object);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFail(object);
                        }


                    }

                });


    }

    /**
     * Builds the order request from the user id and pay parameters and asks AcePayController to
     * create the cp order. The vivo payment starts only if the reply carries a notify URL.
     */
    public void requestOrderId(final Activity context, final AcePayParam payParam) {//获取支付cp订单订单
        TreeMap<String, String> params = new TreeMap<>();
        params.put("userID", TelvoNix.getInstance().getUserInfo().getUserId());
        params.put("productId", payParam.getProductId());// 商品id
        params.put("productName", payParam.getProductName());// 商品名称
        // Concatenating with "" turns the numeric price into its default string form.
        params.put("money", payParam.getPrice() + "");// 商品金额
        params.put("roleID", payParam.getRoleId());// 角色id
        params.put("roleName", payParam.getRoleName());// 角色名称
        params.put("extension", payParam.getExtension());// 透传参数
        AcePayController.startPay(context, payParam, params, new SdkCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                try {

                    // A missing vivoPayInfo object throws and is caught here, so no payment
                    // starts. A missing notifyUrl reads as an empty string and only logs an error.
                    String callbackUrl = object.getJSONObject("vivoPayInfo").optString("notifyUrl");
                    if (TextUtils.isEmpty(callbackUrl)) {
                        AceLogUtil.e(TAG, "notifyUrl is empty!");
                    } else {
                        // The URL is stored on payParam because getOrderBean later reads it back
                        // through getPayNotifyUrl.
                        payParam.setPayNotifyUrl(callbackUrl);
                        AceLogUtil.d(TAG, "startPay return:" + payParam.toString());
                        SdkPay(payParam);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(JSONObject object) {
                // The failure is only logged; no result is sent to the game from this path.
                String msg = object.optString("msgPartnerLogin");
                AceLogUtil.d(TAG, "requestOrderIdFail" + msg);
            }
        });
    }

    public OrderBean getOrderBean(AcePayParam payParam) {
        // The price is scaled by 100 and rounded to whole cents. For example, a price of 6.0
        // gives orderAmount "600" and 19.99 gives "1999".
        int vivoPrice = (int) Math.round(payParam.getPrice() * 100);
        String orderNumber = payParam.getOrderID(); // cp订单号
        String extInfo = payParam.getExtension(); // cp透传参数
        String notifyUrl = payParam.getPayNotifyUrl(); // cp回调地址
        String orderAmount = String.valueOf(vivoPrice); // 充值金额
        String productName = payParam.getProductName(); // 充值商品名称
        String productDesc = payParam.getProductDesc(); // 充值商品描述
        RoleInfoBean mRoleInfoBean = getRoleInfoBean(payParam);
        // OrderBean takes positional string arguments, so this order must match its constructor.
        return new OrderBean(orderNumber, extInfo, notifyUrl, orderAmount, productName, productDesc,
                mRoleInfoBean);
    }

    /**
     * Sends balance, vipLevel and partyName as empty strings. The numeric role level becomes text;
     * for example, level 12 gives "12".
     */
    public RoleInfoBean getRoleInfoBean(AcePayParam payParam) {
        String balance = "";
        String vipLevel = "";
        String roleLevel = String.valueOf(payParam.getRoleLevel());
        String partyName = "";
        String roleID = payParam.getRoleId();
        String roleName = payParam.getRoleName();
        String serverName = payParam.getServerName();
        return new RoleInfoBean(balance, vipLevel, roleLevel, partyName, roleID, roleName,
                serverName);
    }

    public void SdkPay(final AcePayParam payParam) {
        if (mActivity != null) {
            AceLogUtil.e("AcePayParam", payParam.toString());
            // Signs the order with the openId stored at login. pay only reaches this point after a
            // verified login.
            VivoPayInfo mVivoPayInfo = VivoSign.createPayInfo(mOpenId, getOrderBean(payParam));
            VivoUnionSDK.payV2(mActivity, mVivoPayInfo, new VivoPayCallback() {
                @Override
                public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
                    AceLogUtil.d(TAG, "支付结果code:" + resultCode);
                    // On code 0 the game is told first and then vivo gets the completion report.
                    // On code -1 the game gets result 13, and on code -100 unfinished orders for
                    // this user are queried without reporting anything to the game.
                    if (resultCode == 0) {
                        // 支付成功
                        AceLogUtil.d(TAG, "支付成功:" + "订单号:" + payParam.getOrderID());
                        TelvoNix.getInstance().sendPaySuccess(payParam);
                        VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo());

                    } else if (resultCode == -1) {

                        try {
                            JSONObject object = new JSONObject();
                            object.put("msg", "取消支付");
                            TelvoNix.getInstance().sendResult(13, object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // 支付取消
                    } else if (resultCode == -100) {
                        AceLogUtil.e(TAG, "未知状态，请查询订单");
                        VivoUnionSDK.queryMissOrderResult(mOpenId);
                    } else {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("msg", "支付失败");
                            TelvoNix.getInstance().sendResult(11, object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // 支付失败
                    }

                }
            });
        }
    }

    @Override
    public void createRole(AceRoleParam roleParam) {
        // createRole, enterGame and roleUpLevel all report the same role data to vivo; a null
        // parameter is ignored.
        if (roleParam != null) {
            setUserInfo(roleParam);
        }
    }

    @Override
    public void enterGame(AceRoleParam roleParam) {
        if (roleParam != null) {
            setUserInfo(roleParam);

        }
    }

    @Override
    public void roleUpLevel(AceRoleParam roleParam) {
        if (roleParam != null) {
            setUserInfo(roleParam);
        }
    }

    public void setUserInfo(AceRoleParam roleParam) {

        // The role level is turned into text by concatenation; the server id and server name are
        // passed through unchanged.
        VivoRoleInfo vivoRoleInfo = new VivoRoleInfo(roleParam.getRoleId(), roleParam.getRoleLevel() + "", roleParam.getRoleName(), roleParam.getServerId(), roleParam.getServerName());
        VivoUnionHelper.reportRoleInfo(vivoRoleInfo);//角色上报

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mActivity != null) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public boolean onBackPressed() {

        // The exit dialog is shown only when an activity exists, but the method returns true in
        // every case.
        if (mActivity != null) {
            AceLogUtil.d(TAG, "调起退出游戏提示框");
            VivoUnionSDK.exit(mActivity, new VivoExitCallback() {

                @Override
                public void onExitCancel() {
                    AceLogUtil.d(TAG, "取消退出游戏！！！");
                }

                @Override
                public void onExitConfirm() {
                    AceLogUtil.d(TAG, "退出游戏！！！");
                    if (mActivity != null) {
                        // Confirming exit clears the login state the same way logout does, then
                        // sends result 12 with an empty JSON object.
                        SDK_LOGOUT_FLAG = true;
                        SDK_LOGIN_FLAG = false;
                        JSONObject jsonObject = new JSONObject();
                        TelvoNix.getInstance().sendResult(12, jsonObject);
                    }
                }
            });
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning false leaves every key event unhandled by this plugin.
        return false;
    }

    @Override
    public void showFloat() {

    }

    @Override
    public void closeFloat() {

    }

    @Override
    public void openCustomerServiceCenter() {

    }

    @Override
    public void openKFServiceCenter() {

    }


    private void fillRealName() {

        VivoUnionSDK.fillRealNameInfo(mActivity, new FillRealNameCallback() {

            @Override
            public void onRealNameStatus(int resultCode) {
                // Each status from 0 to 5 only logs a message; any other code logs nothing.
                switch (resultCode) {
                    case 0:
                        AceLogUtil.d(TAG, "vivoAD用户已实名制");
                        break;
                    case 1:
                        AceLogUtil.d(TAG, "vivoAD实名制成功");
                        break;
                    case 2:
                        AceLogUtil.d(TAG, "vivoAD实名制失败");
                        break;
                    case 3:
                        AceLogUtil.d(TAG, "vivoAD实名状态未知");
                        break;
                    case 4:
                        AceLogUtil.d(TAG, "vivoADapk版本不支持，请去应用商店更新vivo服务安全插件");
                        break;
                    case 5:
                        AceLogUtil.d(TAG, "vivoAD非vivo手机不支持");
                        break;
                }
            }
        });
    }


}
