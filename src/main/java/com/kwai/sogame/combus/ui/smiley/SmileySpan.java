/*
 * An image span that draws its drawable at the run's x, moved down by top + bottom - y instead of
 * the default alignment. With top 0, baseline 40 and bottom 50 it starts 10 px down.
 */
package com.kwai.sogame.combus.ui.smiley;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class SmileySpan extends ImageSpan {

    public SmileySpan(Context c, Bitmap bmp, int v) {
        super(c, bmp, v);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        int transY = top + bottom - y;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
