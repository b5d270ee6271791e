/*
 * Decides whether the app may draw overlay windows, choosing a check by platform level. From
 * OREO_API_LEVEL up it probes by adding and removing a zero-size window. From M it asks
 * Settings.canDrawOverlays, and from KitKat it reads the app-op mode through reflection. Below
 * KitKat it returns true without checking, and each check returns false instead of throwing when
 * it fails.
 */
package app.core;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;

class OverlayPermission {

    public static boolean canDrawOverlay(Context context) {
        // The highest level is tested first, because each condition also holds on every newer
        // version.
        if (Build.VERSION.SDK_INT >= OverlayConstants.OREO_API_LEVEL) {
            return checkWindowOverlay(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return checkSettingsOverlay(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return checkAppOpsOverlay(context);
        }

        return true;
    }

    private static boolean checkWindowOverlay(Context context) {
        try {
            // Without a window service nothing can be probed, so the answer is false.
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                return false;
            }

            // Probe by adding and removing an empty overlay view
            View view = new View(context);
            WindowManager.LayoutParams params;
            if (Build.VERSION.SDK_INT >= OverlayConstants.OREO_API_LEVEL) {
                params = new WindowManager.LayoutParams(0, 0, OverlayConstants.OVERLAY_WINDOW_TYPE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        PixelFormat.TRANSPARENT);
            } else {
                params = new WindowManager.LayoutParams(0, 0, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        PixelFormat.TRANSPARENT);
            }

            view.setLayoutParams(params);
            // Without permission addView throws, which the catch below turns into false. Removing
            // the view at once keeps the probe from leaving a window on screen.
            windowManager.addView(view, params);
            windowManager.removeView(view);

            return true;
        } catch (Exception e) {
            return false;
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    private static boolean checkSettingsOverlay(Context context) {
        return Settings.canDrawOverlays(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private static boolean checkAppOpsOverlay(Context context) {
        // Starts false, so a missing service or any reflection failure reads as not allowed.
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                // Op 24 is the system alert window op; mode 0 means allowed
                Method dispatchMethod = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                int mode = (int) dispatchMethod.invoke(manager, 24,
                        Binder.getCallingUid(), context.getPackageName());
                result = mode == 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
