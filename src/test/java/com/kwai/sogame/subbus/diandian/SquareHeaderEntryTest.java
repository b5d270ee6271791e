package com.kwai.sogame.subbus.diandian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.kwai.chat.components.modularization.ModuleInitializer;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.feed.SquareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SquareHeaderEntryTest {

    /** a finger on the Square header's diandian entry (its title) opens DiandianActivity */
    @Test
    public void aTapOnTheDiandianEntryOpensDiandian() throws Exception {
        com.facebook.soloader.SoLoader.setInTestMode();
        com.kwai.sogame.combus.fresco.FrescoImageWorker.init(org.robolectric.RuntimeEnvironment.getApplication());
        // the launch registers the modules' actions (the entry opens the screen through them)
        ModuleInitializer.initCore();
        ModuleInitializer.initExtras();
        SquareActivity activity = Robolectric.buildActivity(SquareActivity.class).setup().visible().get();
        // a user's tap comes after the screen has been up a moment (the app drops taps within 500 ms of the last)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View title = activity.findViewById(R.id.diandian_title);
        assertNotNull(title);
        int[] at = new int[2];
        title.getLocationInWindow(at);
        float x = at[0] + title.getWidth() / 2f;
        float y = at[1] + title.getHeight() / 2f;
        View decor = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            while (next != null && !DiandianActivity.class.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(activity).getNextStartedActivity();
            }
        }
        assertNotNull(next);
        assertEquals(DiandianActivity.class.getName(), next.getComponent().getClassName());
    }
}
