package com.kwai.chat.components.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Small helpers of a screen: finishing it safely and reading an extra of its intent.
 */
public class ActivityUtils {

    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** The extra of the intent under the key, or null. */
    public static Object getExtra(Intent intent, String key) {
        if (intent == null) {
            return null;
        }
        Bundle extras = intent.getExtras();
        return extras != null ? extras.get(key) : null;
    }
}
