package com.kwai.chat.components.appbiz.style;

import android.app.Activity;

import com.kwai.chat.components.appbiz.statusbar.StatusBarManager;

/**
 * The window style of a screen: a transparent status bar where the phone allows it.
 */
public class ActivityStyleHelper {

    public static void init(Activity activity) {
        StatusBarManager.setTranslucentStatusOnEnable(activity);
    }

    /** Turns the transparent status bar on or off for the screen. */
    public static void setEnabled(Activity activity, boolean enabled) {
        StatusBarManager.setTranslucentStatus(activity, enabled);
    }
}
