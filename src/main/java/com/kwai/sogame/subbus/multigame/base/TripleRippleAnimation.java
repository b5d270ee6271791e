/*
 * Three ripple rings in the given color, 400 ms apart, expanding and fading around a point in a 2
 * second loop over a fixed inner ring. Timing starts at the first computeTime call. drawFrame
 * expects the inner ring Paint as its last argument.
 */
package com.kwai.sogame.subbus.multigame.base;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.kwai.sogame.combus.ui.view.AnimItem;

public class TripleRippleAnimation implements AnimItem {
    public int x;
    public int y;
    public int radius;
    public long duration;
    private int rippleColor;
    private long startTime;// The time of the first computeTime() call.

    public TripleRippleAnimation(int x, int y, int radius, int rippleColor, long duration) {
        super();
        this.x = x;
        this.y = y;
        this.radius = radius;
        this.rippleColor = rippleColor;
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
        // The color of the shared paint is saved and restored because drawRipple overwrites it
        // with rippleColor.
        int originalColor = paint.getColor();
        drawRipple(canvas, paint, (Paint) backStroke, time % 2000, 255, 1f, 2.5f, 1000);
        // Before 400 ms the shifted time is negative (Java % keeps the sign), so the second ring
        // is skipped until its turn; the third waits 800 ms.
        drawRipple(canvas, paint, (Paint) backStroke, (time - 400) % 2000, 255, 1f, 2.5f, 1000);
        drawRipple(canvas, paint, (Paint) backStroke, (time - 800) % 2000, 255, 1f, 2.5f, 1000);
        paint.setColor(originalColor);
    }

    private void drawRipple(Canvas canvas, Paint paint, Paint backStroke, long time,
                            int originAlpha, float startRadius, float endRadius, long duration) {
        // Returning early also skips the inner ring for that call.
        if (time < 0) {
            return;
        }
        paint.setColor(rippleColor);
        // Example at time 600: alpha 400 * 255 / 1000 = 102, and scale 1 + 1.5 * 0.6 = 1.9.
        long currentAlpha = (duration - time) * originAlpha / duration;
        float currentRadio;
        if (time < duration) {
            currentRadio = startRadius + (endRadius - startRadius)
                    * time / duration;
        } else {
            currentRadio = endRadius;
        }
        if (currentAlpha < 0) {
            currentAlpha = 0;
        }
        paint.setAlpha((int) currentAlpha);
        canvas.drawCircle(x, y, radius * currentRadio, paint);
        canvas.drawCircle(x, y, radius * startRadius, backStroke);
    }

    @Override
    public int getLayer() {
        return 4;
    }
}
