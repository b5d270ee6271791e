/*
 * Draws a ripple that grows from initRadius to 2.5 times that size while fading out over one
 * second, repeating every two seconds. A fixed inner circle at initRadius is drawn with the Paint
 * passed as extra. calcDiff records the first mark as the start and returns the elapsed time after
 * that, unwrapping marks that wrapped within the period.
 */
package com.kwai.sogame.subbus.multigame.base;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.kwai.sogame.combus.ui.view.AnimTextureItem;

public class MultiGameTextureWave implements AnimTextureItem {

    public int pivotX;
    public int pivotY;
    public int initRadius;
    public long key;
    private long startTime;

    public MultiGameTextureWave(int pX, int pY, int iR, long _key) {
        pivotX = pX;
        pivotY = pY;
        initRadius = iR;
        key = _key;
        startTime = -1;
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
            }
            return diff;
        }
    }

    @Override
    public void onDrawAnimFrame(Canvas canvas, Paint paint, long timeDiff, Object extra) {
        // Each two-second cycle spends one second expanding and the rest at full size with zero
        // alpha. For example, timeDiff 2500 becomes 500, which gives alpha 127 and a scale of
        // 1.75.
        long waveDiff = timeDiff % 2000;
        Paint paint2 = (Paint) extra;
        drawCircle(canvas, paint, paint2, waveDiff, 255, 1.0f, 2.5f, 1000);
    }

    private void drawCircle(Canvas canvas, Paint paint, Paint paint2,
            long timeDiff, int maxAlpha, float minScaleX, float maxScaleX, long duration) {
        // Past the duration the alpha turns negative and is clamped to 0 below, while the scale
        // stays capped at maxScaleX.
        long alpha = maxAlpha * (duration - timeDiff) / duration;
        float scaleX = timeDiff >= duration ? maxScaleX : (minScaleX + (maxScaleX - minScaleX) * timeDiff / duration);
        alpha = alpha < 0 ? 0 : alpha;
        paint.setAlpha((int) alpha);
        canvas.drawCircle(pivotX, pivotY, initRadius * scaleX, paint);
        // The inner circle is drawn at the base radius on every frame, whatever the ripple's
        // phase.
        canvas.drawCircle(pivotX, pivotY, initRadius * minScaleX, paint2);
    }

    @Override
    public int getType() {
        return 1;
    }
}
