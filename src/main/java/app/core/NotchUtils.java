/*
 * Reports a safe-area height for notched screens. It returns a fixed 32 dp in pixels when one of
 * three vendor ROM checks matches and that device reports a notch, and 0 otherwise. Each vendor
 * check uses its own mechanism: a package-manager system feature or reflection into a vendor
 * class. With reflection, any exception counts as no notch. The model check is a separate helper
 * that getNotchHeight does not call.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.RomUtils;

import java.lang.reflect.Method;

public class NotchUtils {

    // 获取刘海屏机器的安全距离
    public static int getNotchHeight() {
        // vivo是否是刘海屏手机 才能获取到notch高度大小
        if (RomUtils.isVivo() && hasFtFeatureNotch(AppContext.getContext())) {
            // The checks run in order and the first match wins. All three give the same 32 dp,
            // converted with the current display density.
            return DisplayUtils.dpToPx(AppContext.getContext(), 32f);
        }

        // Oppo是否是刘海屏手机 才能获取到notch高度大小
        if (RomUtils.isOppo() && hasHeteromorphism(AppContext.getContext())) {
            return DisplayUtils.dpToPx(AppContext.getContext(), 32f);
        }

        // 华为是否是刘海屏手机 才能获取到notch高度大小
        if (RomUtils.isEmui() && hasHuaweiNotch(AppContext.getContext())) {
            return DisplayUtils.dpToPx(AppContext.getContext(), 32f);
        }
        return 0;
    }

    /***
     * Oppo是否含有标记刘海的屏幕标志
     * (vivo/oppo 没有cutout的标志，但是有刘海)
     */
    public static boolean hasHeteromorphism(Context context) {
        // Asks the package manager for a declared feature string. Devices that do not declare it
        // return false.
        return context.getPackageManager()
                .hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /***
     * Vivo是否含有标记刘海的屏幕标志
     * (vivo/oppo 没有cutout的标志，但是有刘海)
     */
    public static boolean hasFtFeatureNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            // Reflection is used because this class exists only on that vendor's ROM. Elsewhere
            // loadClass throws, the catch logs it and ret stays false. The flag value is passed as
            // given.
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(ftFeature, 0x00000020);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /***
     * 华为是否是刘海屏手机
     */
    public static boolean hasHuaweiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            // Uses the same pattern with a no-argument method. Any reflection failure leaves the
            // result false.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    // 是否是联想刘海屏机型
    public static boolean isLenovoNotchModel() {
        // Matches two exact model strings. The emptiness check runs first, so a null model returns
        // false instead of reaching equals.
        if (!TextUtils.isEmpty(Build.MODEL)) {
            if (Build.MODEL.equals("Lenovo L78011")
                    || Build.MODEL.equals("Lenovo L78012")) {
                return true;
            }
        }
        return false;
    }
}
