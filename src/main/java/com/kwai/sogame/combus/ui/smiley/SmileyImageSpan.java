/*
 * An ImageSpan that draws its drawable at the span's x, shifted vertically by an amount worked out
 * from the line's top, baseline and bottom. buildSpannable creates these spans and sets the
 * drawable's bounds.
 */
package com.kwai.sogame.combus.ui.smiley;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan that draws its drawable directly, shifted down by top + bottom - y.
 */
public class SmileyImageSpan extends ImageSpan {

    public SmileyImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        // Example: top 0, baseline 40 and bottom 50 give a shift of 10.
        int transY = (top + bottom - y);
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
