/*
 * Sets status bar translucency, tint colour and dark icon mode on an Activity window. detectRom
 * classifies the device once and caches the result in romType. The mode setters apply the API 23
 * system flag first and then the vendor-specific reflection for ROM_MIUI or ROM_MEIZU. The colour
 * setters make the status bar translucent and draw the colour over it with SystemBarTintManager.
 * Reflection failures are swallowed and reported only through the boolean results.
 */
package com.kwai.chat.components.appbiz.statusbar;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.kwai.chat.components.utils.RomUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏辅助类，提供设置状态栏暗黑模式，状态栏颜色的能力。
 */
public class StatusBarHelper {
    private static final int ROM_UNKNOWN = -1;
    private static final int ROM_DEFAULT = 0;
    private static final int ROM_ANDROID = 1;
    private static final int ROM_MIUI = 2;
    private static final int ROM_MEIZU = 3;

    /**
     * Cached result of detectRom; ROM_UNKNOWN means detection has not run yet.
     */
    private static int romType = ROM_UNKNOWN;

    public static boolean isDarkModeSupported() {
        detectRom();
        // True for ROM_ANDROID, ROM_MIUI and ROM_MEIZU. ROM_DEFAULT, a device below API 23 with
        // neither vendor ROM, gives false.
        return (romType >= ROM_ANDROID && romType <= ROM_MEIZU);
    }

    /**
     * 如果系统支持状态栏暗黑模式，则给Activity设置状态栏的透明标志位。
     */
    public static void setStatusBarDark(final Activity activity) {
        // Only turns on the translucent status flag when dark mode is supported; the icon mode is
        // not changed here.
        if (isDarkModeSupported()) {
            setTranslucentFlag(activity, true);
        }
    }

    /**
     * 设置当前的状态栏的透明标志位，修改成是否透明的状态。
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentFlag(final Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only the translucent status flag is set or cleared; other window flags are kept.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * statusTintColor is a colour resource id resolved with getColor; a raw colour value that is
     * not a resource id throws Resources.NotFoundException.
     */
    public static void setStatusBarColor(final Activity activity, int statusTintColor) {
        setTranslucentFlag(activity, true);

        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(activity.getResources().getColor(statusTintColor));
    }

    public static void setStatusBarColorAndMode(final Activity activity, int statusTintColor, boolean dark) {
        detectRom();

        setTranslucentFlag(activity, true);

        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        // Unlike setStatusBarColor, this also enables the navigation bar tint, though no
        // navigation colour is set here.
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setStatusBarTintColor(activity.getResources().getColor(statusTintColor));

        // On API 23 and above the system flag is always set, and a vendor ROM then also gets its
        // own flag, so both can apply together.
        setMarshmallowDarkMode(activity, dark);

        if (romType == ROM_MIUI) {
            setMiuiDarkMode(activity, dark);
        } else if (romType == ROM_MEIZU) {
            setMeizuDarkMode(activity, dark);
        }
    }

    /**
     * 设置操作系统状态栏是否开启清晰模式，只有6.0的Default，MIUI，Flyme三个操作系统支持。
     *
     * @param dark     是否为暗黑模式
     */
    public static void setDarkMode(final Activity activity, boolean dark) {
        detectRom();

        setMarshmallowDarkMode(activity, dark);

        if (romType == ROM_MIUI) {
            setMiuiDarkMode(activity, dark);
        } else if (romType == ROM_MEIZU) {
            setMeizuDarkMode(activity, dark);
        }
    }

    /**
     * 设置系统状态栏的模式。
     */
    public static boolean setMarshmallowDarkMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (dark) {
                // setSystemUiVisibility replaces all visibility flags instead of adding one, so
                // both branches clear other UI flags set on the decor view.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }

            return true;
        }

        return false;
    }

    /**
     * 对于MIUI设备进行特殊处理
     *
     * @param dark 是否设置为暗黑模式。
     */
    private static boolean setMiuiDarkMode(Activity activity, boolean dark) {
        Class<? extends Window> clazz = activity.getWindow().getClass();

        try {
            int darkModeFlag;

            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");

            // The static field is read by reflection, and the argument passed is ignored for
            // static fields.
            darkModeFlag = field.getInt(layoutParams);

            final Method extraMthod = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask; passing the flag as the mask with 0 as the
            // value clears it when dark is false.
            extraMthod.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);

            return true;
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * 修改魅族的状态栏字体颜色
     */
    private static boolean setMeizuDarkMode(Activity activity, boolean dark) {
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // A read-modify-write of the hidden flag field: only the dark icon bit is set or
                // cleared, and the attributes are then applied back to the window.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;// 需要统一status bar字体颜色时使用 在此去掉（而非添加）改bit位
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
     * 侦测当前ROM的类型，并决定采用怎样的状态栏颜色修改方案。
     */
    private static void detectRom() {
        // The first match wins, and the vendor checks come before the SDK level, so a ROM_MIUI or
        // ROM_MEIZU device on API 23 is never ROM_ANDROID.
        if (romType == ROM_UNKNOWN) {
            if (RomUtils.isMiui()) {
                romType = ROM_MIUI;
            } else if (RomUtils.isFlyme()) {
                romType = ROM_MEIZU;
            } else if (Build.VERSION.SDK_INT >= 23) {
                romType = ROM_ANDROID;
            } else {
                romType = ROM_DEFAULT;
            }
        }
    }

    // the other names its callers use

    public static void setTranslucent(Activity activity) {
        setTranslucentFlag(activity, true);
    }

    public static void setDarkText(Activity activity, boolean dark) {
        setDarkMode(activity, dark);
    }

    public static int getStatusBarHeight(Context context) {
        return com.kwai.chat.components.utils.DisplayUtils.getStatusBarHeight(context);
    }
}
