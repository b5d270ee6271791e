package com.kwai.chat.commonview.textview;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A DrawableCenterTextView with a word and no drawable, as the draw-and-guess onlookers' button is,
 * draws its word inside itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrawableCenterTextViewTest {

    @Test
    public void aWordWithNoDrawableIsDrawnWhole() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DrawableCenterTextView button = new DrawableCenterTextView(activity);
        button.setText("Onlookers");
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        button.measure(unspecified, unspecified);
        button.layout(0, 0, button.getMeasuredWidth(), button.getMeasuredHeight());

        // the drawing is moved right by no more than the room that the word leaves
        final float[] shift = {0};
        Canvas canvas = new Canvas(Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void translate(float dx, float dy) {
                shift[0] += dx;
                super.translate(dx, dy);
            }
        };
        button.draw(canvas);
        float word = button.getPaint().measureText("Onlookers");
        assertTrue("moved " + shift[0] + " with a word of " + word + " in " + button.getWidth(),
                shift[0] + word <= button.getWidth() + 1);
    }
}
