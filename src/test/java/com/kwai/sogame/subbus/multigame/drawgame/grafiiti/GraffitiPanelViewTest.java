package com.kwai.sogame.subbus.multigame.drawgame.grafiiti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.kwai.sogame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The drawer's finger on the middle of the panel draws a stroke on its canvas, which a guesser's canvas shows. */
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

    @Test
    public void aGuesserSeesThePensStrokeInItsColourUntilTheDrawerUndoesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GraffitiPanelView drawer = new GraffitiPanelView(activity);
        GraffitiPanelView guesser = new GraffitiPanelView(activity);
        activity.setContentView(drawer, new ViewGroup.LayoutParams(720, 600));
        activity.addContentView(guesser, new ViewGroup.LayoutParams(720, 600));
        drawer.setMode(0);
        guesser.setMode(1);
        shadowOf(Looper.getMainLooper()).idle();

        long now = SystemClock.uptimeMillis();
        int[][] points = {{MotionEvent.ACTION_DOWN, 100, 100}, {MotionEvent.ACTION_MOVE, 200, 200}, {MotionEvent.ACTION_UP, 300, 250}};
        for (int[] point : points) {
            drawer.dispatchTouchEvent(MotionEvent.obtain(now, now, point[0], point[1], point[2], 0));
        }
        guesser.setShapes(drawer.getShapes());
        final int[] strokeColour = {0};
        guesser.graffitiView.draw(new Canvas() {
            @Override
            public void drawPath(Path path, Paint paint) {
                if (paint.getStyle() == Paint.Style.STROKE) {
                    strokeColour[0] = paint.getColor();
                }
            }
        });
        assertEquals(activity.getResources().getColor(android.R.color.black), strokeColour[0]);

        drawer.findViewById(R.id.iv_go_back).performClick();
        guesser.setShapes(drawer.getShapes());
        guesser.graffitiView.draw(new Canvas());
        assertFalse(guesser.graffitiView.canUndo());
    }

    @Test
    public void aTapOnTheRightEdgeOfTheSecondSwatchPicksItsColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GraffitiPanelView panel = new GraffitiPanelView(activity);
        activity.setContentView(panel, new ViewGroup.LayoutParams(720, 600));
        shadowOf(Looper.getMainLooper()).idle();

        // the second swatch's dot spans 65 to 83dp; 165 px here is 82.5dp, on the dot
        long now = SystemClock.uptimeMillis();
        panel.palletView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 165, 20, 0));
        assertEquals(0xFFF12762, panel.palletView.getSelectedColor());
    }

    @Test
    public void aGuesserSeesTheDrawersRedoneEraserStrokeAsAnEraserNotAsBlackInk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GraffitiPanelView drawer = new GraffitiPanelView(activity);
        GraffitiPanelView guesser = new GraffitiPanelView(activity);
        activity.setContentView(drawer, new ViewGroup.LayoutParams(720, 600));
        activity.addContentView(guesser, new ViewGroup.LayoutParams(720, 600));
        drawer.setMode(0);
        guesser.setMode(1);
        shadowOf(Looper.getMainLooper()).idle();

        drawer.findViewById(R.id.iv_eraser).performClick();
        long now = SystemClock.uptimeMillis();
        int[][] points = {{MotionEvent.ACTION_DOWN, 100, 100}, {MotionEvent.ACTION_MOVE, 200, 200}, {MotionEvent.ACTION_UP, 300, 250}};
        for (int[] point : points) {
            drawer.dispatchTouchEvent(MotionEvent.obtain(now, now, point[0], point[1], point[2], 0));
        }
        drawer.findViewById(R.id.iv_go_back).performClick();
        drawer.findViewById(R.id.iv_forward).performClick();
        guesser.setShapes(drawer.getShapes());
        final java.util.List<Integer> strokeColours = new java.util.ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawPath(Path path, Paint paint) {
                if (paint.getStyle() == Paint.Style.STROKE) {
                    strokeColours.add(paint.getColor());
                }
            }
        };
        for (int frame = 0; frame < 3; frame++) {
            guesser.graffitiView.draw(canvas);
        }
        assertFalse(strokeColours.toString(), strokeColours.contains(activity.getResources().getColor(android.R.color.black)));
    }
}
