package com.kwai.sogame.combus.jump;

import android.util.ArrayMap;
import android.util.Pair;

/**
 * sogame://xxx   xxx的路由
 * 跳转路由
 */
public final class JumpRouter {

    public static final String ACTION_LOGIN = "com.kwai.sogame.intent.ACTION_LOGIN";
    public static final String ACTION_MAIN = "com.kwai.sogame.intent.ACTION_MAIN";
    public static final String ACTION_OATH = "authorization";
    public static final String ACTION_GOTOTAB = "gototab";
    public static final String ACTION_GOTOPAGE = "gotopage";
    public static final String ACTION_GOTOWEB = "gotoweb";
    public static final String ACTION_INSTALLAPK = "installapk";

    /**
     * Key is the route name; in the value, first is the launch action and second is the activity
     * class string.
     */
    static final ArrayMap<String, Pair<String, String>> sSchemeActions = new ArrayMap<>();

    /**
     * Installs the five built-in routes. Each uses an empty class string, and four of them launch
     * ACTION_MAIN.
     */
    public static final void registerDefaults() {
        register(ACTION_OATH, "com.kwai.sogame.intent.ACTION_OAUTH", "");
        register(ACTION_GOTOTAB, ACTION_MAIN, "");
        register(ACTION_GOTOPAGE, ACTION_MAIN, "");
        register(ACTION_GOTOWEB, ACTION_MAIN, "");
        register(ACTION_INSTALLAPK, ACTION_MAIN, "");
    }

    public static final Pair getEntry(String host) {
        synchronized (sSchemeActions) {
            return sSchemeActions.get(host);
        }
    }

    /**
     * Registering a route that already exists replaces its earlier pair.
     */
    public static final void register(String action, String launchAction, String activityClass) {
        synchronized (sSchemeActions) {
            sSchemeActions.put(action, new Pair<>(launchAction, activityClass));
        }
    }

    /**
     * After registerDefaults, getAction("gototab") returns ACTION_MAIN and getExtra("gototab")
     * returns the empty string; an unknown host gives null from both.
     */
    public static final String getAction(String host) {
        synchronized (sSchemeActions) {
            return sSchemeActions.containsKey(host) ? sSchemeActions.get(host).first : null;
        }
    }

    public static final String getExtra(String action) {
        synchronized (sSchemeActions) {
            return sSchemeActions.containsKey(action) ? sSchemeActions.get(action).second : null;
        }
    }
}
