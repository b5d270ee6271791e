/*
 * A View that draws a cyan horizontal line, 8 pixels wide, along its bottom edge, its length set
 * by progress on a scale of 0 to 1000.
 */
package com.valretix.adx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class ProgressBarView extends View {

    private static final String TAG = "ProgressBarView";

    private Paint paint;
    private int progress;

    public ProgressBarView(Context context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setARGB(255, 0, 255, 255);
        paint.setStrokeWidth(8);
        // Integer math: width 500 at progress 250 gives 500 * 250 / 1000 = 125 px.
        canvas.drawLine(0, this.getHeight(), this.getWidth() * progress / 1000,
                this.getHeight(), paint);
    }

    /**
     * Negative values throw, values above 1000 become 1000, and postInvalidate allows calls from
     * any thread.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > 1000) {
            progress = 1000;
        }
        if (progress <= 1000) {
            this.progress = progress;
            postInvalidate();
        }
    }

}
