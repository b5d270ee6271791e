package com.kwai.sogame.combus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home key as a match screen hears it: the system's close-dialogs broadcast reaches the receiver
 * that the watcher registers, and only its "homekey" reason tells the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeKeyWatcherTest {

    @Test
    public void onlyTheHomeKeyReachesTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] presses = {0};
        new HomeKeyWatcher(activity).register(() -> presses[0]++);

        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, presses[0]);
    }
}
