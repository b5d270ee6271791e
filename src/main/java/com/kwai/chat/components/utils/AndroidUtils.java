package com.kwai.chat.components.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Android helpers under the names these callers use; the queries are those of {@link AppUtils}.
 */
public class AndroidUtils extends AppUtils {

    /** Puts a .nomedia file in the folder so the gallery leaves it out. */
    public static void hideFromMediaScanner(File folder) {
        createNoMediaFile(folder);
    }

    public static String getCurrentVersionName(Context context) {
        return getVersionName(context);
    }

    public static int getCurrentVersionCode(Context context) {
        return getVersionCode(context);
    }

    public static boolean isUIThread() {
        return isMainThread();
    }

    public static Intent registerReceiverWithoutException(Context context, BroadcastReceiver receiver,
            IntentFilter filter) {
        return registerReceiverSafely(context, receiver, filter);
    }

    public static void unregisterReceiverWithoutException(Context context, BroadcastReceiver receiver) {
        unregisterReceiverSafely(context, receiver);
    }

    public static boolean hasNavBar(Context context) {
        return hasNavigationBar(context);
    }

    /** True when the window's visible part ends above the screen's bottom by a navigation bar. */
    public static boolean isNavigationBarShown(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decor.getWindowVisibleDisplayFrame(rect);
        return getRealScreenHeight(activity) - rect.bottom >= getNavigationBarHeight(activity)
                && getNavigationBarHeight(activity) > 0;
    }

    /**
     * The name (under META-INF/) of the APK's first entry there that starts with the prefix, or
     * null.
     */
    public static String getFileNameFromApkMetaInf(Context context, String prefix) {
        String start = "META-INF/" + prefix;
        ZipFile zip = null;
        try {
            zip = new ZipFile(context.getApplicationInfo().sourceDir);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(start)) {
                    return name.substring("META-INF/".length());
                }
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                    // read only
                }
            }
        }
        return null;
    }
}
