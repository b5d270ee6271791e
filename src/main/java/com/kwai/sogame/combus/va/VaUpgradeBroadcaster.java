/*
 * Carries an upgrade path to VaManagerServer's receiver as a VA_UPGRADE_ACTION broadcast, with the
 * path in the EXTRA_DATA extra.
 */
package com.kwai.sogame.combus.va;

import android.content.Intent;

import app.core.AppContext;

import com.kwai.chat.components.mylogger.Logger;

/**
 * VA 升级广播
 */
public class VaUpgradeBroadcaster {
    private static final String TAG = "VAIPCBroadcastNotify";

    public static final String VA_UPGRADE_ACTION = "com.kwai.sogame.combus.va.ACTION_VA_UPGRADE";

    public static void sendUpgradeBroadcast(String vaPath) {
        Logger.log(TAG, "vaUpgradeByBroadcast path=" + vaPath);
        Intent intent = new Intent(VA_UPGRADE_ACTION);
        // Limits delivery to this app's own package, which matches the not-exported receiver.
        intent.setPackage(AppContext.getContext().getPackageName());
        intent.putExtra("EXTRA_DATA", vaPath);
        AppContext.getContext().sendBroadcast(intent);
    }
}
