/*
 * SwipeBackUtils switches an activity's window translucency using hidden Activity methods.
 * convertActivityFromTranslucent calls the no-argument method. convertActivityToTranslucent
 * chooses between two lookups by SDK level, because the hidden method's parameter list differs.
 * Every reflective path catches Throwable and does nothing. Where a method or nested class is
 * absent, the call silently does nothing and the caller gets no signal.
 */
package com.kwai.sogame.combus.ui.swipeback.util;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * 通过反射调用 Activity 中的 convertFromTranslucent 和 convertToTranslucent，
 * 切换窗口的半透明状态。
 */
public class SwipeBackUtils {

    public static void convertActivityFromTranslucent(Activity activity) {
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable t) {
        }
    }

    public static void convertActivityToTranslucent(Activity activity) {
        // From API 21 the code looks up convertToTranslucent with an extra ActivityOptions
        // parameter. Below that it looks up the version taking only the listener parameter.
        if (Build.VERSION.SDK_INT >= 21) {
            convertActivityToTranslucentAfterL(activity);
        } else {
            convertActivityToTranslucentBeforeL(activity);
        }
    }

    public static void convertActivityToTranslucentBeforeL(Activity activity) {
        try {
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class<?> clazz : classes) {
                // The match is a substring of the simple name. If several nested classes match,
                // the last one scanned wins.
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz);
            method.setAccessible(true);
            // The null is wrapped in an array so that invoke receives one null argument. A bare
            // null would be read as an empty argument list and would not match the one-parameter
            // method.
            method.invoke(activity, new Object[]{null});
        } catch (Throwable t) {
        }
    }

    private static void convertActivityToTranslucentAfterL(Activity activity) {
        try {
            // The activity's own options are fetched so they can be passed back unchanged as the
            // second argument.
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(activity);

            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class<?> clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            convertToTranslucent.invoke(activity, null, options);
        } catch (Throwable t) {
        }
    }
}
