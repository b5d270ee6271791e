/*
 * Applies status bar translucency, a tint color and dark text across Android versions and vendor
 * ROMs. checkRomType classifies the device once into sRomType, and the public methods read that
 * cached type. Text color is always set through the M API path first, then also through a
 * reflection path chosen by the ROM type. Tinting uses SystemBarTintManager over a translucent
 * status bar, so the color methods make the bar translucent first.
 */
package com.kwai.chat.components.appbiz.statusbar;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.kwai.chat.components.utils.RomUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Activity 状态栏相关的统一处理类，处理的内容包括：
 * 1. 状态栏为黑色文字
 * 2. 设置状态栏背景色
 * 3. 设置状态栏透明
 */
public class StatusBarManager {
    private static final int ROM_TYPE_UNKNOWN = -1;
    private static final int ROM_TYPE_NONE = 0;
    private static final int ROM_TYPE_M = 1;
    private static final int ROM_TYPE_MIUI = 2;
    private static final int ROM_TYPE_FLYME = 3;

    /**
     * Holds ROM_TYPE_UNKNOWN until checkRomType runs. After that it does not change for the life
     * of the process.
     */
    private static int sRomType = ROM_TYPE_UNKNOWN;

    /**
     * 在当前手机上是否允许设置状态栏的颜色
     *
     * @return true：允许
     */
    public static boolean enableTranslucentStatus() {
        checkRomType();
        // Only ROM_TYPE_NONE returns false; that is a pre-M device not detected as either vendor
        // ROM.
        return sRomType == ROM_TYPE_M || sRomType == ROM_TYPE_MIUI || sRomType == ROM_TYPE_FLYME;
    }

    /**
     * 当设置允许的情况下，设置透明状态栏
     *
     * @param activity activity
     */
    public static void setTranslucentStatusOnEnable(Activity activity) {
        if (enableTranslucentStatus()) {
            setTranslucentStatus(activity, true);
        }
    }

    /**
     * 设置状态栏透明
     *
     * @param activity activity
     * @param enable   true：透明
     */
    @TargetApi(19)
    public static void setTranslucentStatus(Activity activity, boolean enable) {
        // 设置状态栏透明
        Window window = activity.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        // Only the translucent status flag is toggled; other window flags keep their values.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (enable) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }

    /**
     * 设置状态栏背景色
     *
     * @param activity activity
     * @param resId    背景色
     */
    public static void setStatusBarWithColor(Activity activity, int resId) {
        // Translucency is set first so the tint view drawn by SystemBarTintManager shows behind
        // the status bar. resId is a color resource resolved through getColor.
        setTranslucentStatus(activity, true);
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setTintColor(activity.getResources().getColor(resId));
    }

    /**
     * 设置状态栏背景色，并设置是否是黑色文字模式（不同手机系统有不同对待）
     *
     * @param activity activity
     * @param resId    背景色
     * @param darkMode true：黑色文字模式
     */
    public static void setStatusBarWithColorAndDarkMode(Activity activity, int resId, boolean darkMode) {
        // Unlike setStatusBarWithColor, this also tints the navigation bar. checkRomType must run
        // before sRomType is read below.
        checkRomType();
        setTranslucentStatus(activity, true);
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(activity.getResources().getColor(resId));
        // The M path runs for every ROM type and returns false below M. The vendor call then also
        // applies for ROM_TYPE_MIUI or ROM_TYPE_FLYME, even on M and above.
        setMStatusBarDarkMode(activity, darkMode);
        if (sRomType == ROM_TYPE_MIUI) {
            setMiuiStatusBarDarkMode(activity, darkMode);
        } else if (sRomType == ROM_TYPE_FLYME) {
            setFlymeStatusBarDarkMode(activity, darkMode);
        }
    }

    /**
     * 设置状态栏文字颜色
     *
     * @param activity 调用的activity
     * @param darkMode true：黑色文字
     */
    public static void setStatusBarDarkMode(Activity activity, boolean darkMode) {
        checkRomType();
        setMStatusBarDarkMode(activity, darkMode);
        if (sRomType == ROM_TYPE_MIUI) {
            setMiuiStatusBarDarkMode(activity, darkMode);
        } else if (sRomType == ROM_TYPE_FLYME) {
            setFlymeStatusBarDarkMode(activity, darkMode);
        }
    }

    /**
     * 在6+系统上将状态栏文字改为黑色
     */
    public static boolean setMStatusBarDarkMode(Activity activity, boolean darkMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            // The light status bar flag only takes effect when the window draws the system bar
            // backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (darkMode) {
                // setSystemUiVisibility replaces the whole visibility value, so any other system
                // UI flags already on the decor view are cleared here and in the else branch.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 通过反射设置 MIUI 状态栏的黑色文字标志
     */
    private static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            // Any reflection failure, such as the class, field or method being absent, is caught
            // and reported as false.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The first argument is the dark flag or 0, and the second is always the flag itself,
            // so only the first argument changes between dark and light.
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Flyme 系统中，状态栏前景色由 WindowManager.LayoutParams 的 meizuFlags 进行管理，此处通过反射设置
     */
    private static boolean setFlymeStatusBarDarkMode(Activity activity, boolean dark) {
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // If either field is missing, getDeclaredField throws, the exception is swallowed
                // and false is returned.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // For example, with bit 0x200 and meizuFlags 0x1, dark gives 0x201 and light gives
                // 0x1. setAttributes then pushes the changed params to the window.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 只检查一次
     */
    private static void checkRomType() {
        // Order matters: the vendor checks come before the SDK level, so a device RomUtils.isMiui
        // accepts on M is typed ROM_TYPE_MIUI, not ROM_TYPE_M.
        if (sRomType == ROM_TYPE_UNKNOWN) {
            if (RomUtils.isMiui()) {
                sRomType = ROM_TYPE_MIUI;
            } else if (RomUtils.isFlyme()) {
                sRomType = ROM_TYPE_FLYME;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                sRomType = ROM_TYPE_M;
            } else {
                sRomType = ROM_TYPE_NONE;
            }
        }
    }
}
