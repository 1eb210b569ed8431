/*
 * Drives SDKPlugin through the calls the host makes and checks what reaches the game, vivo and the
 * event log. All of this is read from static state in the stubs: TelvoNix's result list,
 * EventController.events and VivoUnionSDK's public fields. startPlugin resets that state and
 * starts the plug-in as the host would, so each test begins with no results and no vivo login.
 */
package com.telvonix.partners.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.telvonix.partners.vivo.util.Config;
import com.telvonix.partners.vivo.util.OrderBean;
import com.telvonix.partners.vivo.util.RoleInfoBean;
import com.telvonix.partners.vivo.util.VivoSign;
import com.telvonix.sdk.TelvoNix;
import com.telvonix.sdk.framework.controller.EventController;
import com.telvonix.sdk.framework.model.AcePayParam;
import com.telvonix.sdk.framework.model.AceRoleParam;
import com.telvonix.sdk.framework.state.StateHelper;
import com.telvonix.sdk.simple.sdk.controller.AcePayController;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKPluginTest {
    /**
     * The same singleton list in every test; startPlugin clears it so results don't carry over.
     */
    private final List<String> game = TelvoNix.getInstance().results;
    private final SDKPlugin plugin = new SDKPlugin();
    private Activity activity;

    @Before
    public void startPlugin() {
        // A chained assignment: all three static flags of the plug-in go back to false.
        SDKPlugin.SDK_INIT_FLAG = SDKPlugin.SDK_LOGIN_FLAG = SDKPlugin.SDK_LOGOUT_FLAG = false;
        // Clears a login left in progress by an earlier test, such as the cancelled one below.
        StateHelper.endLogin();
        game.clear();
        EventController.events.clear();
        VivoUnionSDK.privacyAgreed = false;
        VivoUnionSDK.logins = 0;
        VivoUnionSDK.channelInfo = null;
        VivoUnionSDK.payInfo = null;
        VivoUnionSDK.completed.clear();
        VivoUnionSDK.missedCompleted.clear();
        // setup() takes the activity through create, start and resume, so the plug-in gets a live
        // activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.applicationOnCreate(RuntimeEnvironment.getApplication());
        plugin.onCreate(null, activity);
    }

    /**
     * Init must come first, since a login before initChannelSDK makes no vivo login. Afterwards
     * the game holds two results: init success and login success.
     */
    private void login() {
        plugin.initChannelSDK();
        plugin.login();
    }

    private String last() {
        return game.get(game.size() - 1);
    }

    /**
     * No order id is set here; the paid-order test reads the one that pay assigned through
     * getOrderID.
     */
    private static AcePayParam order() {
        AcePayParam order = new AcePayParam();
        order.setProductId("gems-60");
        order.setProductName("60 gems");
        order.setPrice(6.0);
        order.setRoleId("r1");
        order.setRoleName("Aria");
        order.setRoleLevel(7);
        order.setServerName("North");
        return order;
    }

    @Test
    public void initSendsInitSuccessAndStartsVivoWithTheSettings() {
        plugin.initChannelSDK();
        assertEquals(List.of("init success"), game);
        assertEquals("105501234", VivoUnionSDK.appId);
        assertFalse(VivoUnionSDK.passPrivacy);
        assertTrue(VivoUnionSDK.privacyAgreed);
    }

    @Test
    public void enterGameReportsTheRoleWithItsLevelAsAString() {
        AceRoleParam role = new AceRoleParam();
        role.setRoleId("r1");
        role.setRoleLevel(7);
        role.setServerId("s1");
        plugin.enterGame(role);
        assertEquals("r1", VivoUnionSDK.roleInfo.roleId);
        assertEquals("7", VivoUnionSDK.roleInfo.roleLevel);
        assertEquals("s1", VivoUnionSDK.roleInfo.serverId);
    }

    @Test
    public void exitDialogSendsResult12OnlyWhenConfirmedAndLogsOut() {
        login();
        assertTrue(plugin.onBackPressed());
        // Cancelling sends nothing: the game still holds only the two login results.
        VivoUnionSDK.exitCallback.onExitCancel();
        assertEquals(2, game.size());
        assertTrue(plugin.onBackPressed());
        VivoUnionSDK.exitCallback.onExitConfirm();
        assertEquals("result 12 {}", last());
        // After a confirmed exit this pay starts nothing: there is no new result and no pay info
        // at vivo.
        plugin.pay(order());
        assertEquals(3, game.size());
        assertNull(VivoUnionSDK.payInfo);
    }

    @Test
    @SuppressWarnings("removal")
    public void destroyFinishesTheActivityAndEndsTheProcess() {
        // System.exit would end the JVM running the tests, so a temporary security manager turns
        // it into an exception. checkPermission is left empty so that installing the manager and
        // every other check still pass.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            plugin.onDestroy();
            fail("System.exit was not called");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restoring the previous manager keeps the throwing exit check out of later tests.
            System.setSecurityManager(old);
        }
        // onDestroy was cut off at System.exit, so finishing and killing the process must have
        // happened before the exit.
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void loginIsVerifiedAndPostsVivoChannel() {
        login();
        assertEquals("login success " + VivoUnionSDK.OPEN_ID, last());
        // With no channel info the login event carries ext2=0; once the stub returns "store-7",
        // the next login posts that value.
        VivoUnionSDK.channelInfo = "store-7";
        plugin.login();
        assertEquals(List.of("vivo_data_login {ext2=0}", "vivo_data_login {ext2=store-7}"), EventController.events);
    }

    @Test
    public void loginIsRefusedOrFailsWithResult4() {
        plugin.login();
        assertEquals(0, VivoUnionSDK.logins);
        plugin.initChannelSDK();
        // An empty token and a token vivo never issued both end in result 4.
        VivoUnionSDK.accountCallback.onVivoAccountLogin("player", "open-9", "");
        assertTrue(last().startsWith("result 4 "));
        VivoUnionSDK.accountCallback.onVivoAccountLogin("player", "open-9", "never-issued");
        assertTrue(last().startsWith("result 4 "));
        // A cancelled vivo login sends nothing and leaves the login in progress, so the three
        // results are init success and the two result 4s.
        VivoUnionSDK.cancelLogin = true;
        plugin.login();
        assertEquals(1, VivoUnionSDK.logins);
        assertTrue(StateHelper.isIsLogining());
        assertEquals(3, game.size());
    }

    @Test
    public void vivoLogoutSendsLogoutSuccessOncePerLogin() {
        plugin.initChannelSDK();
        plugin.logout();
        assertEquals(List.of("init success"), game);
        plugin.login();
        VivoUnionSDK.accountCallback.onVivoAccountLogout(0);
        // A second logout callback for one login gives no second logout success, so there are
        // three results in all.
        VivoUnionSDK.accountCallback.onVivoAccountLogout(0);
        assertEquals("logout success", last());
        assertEquals(3, game.size());
    }

    @Test
    public void paidOrderIsSignedSentToTheGameAndReportedComplete() {
        login();
        AcePayParam order = order();
        VivoUnionSDK.nextPayResult = 0;
        plugin.pay(order);
        assertEquals("pay success " + order.getOrderID(), last());
        assertEquals(1, VivoUnionSDK.completed.size());
        VivoPayInfo info = VivoUnionSDK.payInfo;
        assertEquals(order.getOrderID(), info.get("cpOrderNumber"));
        // Price 6.0 goes to vivo in hundredths: 6.0 x 100 gives "600".
        assertEquals("600", info.get("orderAmount"));
        assertEquals("r1", info.get("roleId"));
        assertEquals("Aria", info.get("roleName"));
        assertEquals("7", info.get("roleLevel"));
        assertEquals("North", info.get("serverName"));
        assertEquals(VivoUnionSDK.OPEN_ID, info.get("uid"));
        order.setPrice(19.99);
        // 19.99 * 100 in double arithmetic is 1998.9999999999998, so "1999" holds only if the
        // amount is rounded rather than truncated.
        plugin.pay(order);
        assertEquals("1999", VivoUnionSDK.payInfo.get("orderAmount"));
    }

    @Test
    public void signatureCoversTheNonEmptyFieldsAndTheAppKey() {
        Config.APP_ID = "1001";
        Config.APP_KEY = "key";
        // Empty extInfo, productDesc, balance, vipLevel and partyName drop out. The signed source
        // is therefore appId=1001&cpOrderNumber=cp1&notifyUrl=(as
        // given)&orderAmount=600&productName=Gems&roleId=r1&roleLevel=7&roleName=Aria&serverName=North&uid=u1,
        // then & and the MD5 of "key".
        VivoPayInfo info = VivoSign.createPayInfo("u1", new OrderBean("cp1", "", "https://n.example/", "600", "Gems",
                "", new RoleInfoBean("", "", "7", "", "r1", "Aria", "North")));
        assertEquals("8cd1e104e496d90156ecf158c2862401", info.get("vivoSignature"));
    }

    @Test
    public void unpaidAndCancelledPaymentsSendTheirResults() {
        login();
        // The first pay ends in result 11 and, once the stub answers -1, the second ends in result
        // 13; neither is reported complete to vivo.
        plugin.pay(order());
        assertTrue(last().startsWith("result 11 "));
        VivoUnionSDK.nextPayResult = -1;
        plugin.pay(order());
        assertTrue(last().startsWith("result 13 "));
        assertTrue(VivoUnionSDK.completed.isEmpty());
    }

    @Test
    public void payStartsNoPaymentBeforeLoginOrWithoutNotifyUrl() {
        plugin.initChannelSDK();
        plugin.pay(order());
        plugin.login();
        String notifyUrl = AcePayController.notifyUrl;
        // An empty notify url in the pay answer must stop the payment; the finally restores the
        // static so later tests keep their url.
        AcePayController.notifyUrl = "";
        try {
            plugin.pay(order());
        } finally {
            AcePayController.notifyUrl = notifyUrl;
        }
        assertNull(VivoUnionSDK.payInfo);
        // Only init and login success arrive, because neither pay reached the game or vivo.
        assertEquals(2, game.size());
    }

    @Test
    public void unknownPaymentIsDeliveredThroughTheGatewayAsAMissedOrder() {
        login();
        // With -100 the game gets no result, and the order reaches vivo as completed only through
        // the missed-order path.
        VivoUnionSDK.nextPayResult = -100;
        plugin.pay(order());
        assertEquals(2, game.size());
        assertTrue(VivoUnionSDK.completed.isEmpty());
        assertEquals(1, VivoUnionSDK.missedCompleted.size());
    }

    @Test
    public void refusedOrEmptyMissedOrdersAreNotReported() {
        OrderResultInfo order = new OrderResultInfo("cp-dup", "trans-dup");
        // The same order twice: the gateway stub accepts a trans number once and answers "already
        // delivered" after that, so vivo hears of it once.
        VivoUnionSDK.missOrderHandler.process(Arrays.asList(order, order));
        assertEquals(List.of("trans-dup"), VivoUnionSDK.missedCompleted);
        VivoUnionSDK.missOrderHandler.process(new ArrayList<>());
        // An empty list and a null list both report nothing.
        VivoUnionSDK.missOrderHandler.process(null);
        assertEquals(List.of("trans-dup"), VivoUnionSDK.missedCompleted);
    }
}
