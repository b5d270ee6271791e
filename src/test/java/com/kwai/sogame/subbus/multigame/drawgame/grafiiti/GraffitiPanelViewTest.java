package com.kwai.sogame.subbus.multigame.drawgame.grafiiti;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The drawer's finger on the middle of the panel draws a stroke on its canvas. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GraffitiPanelViewTest {

    @Test
    public void aFingerDrawnAcrossThePanelIsAStroke() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GraffitiPanelView panel = new GraffitiPanelView(activity);
        activity.setContentView(panel, new ViewGroup.LayoutParams(720, 600));
        panel.setMode(0);
        shadowOf(Looper.getMainLooper()).idle();

        long now = SystemClock.uptimeMillis();
        int[][] points = {{MotionEvent.ACTION_DOWN, 360, 300}, {MotionEvent.ACTION_MOVE, 450, 380}, {MotionEvent.ACTION_UP, 500, 400}};
        for (int[] point : points) {
            panel.dispatchTouchEvent(MotionEvent.obtain(now, now, point[0], point[1], point[2], 0));
        }
        assertEquals(1, panel.getStrokes().length);
    }
}
