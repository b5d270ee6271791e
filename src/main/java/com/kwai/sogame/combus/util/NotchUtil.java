/*
 * Reports a fixed notch height in pixels when the device is detected as having a notch.
 * getNotchHeight tries ROM-specific checks in turn, each gated by RomUtils, then a list of exact
 * Build.MODEL names. It returns 32dp in pixels for the first match and 0 otherwise. Two of the ROM
 * checks call system classes through reflection, and the third reads a package-manager system
 * feature.
 */
package com.kwai.sogame.combus.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.RomUtils;

import java.lang.reflect.Method;

public class NotchUtil {

    /**
     * Every match returns the same 32dp, so the checks only decide between that value and 0; the
     * app context supplies the density for the conversion.
     */
    public static int getNotchHeight() {
        if (RomUtils.isVivo() && NotchUtil.hasVivoNotch(AppContext.getContext())) {
            return DisplayUtils.dpToPx(AppContext.getContext(), 32.0f);
        } else if (RomUtils.isOppo() && NotchUtil.hasOppoNotch(AppContext.getContext())) {
            return DisplayUtils.dpToPx(AppContext.getContext(), 32.0f);
        } else if (RomUtils.isEmui() && NotchUtil.hasHuaweiNotch(AppContext.getContext())) {
            return DisplayUtils.dpToPx(AppContext.getContext(), 32.0f);
        } else if (NotchUtil.hasNotch()) {
            return DisplayUtils.dpToPx(AppContext.getContext(), 32.0f);
        } else {
            return 0;
        }
    }

    /**
     * OPPO 是否存在刘海
     */
    public static boolean hasOppoNotch(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * VIVO 是否存在刘海
     */
    public static boolean hasVivoNotch(Context context) {
        // Loads the class by name and calls its static method with a flag argument; a missing
        // class or method, or any failure during the call, is printed and reported as no notch.
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class<?> ftFeature = classLoader.loadClass("android.util.FtFeature");
            Method method = ftFeature.getMethod("isFeatureSupport", int.class);
            ret = (Boolean) method.invoke(ftFeature, 0x00000020);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 华为 是否存在刘海
     */
    public static boolean hasHuaweiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class<?> hwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The class object is passed as the receiver, which reflection ignores for a static
            // method; any failure yields false.
            ret = (Boolean) get.invoke(hwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private static boolean isLenovoNotch() {
        // Exact, case-sensitive model match; a null or empty model counts as no notch.
        if (!TextUtils.isEmpty(Build.MODEL)) {
            return (Build.MODEL.equals("Lenovo L78011") || Build.MODEL.equals("Lenovo L78012"));
        }
        return false;
    }

    private static boolean isMi8() {
        if (!TextUtils.isEmpty(Build.MODEL)) {
            return (Build.MODEL.equals("MI 8"));
        }
        return false;
    }

    /**
     * Fallback that getNotchHeight uses when no ROM-specific check matched.
     */
    public static boolean hasNotch() {
        return isLenovoNotch() || isMi8();
    }

}
