/*
 * Gives a notch height in pixels for the status-bar area. It checks vendor notch flags for Vivo,
 * Oppo and EMUI, each only on its own ROM, then an exact list of device models. Any hit returns
 * the same 32dp converted with the application context. Otherwise it returns 0.
 */
package com.kwai.sogame.combus.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.RomUtils;

import java.lang.reflect.Method;

/**
 * 刘海屏相关
 */
public class NotchScreenUtils {

    /**
     * The checks run in order and the first hit wins. Since every branch returns 32dp, order only
     * affects which probes run, and a device with no match gets 0.
     */
    public static int getNotchHeight() {
        if (RomUtils.isVivo() && hasNotchInVivo(GlobalData.app())) {
            return DisplayUtils.dip2px(GlobalData.app(), 32f);
        }
        if (RomUtils.isOppo() && hasNotchInOppo(GlobalData.app())) {
            return DisplayUtils.dip2px(GlobalData.app(), 32f);
        }
        if (RomUtils.isEmui() && hasNotchInHuawei(GlobalData.app())) {
            return DisplayUtils.dip2px(GlobalData.app(), 32f);
        }
        if (isSpecialNotchScreen()) {
            return DisplayUtils.dip2px(GlobalData.app(), 32f);
        }
        return 0;
    }

    /**
     * 判断oppo刘海屏
     */
    public static boolean hasNotchInOppo(Context context) {
        // Presence of a system feature string, with no reflection involved.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 判断vivo刘海屏
     */
    public static boolean hasNotchInVivo(Context context) {
        // Calls the vendor class by reflection, since it is absent from the public SDK. Any
        // failure, such as the class being missing on other devices, is printed and gives false.
        // The 32 argument is passed through as is.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(FtFeature, 32);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 判断华为刘海屏
     */
    public static boolean hasNotchInHuawei(Context context) {
        // Same reflective pattern as the Vivo check, with a static no-argument method. Any
        // exception gives false.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Exact, case-sensitive match on Build.MODEL. An empty model gives false.
     */
    private static boolean isLenoveZ5() {
        if (!TextUtils.isEmpty(Build.MODEL)) {
            return (Build.MODEL.equals("Lenovo L78011") || Build.MODEL.equals
                    ("Lenovo L78012"));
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
     * Covers models whose notch the vendor checks above do not report.
     */
    public static boolean isSpecialNotchScreen() {
        return isLenoveZ5() || isMi8();
    }
}
