package com.kwai.chat.components.appbiz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import com.kwai.chat.components.appbiz.statusbar.StatusBarManager;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;

/**
 * The status bar set-up of a screen under the names its callers use: a transparent status bar
 * where the phone allows it, the bar's colour and dark or light text. The work is done by
 * {@link StatusBarManager}.
 */
public class ActivityHelper {

    // ---- transparent status bar, where the phone allows it ----

    public static void setTranslucentStatus(Activity activity) {
        StatusBarManager.setTranslucentStatusOnEnable(activity);
    }

    public static void setTranslucentStatusBar(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void makeStatusBarTransparent(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void setStatusBarTransparent(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void setTransparent(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void setTranslucent(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void applyTransparentStatusBar(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void enableImmersive(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void setImmersive(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void setupImmersive(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void applyImmersive(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void init(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void initWindow(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void setupWindow(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void applyWindowStyle(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void prepare(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void initStatusBar(Activity activity) {
        setTranslucentStatus(activity);
    }

    // ---- whether the phone allows a transparent status bar ----

    public static boolean isTranslucentStatusSupported() {
        return StatusBarManager.enableTranslucentStatus();
    }

    public static boolean isTranslucentStatusBarSupported() {
        return isTranslucentStatusSupported();
    }

    public static boolean isTranslucentStatusBar() {
        return isTranslucentStatusSupported();
    }

    public static boolean isTranslucentStatusEnabled() {
        return isTranslucentStatusSupported();
    }

    public static boolean isTranslucentStatus() {
        return isTranslucentStatusSupported();
    }

    public static boolean isTransparentStatusBarEnabled() {
        return isTranslucentStatusSupported();
    }

    public static boolean isStatusBarTransparent() {
        return isTranslucentStatusSupported();
    }

    public static boolean isTransparent() {
        return isTranslucentStatusSupported();
    }

    public static boolean isTranslucent() {
        return isTranslucentStatusSupported();
    }

    public static boolean isImmersiveEnabled() {
        return isTranslucentStatusSupported();
    }

    public static boolean isImmersive() {
        return isTranslucentStatusSupported();
    }

    public static boolean isImmersiveSupported() {
        return isTranslucentStatusSupported();
    }

    public static boolean isTransparentSupported() {
        return isTranslucentStatusSupported();
    }

    public static boolean isTranslucentSupported() {
        return isTranslucentStatusSupported();
    }

    public static boolean isSupported() {
        return isTranslucentStatusSupported();
    }

    public static int getStatusBarHeight(Context context) {
        return DisplayUtils.getStatusBarHeight(context);
    }

    public static int getStatusBarHeight() {
        return DisplayUtils.getStatusBarHeight(AppContext.getContext());
    }

    // ---- dark (true) or light text on the status bar ----

    public static void setStatusBarDarkMode(Activity activity, boolean darkMode) {
        StatusBarManager.setStatusBarDarkMode(activity, darkMode);
    }

    public static void setStatusBarLightMode(Activity activity, boolean darkText) {
        setStatusBarDarkMode(activity, darkText);
    }

    public static void setStatusBarDarkFont(Activity activity, boolean darkText) {
        setStatusBarDarkMode(activity, darkText);
    }

    public static void setStatusBarLight(Activity activity, boolean darkText) {
        setStatusBarDarkMode(activity, darkText);
    }

    public static void setStatusBarDarkText(Activity activity, boolean darkText) {
        setStatusBarDarkMode(activity, darkText);
    }

    public static void setLightMode(Activity activity, boolean darkText) {
        setStatusBarDarkMode(activity, darkText);
    }

    public static void setStatusBarMode(Activity activity, boolean darkText) {
        setStatusBarDarkMode(activity, darkText);
    }

    public static void setStatusBarDark(Activity activity, boolean darkText) {
        setStatusBarDarkMode(activity, darkText);
    }

    public static void setDarkMode(Activity activity, boolean darkText) {
        setStatusBarDarkMode(activity, darkText);
    }

    public static void setLightStatusBar(Activity activity, boolean darkText) {
        setStatusBarDarkMode(activity, darkText);
    }

    public static void setDarkText(Activity activity, boolean darkText) {
        setStatusBarDarkMode(activity, darkText);
    }

    public static void setDarkStatusBar(Activity activity, boolean darkText) {
        setStatusBarDarkMode(activity, darkText);
    }

    // ---- bar colour with dark or light text ----

    public static void setStatusBarColor(Activity activity, int colorResId, boolean darkText) {
        StatusBarManager.setStatusBarWithColorAndDarkMode(activity, colorResId, darkText);
    }

    public static void setStatusBarStyle(Activity activity, int colorResId, boolean darkText) {
        setStatusBarColor(activity, colorResId, darkText);
    }

    public static void setRootViewBackgroundResource(Activity activity, int colorResId, boolean darkText) {
        setStatusBarColor(activity, colorResId, darkText);
    }

    // ---- window ----

    /** A transparent status bar when true, the normal one when false. */
    public static void setWindowStyle(Activity activity, boolean translucent) {
        StatusBarManager.setTranslucentStatus(activity, translucent);
    }

    public static void setWindowMode(Activity activity, boolean translucent) {
        setWindowStyle(activity, translucent);
    }

    public static void configureWindow(Activity activity, boolean translucent) {
        setWindowStyle(activity, translucent);
    }

    /** The window's status bar feature: transparent when true, the normal bar when false. */
    public static void setWindowFeature(Activity activity, boolean translucent) {
        setWindowStyle(activity, translucent);
    }

    /** A swipe closed the screen: it finishes with no exit animation, the swipe was its animation. */
    public static void onSwipeFinish(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    public static void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setPortrait(Activity activity, boolean portrait) {
        activity.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /** Nothing is held for the screen, so there is nothing to let go. */
    public static void release(Activity activity) {
    }
}
