/*
 * Keeps process-wide statics: a Context, a Handler, an optional Application and a debug flag. init
 * or initWithApplication must run before the getters are useful; until then they return null and
 * the screen-size methods throw NullPointerException.
 */
package com.kwai.chat.components.clogic.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.app.ActivityManager;

import com.kwai.chat.components.debug.Preconditions;

public class AppContext {
    private static Context context;
    private static volatile Handler mainHandler;
    private static Application application;
    private static boolean debug;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        AppContext.debug = debug;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Context getContext() {
        return context;
    }


    public static void init(Context context) {
        Preconditions.checkArgument(context != null, "Ary you kidding me ? context is null");
        // An Application is replaced by its application context; any other context is likewise
        // replaced by its application context when one is available.
        if (context instanceof Application) {
            AppContext.context = context.getApplicationContext();
        } else {
            Context appContext = context.getApplicationContext();
            AppContext.context = appContext != null ? appContext : context;
        }
        if (mainHandler == null) {
            // new Handler() binds to the calling thread's Looper, so this is the main-thread
            // handler only if the first init runs on the main thread; later calls keep the first
            // one.
            mainHandler = new Handler();
        }
    }

    public static void initWithApplication(Context context, Application application) {
        Preconditions.checkArgument(context != null, "Ary you kidding me ? context is null");

        // Unlike init, the context is stored as given, not swapped for its application context.
        AppContext.context = context;
        AppContext.application = application;
        if (mainHandler == null) {
            mainHandler = new Handler();
        }
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static Application app() {
        // Falls back to the stored context when it is itself an Application, and caches that for
        // later calls.
        if (application == null && context instanceof Application) {
            application = (Application) context;
        }
        return application;
    }

    /**
     * getHandler, getUiHandler and getGlobalUIHandler all return the same handler that init
     * created.
     */
    public static Handler getHandler() {
        return getMainHandler();
    }

    public static Handler getUiHandler() {
        return getMainHandler();
    }

    public static Handler getGlobalUIHandler() {
        return getMainHandler();
    }

    public static Looper getLooper() {
        return Looper.getMainLooper();
    }

    public static int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * True in the process whose name is the package name.
     */
    public static boolean isMainProcess() {
        if (context == null) {
            // Without a context, a system service or a process list, the answer defaults to true.
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                // Only the process whose name equals the package name counts as main; secondary
                // processes such as package:remote give false.
                return context.getPackageName().equals(info.processName);
            }
        }
        // A pid missing from the list is also treated as the main process.
        return true;
    }
}
