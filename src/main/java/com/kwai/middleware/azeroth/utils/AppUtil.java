package com.kwai.middleware.azeroth.utils;

import android.content.Context;
import android.content.Intent;

/**
 * App-level helpers.
 */
public final class AppUtil {
    private AppUtil() {
    }

    /** Brings the app's launcher activity to the front. */
    public static void returnToApp(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
