/*
 * Helpers that ask the home-screen launcher to add or remove a shortcut by sending its install or
 * uninstall broadcast, and that check whether a shortcut with a given title already exists. The
 * existence check has three steps. It first requires the launcher read-settings permission to be
 * declared. It then finds the launcher's content provider authority by scanning the providers of
 * installed packages. Finally it queries that provider's favorites table by title. Adding and
 * removing build the same set of shortcut extras and differ only in the broadcast action and the
 * duplicate flag.
 */
package com.valretix.adutil.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;

import com.valretix.common.utils.DeviceUtils;
import com.valretix.common.utils.Logger;

import java.lang.reflect.Method;
import java.util.List;

/**
 * <ul>安装快捷方式</ul>
 * <ul>Use example:</ul>
 * <li>ShortcutUtils.addShortcut(activity,null,"MGAD",true,null)</li>
 */
public class ShortcutUtils {
    private static final String LOG_TAG = "ValretixAds_ShortcutUtils";
    /**
     * Key of the boolean extra that tells the launcher whether a shortcut with the same name may
     * be created again.
     */
    private static final String EXTRA_DUPLICATE = "duplicate";
    public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    public static final String ACTION_UNINSTALL_SHORTCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT";
    public static final String PERMISSION_INSTALL_SHORTCUT = "com.android.launcher.permission.INSTALL_SHORTCUT";
    public static final String PERMISSION_UNINSTALL_SHORTCUT = "com.android.launcher.permission.UNINSTALL_SHORTCUT";

    /**
     * Throws on every call, so the class is used only through its static methods, and even a
     * reflective call of this constructor fails.
     */
    private ShortcutUtils() throws InstantiationException {
        throw new InstantiationException("This class is not for instantiation");
    }

    /**
     * 快捷方式是否已经存在
     *
     * @param ctx  上下文环境
     * @param name 快捷方式的名称
     * @return 是否已经存在
     */
    public static boolean hasShortcut(Context ctx, String name) {
        // Returns false without querying when this permission is not declared, when no launcher
        // authority is found, or when the query yields a null cursor; otherwise true only if at
        // least one favorites row has exactly the given title.
        String READ_SETTINGS = "com.android.launcher.permission.READ_SETTINGS";
        boolean result = false;
        if (DeviceUtils.hasPermission(ctx.getApplicationContext(), READ_SETTINGS)) {
            String AUTHORITY = getLauncherAuthority(ctx);
            if (AUTHORITY != null) {
                Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");
                Logger.debug(LOG_TAG, "快捷方式是否存在: " + CONTENT_URI.toString());
                // Only the row count matters; the two projected columns are never read, and every
                // row with an identical title counts, whatever its target.
                Cursor c = ctx.getContentResolver().query(CONTENT_URI,
                        new String[]{"title", "iconResource"}, "title=?",
                        new String[]{name}, null);
                if (c != null) {
                    if (c.getCount() > 0) {
                        result = true;
                    }
                    c.close();
                }
            }
        } else {
            Logger.warn(LOG_TAG, "com.android.launcher|2|3.permission.READ_SETTINGS hadn't regited in the manifest!");
        }
        return result;
    }

    /**
     * Returns the authority of the first provider, in list order, whose read or write permission
     * matches com.android.launcher plus an optional single digit plus .permission.READ_SETTINGS.
     * For example, com.android.launcher3.permission.READ_SETTINGS matches but launcher10 does not.
     * Returns null when nothing matches.
     */
    static String getLauncherAuthority(Context ctx) {
        Logger.debug(LOG_TAG, "getAuthority");
        // the PackageManager method name is assembled piecewise and invoked by reflection
        StringBuffer sbffMethodName = new StringBuffer().append("").append("");
        sbffMethodName.append("nsta").append("lledP").append("ackages");
        List<PackageInfo> ls = null;
        try {
            // The method is found by name with one int parameter, then called with 8, and its
            // result is treated as a list of PackageInfo; any exception in lookup, access or call
            // is printed and leaves the list null, so the method returns null.
            Method mth = PackageManager.class.getDeclaredMethod(sbffMethodName.toString(), int.class);
            mth.setAccessible(true);
            ls = (List<PackageInfo>) mth.invoke(ctx.getPackageManager(), 8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ls != null) {
            for (PackageInfo p : ls) {
                ProviderInfo[] pi = p.providers;
                // Packages that expose no providers are skipped.
                if (pi == null) {
                    continue;
                }
                for (ProviderInfo info : pi) {
                    if (info.readPermission != null && info.readPermission.matches("com.android.launcher[\\d]?.permission.READ_SETTINGS")) {
                        return info.authority;
                    }
                    // A provider whose write permission, rather than its read permission, carries
                    // the pattern is accepted as well.
                    if (info.writePermission != null && info.writePermission.matches("com.android.launcher[\\d]?.permission.READ_SETTINGS")) {
                        return info.authority;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 添加快捷方式
     *
     * @param ctx          上下文环境
     * @param appIntent    需要启动的intent
     * @param shortcutName 快捷方式的名称
     * @param allowRepeat  是否允许重复创建
     * @param icon         快捷方式的图标
     */
    public static void addShortcut(Context ctx, Intent appIntent,
                                   String shortcutName, boolean allowRepeat, Bitmap icon) {
        // Sending the broadcast is the only step; nothing reports back whether a launcher handled
        // it, and a null icon or intent is put as a null extra.
        Intent intent = new Intent(ACTION_INSTALL_SHORTCUT);
        intent.putExtra(EXTRA_DUPLICATE, allowRepeat);
        intent.putExtra(android.content.Intent.EXTRA_SHORTCUT_NAME, shortcutName);
        intent.putExtra(android.content.Intent.EXTRA_SHORTCUT_ICON, icon);
        intent.putExtra(android.content.Intent.EXTRA_SHORTCUT_INTENT, appIntent);
        Logger.debug(LOG_TAG, "addShortcutIntent-->" + intent.getExtras());
        ctx.sendBroadcast(intent);
    }

    /**
     * 移除快捷方式<br><br>
     *
     * @param ctx       上下文环境
     * @param name      需要配置名称
     * @param iconResId 要移除的快捷方式的图标
     * @param intent    要移除的快捷方式的启动的intent
     */
    public static void removeShortcut(Context ctx, String name, Bitmap iconResId,
                                      Intent intent) {
        Intent shortcutIntent = new Intent(ACTION_UNINSTALL_SHORTCUT);
        // Uses the same extras as addShortcut, but the duplicate flag is always false here.
        shortcutIntent.putExtra(EXTRA_DUPLICATE, false);
        shortcutIntent.putExtra(android.content.Intent.EXTRA_SHORTCUT_NAME, name);
        shortcutIntent.putExtra(android.content.Intent.EXTRA_SHORTCUT_ICON, iconResId);
        shortcutIntent.putExtra(android.content.Intent.EXTRA_SHORTCUT_INTENT, intent);
        Logger.debug(LOG_TAG, "removeShortcut-->" + shortcutIntent.getExtras());
        ctx.sendBroadcast(shortcutIntent);
    }
}
