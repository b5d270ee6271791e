/*
 * Makes an activity translucent by calling Activity's hidden convertToTranslucent through
 * reflection. On Lollipop and later it reads the activity's own options and passes them to the
 * two-argument form; earlier versions use the one-argument form. Any failure along the way is
 * caught and ignored.
 */
package com.kwai.sogame.combus.ui.swipeback.util;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * 用于将Activity转化为透明的辅助类。
 */
public class TranslucentHelper {

    /**
     * 将制定的Activity的background背景（顶层透明背景）转化为透明
     */
    public static void convertToTranslucent(Activity a) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            convertToTranslucentWithOptions(a);
        } else {
            convertToTranslucentLegacy(a);
        }
    }

    public static void convertToTranslucentLegacy(Activity a) {
        try {
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            // The listener type is looked up by name among Activity's declared classes; if several
            // match, the last one wins.
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz);
            method.setAccessible(true);
            // Passes a null listener, so no conversion callback is requested.
            method.invoke(a, new Object[] {
                    null
            });
        } catch (Throwable t) {
        }
    }

    private static void convertToTranslucentWithOptions(Activity a) {
        try {
            // Reads back the options the activity currently holds so they can be passed into the
            // conversion call.
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(a);

            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            convertToTranslucent.invoke(a, null, options);
        } catch (Throwable t) {
        }
    }
}
