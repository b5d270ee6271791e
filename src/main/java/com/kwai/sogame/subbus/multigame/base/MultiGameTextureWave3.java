/*
 * Draws three ripples in this item's own color, started 400 ms apart, each growing to 2.5 times
 * initRadius and fading out over one second in a two-second cycle. The caller's paint color is
 * saved before drawing and restored afterward. The Paint passed as extra draws the fixed inner
 * circle at initRadius.
 */
package com.kwai.sogame.subbus.multigame.base;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.kwai.sogame.combus.ui.view.AnimTextureItem;

public class MultiGameTextureWave3 implements AnimTextureItem {

    public int pivotX;
    public int pivotY;
    public int initRadius;
    private int color;
    public long key;
    private long startTime;

    public MultiGameTextureWave3(int pX, int pY, int iR, int color, long _key) {
        this.pivotX = pX;
        this.pivotY = pY;
        this.initRadius = iR;
        this.color = color;
        this.key = _key;
        this.startTime = -1;
    }

    @Override
    public long calcDiff(long mark, long period) {
        if (startTime == -1) {
            startTime = mark;
            return 0;
        } else {
            long diff = mark - startTime;
            if (diff < 0) {
                return period + diff;
            } else {
                return diff;
            }
        }
    }

    @Override
    public void onDrawAnimFrame(Canvas canvas, Paint paint, long timeDiff, Object extra) {
        long waveDiff = timeDiff % 2000;
        // drawCircle overwrites the paint color with this.color, so the caller's color is saved
        // here and restored at the end.
        int color = paint.getColor();
        Paint paint2 = (Paint) extra;
        drawCircle(canvas, paint, paint2, waveDiff, 255, 1.0f, 2.5f, 1000);
        // Java's % keeps the sign, so a later ring stays hidden until its offset has passed. At
        // timeDiff 1000 the three phases are 1000, 600 and 200, which give alphas of 0, 102 and
        // 204.
        drawCircle(canvas, paint, paint2, (timeDiff - 400) % 2000, 255, 1.0f, 2.5f, 1000);
        drawCircle(canvas, paint, paint2, (timeDiff - 800) % 2000, 255, 1.0f, 2.5f, 1000);
        paint.setColor(color);
    }

    private void drawCircle(Canvas canvas, Paint paint, Paint paint2,
            long timeDiff, int maxAlpha, float minScaleX, float maxScaleX, long duration) {
        // A negative phase means this ring has not started yet.
        if (timeDiff < 0) {
            return;
        }
        paint.setColor(this.color);
        long alpha = maxAlpha * (duration - timeDiff) / duration;
        float scaleX = timeDiff < duration ? (minScaleX + (maxScaleX - minScaleX) * timeDiff / duration) : maxScaleX;
        alpha = alpha < 0 ? 0 : alpha;
        paint.setAlpha((int) alpha);
        canvas.drawCircle(pivotX, pivotY, initRadius * scaleX, paint);
        // The inner circle is drawn again for each ring that is visible, up to three times per
        // frame.
        canvas.drawCircle(pivotX, pivotY, initRadius * minScaleX, paint2);
    }

    @Override
    public int getType() {
        return 4;
    }
}
