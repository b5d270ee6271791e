package com.kwai.chat.components.clogic.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.kwai.chat.components.common.Preconditions;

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
        // An Application is replaced by its application context; any other context is stored as
        // given.
        if (context instanceof Application) {
            AppContext.context = context.getApplicationContext();
        } else {
            AppContext.context = context;
        }
        if (mainHandler == null) {
            // Created once, on the looper of the thread that first calls init, so that call must
            // be on the main thread for the name to hold.
            mainHandler = new Handler();
        }
    }

    public static void initWithApplication(Context context, Application application) {
        Preconditions.checkArgument(context != null, "Ary you kidding me ? context is null");

        // Unlike init, the context is stored as given.
        AppContext.context = context;
        AppContext.application = application;
        if (mainHandler == null) {
            mainHandler = new Handler();
        }
    }

    public static Application getApplication() {
        return application;
    }
}
