package com.kwai.chat.kwailink.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.kwai.chat.kwailink.account.ConnectionManager;
import com.kwai.chat.kwailink.os.network.NetworkHelper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The link service's run switches: the app's foreground/background/power-save state (kept by
 * {@link RuntimeStateManager}), whether the link runs at all (only with a signed-in account),
 * the feature switches of the "kwailink_switch" preferences, and the periodic check of a link
 * that looks open but may be dead. Observers hear of each state change.
 */
public class LinkSwitch {

    /** Hears of changes of the app's run state, and of each periodic link check. */
    public interface RuntimeObserver {
        void onRuntimeChanged(RuntimeInfo lastRuntime, RuntimeInfo runtime, boolean networkChanged);

        void onRefresh();
    }

    /** The app state and network at one moment. */
    public static class RuntimeInfo {
        private final String state;
        private final boolean networkAvailable;
        private final String networkKey;

        RuntimeInfo() {
            state = RuntimeStateManager.isPowerSaveState() ? "POWERSAVE"
                    : (RuntimeStateManager.isForeground() ? "FOREGROUND" : "BACKGROUND");
            networkAvailable = NetworkHelper.isNetworkAvailable();
            networkKey = NetworkHelper.getNetworkKey();
        }

        public String getDescription() {
            return state + (networkAvailable ? ", net=" + networkKey : ", no net");
        }
    }

    private static final String PREF_FILE_NAME = "kwailink_switch";

    private static final CopyOnWriteArrayList<RuntimeObserver> observers = new CopyOnWriteArrayList<>();
    private static volatile RuntimeInfo lastRuntime;
    private static volatile boolean unbound;
    private static Handler handler;
    private static Runnable refreshTask;

    public static void addListener(RuntimeObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static boolean isBackground() {
        return RuntimeStateManager.isBackgroundState();
    }

    public static boolean isPowerSaveMode() {
        return RuntimeStateManager.isPowerSaveState();
    }

    public static void setBackground(boolean background) {
        RuntimeStateManager.setAppBackground(background);
        notifyChanged();
    }

    /** Applies the state after delay ms (at once for 0 or less); a newer call replaces a pending one. */
    public static synchronized void setBackgroundState(final boolean background, int delay) {
        Handler h = handler();
        h.removeCallbacksAndMessages(BACKGROUND_TOKEN);
        Runnable r = new Runnable() {
            @Override
            public void run() {
                setBackground(background);
            }
        };
        h.postAtTime(r, BACKGROUND_TOKEN, android.os.SystemClock.uptimeMillis() + Math.max(0, delay));
    }

    private static final Object BACKGROUND_TOKEN = new Object();

    /** The link runs only while an account with a service token is signed in. */
    public static boolean isStopped() {
        return !ConnectionManager.getInstance().hasServiceToken();
    }

    /** The push switch the server is told about: on while the link runs. */
    public static boolean isOn() {
        return !isStopped();
    }

    public static boolean isNetworkUnavailable() {
        return !NetworkHelper.isNetworkAvailable();
    }

    /** The heartbeat alarm runs while the link runs and the app is not in power save. */
    public static boolean isAlarmEnabled() {
        return !isStopped() && !isPowerSaveMode();
    }

    /** Set while no client is bound to the service. */
    public static void setUnbound(boolean value) {
        unbound = value;
    }

    /** Crashes of the link process are counted per day (a crashing service stops restarting). */
    public static boolean isCrashCountEnabled() {
        return !prefBoolean("crash_count_disabled");
    }

    public static boolean isReportDisabled() {
        return prefBoolean("report_disabled");
    }

    public static boolean isWakeLockDisabled() {
        return prefBoolean("wake_lock_disabled");
    }

    public static boolean isBroadcastDisabled() {
        return prefBoolean("broadcast_disabled");
    }

    /**
     * Turns the periodic check of the open link on or off; each check (every interval ms) calls
     * onRefresh on the observers.
     */
    public static synchronized void setCheckFakeConnection(boolean enabled, int interval) {
        final Handler h = handler();
        if (refreshTask != null) {
            h.removeCallbacks(refreshTask);
            refreshTask = null;
        }
        if (!enabled || interval <= 0) {
            return;
        }
        final long period = interval;
        refreshTask = new Runnable() {
            @Override
            public void run() {
                for (RuntimeObserver observer : observers) {
                    observer.onRefresh();
                }
                h.postDelayed(this, period);
            }
        };
        h.postDelayed(refreshTask, period);
    }

    private static void notifyChanged() {
        RuntimeInfo last = lastRuntime != null ? lastRuntime : new RuntimeInfo();
        RuntimeInfo now = new RuntimeInfo();
        lastRuntime = now;
        boolean networkChanged = !java.util.Objects.equals(last.networkKey, now.networkKey);
        for (RuntimeObserver observer : observers) {
            observer.onRuntimeChanged(last, now, networkChanged);
        }
    }

    private static boolean prefBoolean(String key) {
        if (!KwaiLinkGlobal.isInitialized()) {
            return false;
        }
        Context context = KwaiLinkGlobal.getContext();
        SharedPreferences prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    private static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
