/* The start: does the framework's part for one run of the plug-in, then prints what the game received. */
package com.telvonix.partners.vivo;

import android.app.Activity;

import com.telvonix.sdk.TelvoNix;
import com.telvonix.sdk.framework.controller.EventController;
import com.telvonix.sdk.framework.model.AcePayParam;
import com.telvonix.sdk.framework.model.AceRoleParam;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies the Android classes, the Application and the Activity that the plug-in
 * needs off a device.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        SDKPlugin plugin = new SDKPlugin();
        plugin.applicationOnCreate(RuntimeEnvironment.getApplication());
        // The host's order is kept: application first, then an activity that setup() has already
        // taken through creation; the null bundle stands for a fresh start.
        plugin.onCreate(null, Robolectric.buildActivity(Activity.class).setup().get());
        // vivo must be started before login; in the tests a login before init reaches vivo zero
        // times.
        plugin.initChannelSDK();
        plugin.login();
        AceRoleParam role = new AceRoleParam();
        role.setRoleId("r1");
        role.setRoleName("Aria");
        role.setRoleLevel(7);
        role.setServerId("s1");
        role.setServerName("North");
        plugin.enterGame(role);
        AcePayParam order = new AcePayParam();
        order.setProductId("gems-60");
        order.setProductName("60 gems");
        order.setPrice(6.0);
        order.setRoleId("r1");
        order.setRoleName("Aria");
        order.setRoleLevel(7);
        order.setServerName("North");
        plugin.pay(order);
        // The back press opens vivo's exit dialog and leaves its callback in the stub, so the
        // confirm below stands in for the player's tap.
        plugin.onBackPressed();
        VivoUnionSDK.exitCallback.onExitConfirm();
        System.out.println("The game received:");
        // Prints each result the TelvoNix singleton recorded, in the order they were sent.
        TelvoNix.getInstance().results.forEach(result -> System.out.println("  " + result));
        System.out.println("Events posted: " + EventController.events);
    }
}
