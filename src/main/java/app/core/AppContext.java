/*
 * Holds process-wide Android state in static fields: the application context and main Handler set
 * by init, an Application and an enabled flag set by their setters, and screen metrics filled
 * lazily. Each metric getter calls loadMetrics with the stored context, so metrics stay zero until
 * init has run, and are then read once and cached for the life of the process.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.kwai.chat.components.mylogger.Asserts;
import com.kwai.chat.components.utils.SystemUtils;

public class AppContext {
    private static Context appContext;

    private static Application application;

    private static boolean enabled;
    private static volatile Handler mainHandler;
    private static volatile boolean metricsLoaded;
    private static float dpiScale;
    private static float density;
    private static int screenWidth;
    private static int screenHeight;
    private static int navigationBarHeight;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        AppContext.enabled = enabled;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Scale relative to 240 dpi: a densityDpi of 480 gives 2.0, and 320 gives about 1.33.
     */
    public static float getDpiScale() {
        loadMetrics(appContext);
        return dpiScale;
    }

    public static float getDensity() {
        loadMetrics(appContext);
        return density;
    }

    public static int getScreenWidth() {
        loadMetrics(appContext);
        return screenWidth;
    }

    public static int getScreenHeight() {
        loadMetrics(appContext);
        return screenHeight;
    }

    /**
     * Returns the larger of the portrait height and the value SystemUtils.getRealScreenHeight
     * gave; heights of 1920 and 2040 return 2040.
     */
    public static int getMaxDimension() {
        loadMetrics(appContext);
        return Math.max(screenHeight, navigationBarHeight);
    }

    /**
     * 返回全局的Context上下文。
     *
     * @return 全局Context
     */
    public static Context getContext() {
        return appContext;
    }

    /**
     * The context must not be null, or Asserts.requireTrue fails. The Handler is built only on the
     * first call and has no Looper argument, so it binds to the Looper of the thread that first
     * calls init; call it from the main thread.
     */
    public static void init(Context appCtx) {
        Asserts.requireTrue(appCtx != null, "Ary you kidding me ? context is null");

        if (appCtx instanceof Application) {
            // The application context is stored; a context without one is kept as given.
            appContext = appCtx.getApplicationContext();
        } else {
            Context ctx = appCtx.getApplicationContext();
            appContext = ctx != null ? ctx : appCtx;
        }

        if (mainHandler == null) {
            mainHandler = new Handler();
        }
    }

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        AppContext.application = application;
    }

    public static void loadMetrics(Context context) {
        // The flag is set only after a successful read, so calls with a null context or null
        // resources leave the metrics at zero and are retried later.
        if (!metricsLoaded && context != null && context.getResources() != null) {
            DisplayMetrics metrix = context.getResources().getDisplayMetrics();

            screenWidth = metrix.widthPixels;
            screenHeight = metrix.heightPixels;
            navigationBarHeight = SystemUtils.getRealScreenHeight(context);

            dpiScale = metrix.densityDpi / 240f;
            density = metrix.density;

            // Width always holds the shorter side: a landscape read of 1920x1080 stores width 1080
            // and height 1920.
            if (screenWidth > screenHeight) {
                int tmp = screenHeight;
                screenHeight = screenWidth;
                screenWidth = tmp;
            }

            metricsLoaded = true;
        }
    }
}
