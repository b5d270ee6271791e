/*
 * Turns an activity's window translucent at runtime by reflectively calling Activity's hidden
 * convertToTranslucent. On Lollipop and later it uses the two-argument form that takes
 * ActivityOptions; before that it uses the one-argument form. Both paths find the nested
 * TranslucentConversionListener type by matching its simple name, since it is not public, and pass
 * null as the listener.
 */
package com.kwai.sogame.combus.swipeback.translucent;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import java.lang.reflect.Method;

public class SwipeBackActivityHelper {

    public static void makeTranslucent(Activity activity) {
        // From API 21 the overload that takes options is called; older releases get the
        // listener-only call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            makeTranslucentWithOptions(activity);
        }
        else {
            makeTranslucentLegacy(activity);
        }
    }

    // Calls the hidden Activity#convertToTranslucent via reflection; failures are ignored
    public static void makeTranslucentLegacy(Activity activity) {
        try {
            Class<?> translucentConversionListenerClazz = null;

            Class<?>[] classes = Activity.class.getDeclaredClasses();
            for (Class clazz : classes) {
                // There is no break, so if several nested classes match, the last one found wins.
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz);
            convertToTranslucent.setAccessible(true);
            // Wrapping null in an array passes one null argument; a bare null would be taken as an
            // empty argument list.
            convertToTranslucent.invoke(activity, new Object[] {
                null
            });
        }
        catch (Throwable t) {
        }
    }

    // Same as above, passing the activity's current options to the two-argument variant
    private static void makeTranslucentWithOptions(Activity activity) {
        try {
            // Fetches the activity's current options so they are passed through to the conversion
            // call.
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object opts = getActivityOptions.invoke(activity);

            Class<?> translucentConversionListenerClazz = null;
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            convertToTranslucent.invoke(activity, null, opts);
        }
        catch (Throwable t) {
        }
    }

}
