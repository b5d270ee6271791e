/*
 * Entry point that starts the SDK once per process and holds the app options and context.
 * sharedAds lazily creates the single instance with debug logging off; startWithOptions then
 * stores the options and application context, starts the lifecycle manager and the file and view
 * id helpers, initializes the core, loads settings, starts location tracking and reports an init
 * event. The static isInited flag blocks a second start, and adapters read getOptions and
 * getContext, so those are only meaningful after a successful start.
 */
package com.sigmob.windad;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.text.TextUtils;

import com.sigmob.sdk.base.core.SdkContext;
import com.sigmob.sdk.base.common.LogUtils.Logger;
import com.sigmob.sdk.base.common.SdkConfig;
import com.sigmob.sdk.base.common.SdkConstants;
import com.sigmob.sdk.base.common.device.FileUtils;
import com.sigmob.sdk.base.common.device.ViewIdUtils;
import com.sigmob.sdk.base.common.eventTrack.EventTracker;
import com.sigmob.sdk.base.common.eventTrack.EventType;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

public class WindAds {
    private static volatile WindAds instance;
    private WindAdOptions options = null;
    private Context context;
    private boolean debugEnabled;


    /**
     * Set true only after every init step in startWithOptions has succeeded.
     */
    public static boolean isInited = false;

    public static WindAds sharedAds() {
        if (instance == null) {
            synchronized (WindAds.class) {
                if (instance == null) {
                    instance = new WindAds();
                    instance.setDebugEnable(false);
                }
            }
        }
        return instance;
    }

    private WindAds() {

        isInited = false;
    }


    private static void reportInitEvent() {
        EventTracker evTracker = EventTracker.getInstance();
        Map<String, String> args = new HashMap<String, String>();
        args.put("category", "init");
        evTracker.trackEvent(null, EventType.WIND_INIT, args);
    }

    private static void initCore(Context context) {
        SdkContext.init(context);

    }

    private static void initLocationMonitor() {
        try {
            // A missing or failing location service is logged at debug level and does not stop
            // start-up.
            com.sigmob.sdk.base.service.ServiceManager.getService("LocationService").start();
        } catch (Throwable e) {
            Logger.debug("initLocationMonitor fail", e);
        }
    }

    private static void initSettings() {
        SdkConfig.getInstance().load();
    }


    /**
     * context is assigned only in startWithOptions, so this needs a prior start.
     */
    public Context getContext() {
        return context.getApplicationContext();
    }

    public WindAdOptions getOptions() {
        return options;
    }

    public boolean isDebugEnable() {
        return debugEnabled;
    }

    public void setDebugEnable(boolean enable) {
        this.debugEnabled = enable;
        // With the SDK debug constant on, enabling logs at FINE, otherwise at INFO; disabling
        // always logs only SEVERE.
        Level log_level = SdkConstants.DEBUG ? (enable ? Level.FINE : Level.SEVERE)
                : (enable ? Level.INFO : Level.SEVERE);
        Logger.setLevel(log_level);
    }

    /**
     * start Wind Ads with Options
     *
     * @return boolean start status
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    public boolean startWithOptions(@NonNull final Activity activity, @NonNull WindAdOptions options) {
        if (options == null || TextUtils.isEmpty(options.getAppId())) {
            Logger.error("invalid Options "  + options);
            return false;
        }

        // Application lifecycle callbacks exist only from API level 14, so older devices are
        // refused as well as repeat starts.
        if (isInited || Build.VERSION.SDK_INT < 14) {

            Logger.debug("already startWithOptions");
            return false;
        }

        try {
            // Options and context are stored before the steps that may throw, so after a failure
            // they stay set while isInited stays false and a retry is allowed.
            this.options = options;
            this.context = activity.getApplicationContext();
            WindAdLifecycleManager.initInstance(activity);

            FileUtils.initialize("sigmob", activity.getApplicationContext(), "sigmob");
            ViewIdUtils.initialize(activity.getApplicationContext(), options.getAppId(), options.getAppKey());

            initCore(activity.getApplicationContext());
            initSettings();
            initLocationMonitor();
            reportInitEvent();
            isInited = true;
        }catch (Throwable e){
            Logger.error(e.getMessage());
            return false;
        }
        return true;
    }
}
