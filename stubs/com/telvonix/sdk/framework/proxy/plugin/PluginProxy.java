/* Stand-in for the game SDK framework (the host): the calls that it makes on a channel plug-in. */
package com.telvonix.sdk.framework.proxy.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.telvonix.sdk.framework.model.AcePayParam;
import com.telvonix.sdk.framework.model.AceRoleParam;

public abstract class PluginProxy {
    public abstract void attachBaseContext(Application context);
    public abstract void applicationOnCreate(Application context);
    public abstract void onCreate(Bundle savedInstanceState, Activity activity);
    public abstract void onStart();
    public abstract void onPause();
    public abstract void onResume();
    public abstract void onStop();
    public abstract void onDestroy();
    public abstract void onRestart();
    public abstract void onNewIntent(Intent intent);
    public abstract void initChannelSDK();
    public abstract void login();
    public abstract void logout();
    public abstract void pay(AcePayParam payParam);
    public abstract void CheckUpdateStart(AceRoleParam roleParam);
    public abstract void CheckUpdateFinish(AceRoleParam roleParam);
    public abstract void ClickEnterGameButton(AceRoleParam roleParam);
    public abstract void createRole(AceRoleParam roleParam);
    public abstract void enterGame(AceRoleParam roleParam);
    public abstract void roleUpLevel(AceRoleParam roleParam);
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    public abstract void onWindowFocusChanged(boolean hasFocus);
    public abstract boolean onBackPressed();
    public abstract void onSaveInstanceState(Bundle outState);
    public abstract void onConfigurationChanged(Configuration newConfig);
    public abstract boolean dispatchKeyEvent(KeyEvent event);
    public abstract void showFloat();
    public abstract void closeFloat();
    public abstract void openCustomerServiceCenter();
    public abstract void openKFServiceCenter();
}
