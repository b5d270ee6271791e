/*
 * Caches screen size and density figures from the application's display metrics, and can rescale
 * those metrics so that a design width maps onto the device's short side. init must run first. It
 * stores the application and the metrics object that later methods depend on. It also orders the
 * two sides so the short side is never larger than the long one, and calls applyDesignWidth when a
 * positive width is given. The getters return the cached statics.
 */
package com.kwai.chat.components.appbiz;

import android.app.Application;
import android.util.DisplayMetrics;

import com.kwai.chat.components.utils.AppUtils;

public class ScreenMetrics {
    private static int shortSide;
    private static int longSide;
    private static DisplayMetrics displayMetrics;
    private static int densityDpi;
    private static float density;
    private static float densityScale;
    static float scaledDensity;
    private static float scaledDensityScale;
    private static int scaledDpi;
    /**
     * -1 means not fetched yet; getRealHeight fills it on first use.
     */
    private static int statusBarHeight = -1;
    static Application application;

    public static int getDensityDpi() {
        return densityDpi;
    }

    public static void init(Application app) {
        init(app, -1);
    }

    public static void init(Application app, int designWidth) {
        application = app;
        displayMetrics = app.getResources().getDisplayMetrics();
        density = displayMetrics.density;
        scaledDensity = displayMetrics.scaledDensity;
        densityDpi = displayMetrics.densityDpi;
        shortSide = displayMetrics.widthPixels;
        longSide = displayMetrics.heightPixels;
        // Swap so shortSide is the smaller value in either orientation; e.g. 2340x1080 gives short
        // 1080 and long 2340.
        if (shortSide > longSide) {
            int tmp = shortSide;
            shortSide = longSide;
            longSide = tmp;
        }
        if (designWidth > 0) {
            applyDesignWidth(designWidth);
        }
    }

    public static int getShortSide() {
        return shortSide;
    }

    public static int getLongSide() {
        return longSide;
    }

    public static int getRealHeight() {
        if (statusBarHeight == -1) {
            // Needs init to have set application; if the call itself yields -1, it is retried on
            // each later call.
            statusBarHeight = AppUtils.getRealScreenHeight(application);
        }
        // Never reports less than the long side taken from display metrics.
        return Math.max(longSide, statusBarHeight);
    }

    /**
     * Uses the cached short side, so init must have run before this is called on its own.
     */
    public static void applyDesignWidth(int target) {
        int current = getShortSide();
        applyDensity(current, target);
    }

    private static void applyDensity(int current, int target) {
        application.registerComponentCallbacks(new FontScaleListener());
        // Example: short side 1080, target 360, density 3.0 and scaledDensity 3.3 from init give
        // densityScale 3.0, scaledDensityScale 3.0*1.1=3.3 and scaledDpi 3.0*160=480, so the
        // font-to-density ratio is kept.
        densityScale = current * 1f / target;
        scaledDensityScale = densityScale * (scaledDensity / density);
        scaledDpi = (int) (densityScale * DisplayMetrics.DENSITY_DEFAULT);

        // Writes into the metrics object captured in init, so code that reads that same object
        // afterwards sees the design-width values.
        displayMetrics.density = densityScale;
        displayMetrics.scaledDensity = scaledDensityScale;
        displayMetrics.densityDpi = scaledDpi;
    }

    public static int getScreenWidth() {
        return getShortSide();
    }

    public static int getScreenHeight() {
        return getLongSide();
    }
}
