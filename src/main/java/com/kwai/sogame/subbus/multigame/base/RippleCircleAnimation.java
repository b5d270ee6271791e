/*
 * A ripple ring at a point that expands and fades in a 2 second loop over a fixed inner ring. The
 * first computeTime call fixes the start time. drawFrame gets the elapsed time and expects the
 * Paint for the inner ring as its last argument.
 */
package com.kwai.sogame.subbus.multigame.base;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.kwai.sogame.combus.ui.view.AnimItem;

public class RippleCircleAnimation implements AnimItem {

    public int x;
    public int y;
    public int radius;
    public long duration;
    private long startTime;// The time of the first computeTime() call.

    public RippleCircleAnimation(int x, int y, int radius, long duration) {
        super();
        this.x = x;
        this.y = y;
        this.radius = radius;
        this.duration = duration;
        startTime = -1;
    }

    @Override
    public long computeTime(long now, long timeRange) {
        if (startTime == -1) {
            startTime = now;
            return 0;
        } else {
            long diff = now - startTime;
            if (diff < 0) {
                diff += timeRange;
            }
            return diff;
        }
    }

    @Override
    public void drawFrame(Canvas canvas, Paint paint, long time, Object backStroke) {
        // Each 2000 ms cycle animates during its first 1000 ms; for the rest of the cycle the ring
        // stays at full size with alpha 0.
        time = time % 2000;
        drawRipple(canvas, paint, (Paint) backStroke, time, 255, 1f, 2.5f, 1000);
    }

    private void drawRipple(Canvas canvas, Paint paint, Paint backStroke, long time,
                            int originAlpha, float startRadius, float endRadius, long duration) {
        // Example at time 400: alpha (1000 - 400) * 255 / 1000 = 153, and scale 1 + 1.5 * 400 /
        // 1000 = 1.6.
        long currentAlpha = (duration - time) * originAlpha / duration;
        float currentRadio;
        if (time < duration) {
            currentRadio = startRadius + (endRadius - startRadius)
                    * time / duration;
        } else {
            currentRadio = endRadius;
        }
        // Past the duration the alpha goes negative, so it is clamped to 0.
        if (currentAlpha < 0) {
            currentAlpha = 0;
        }
        paint.setAlpha((int) currentAlpha);
        canvas.drawCircle(x, y, radius * currentRadio, paint);
        // The inner ring stays at radius * startRadius on every frame.
        canvas.drawCircle(x, y, radius * startRadius, backStroke);
    }

    @Override
    public int getLayer() {
        return 1;
    }
}
