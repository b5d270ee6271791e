/*
 * Draws a colored ripple around a center point: three rings per 2000 ms cycle, started 400 ms
 * apart, each growing and fading over a fixed border circle. merge turns the caller's cumulative
 * clock into time since this effect's first merge call, and draw passes that time to drawRing once
 * per ring.
 */
package com.kwai.sogame.subbus.multigame.base;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.kwai.sogame.combus.ui.view.Renderer;

public class ColorWaveEffect implements Renderer {

    public int centerX;
    public int centerY;
    public int radius;
    private int waveColor;
    public long timestamp;

    private long startTime;

    public ColorWaveEffect(int x, int y, int radius, int color, long timestamp) {
        centerX = x;
        centerY = y;
        this.radius = radius;
        waveColor = color;
        this.timestamp = timestamp;
        startTime = -1;
    }

    @Override
    public long merge(long cumulative, long totalTime) {
        // The first call fixes the start and returns 0. Later calls return the elapsed time,
        // adding totalTime once the clock wraps. For example, start 900, cumulative 100 and total
        // 1000 give 200.
        if (startTime == -1) {
            startTime = cumulative;
            return 0;
        }
        cumulative = cumulative - startTime;
        return cumulative < 0 ? cumulative + totalTime : cumulative;
    }

    @Override
    public void draw(Canvas canvas, Paint workingPaint, long cumulative, Object obj) {
        // drawRing replaces the paint color with waveColor, so the original color is restored
        // after the rings.
        int originColor = workingPaint.getColor();
        Paint borderPaint = (Paint) obj;
        drawRing(canvas, workingPaint, borderPaint, cumulative % 2000L, 255, 1.0f, 2.5f, 1000);
        drawRing(canvas, workingPaint, borderPaint, (cumulative - 400) % 2000L, 255, 1.0f, 2.5f, 1000);
        drawRing(canvas, workingPaint, borderPaint, (cumulative - 800) % 2000L, 255, 1.0f, 2.5f, 1000);
        workingPaint.setColor(originColor);
    }

    private void drawRing(Canvas canvas, Paint workingPaint, Paint borderPaint, long currentTime, int startAlpha,
            float startRadikus, float endRadikus, long durationMs) {
        // Until a ring's offset has passed, Java's remainder is negative and the ring is skipped,
        // so at 300 ms only the first ring shows.
        if (currentTime < 0) {
            return;
        }
        workingPaint.setColor(waveColor);

        long remainingTime = durationMs - currentTime;
        // 线性计算透明度
        long alpha = startAlpha * remainingTime / durationMs;
        float percent = startRadikus;
        if (currentTime < durationMs) {
            percent += (endRadikus - startRadikus) * currentTime / durationMs;
        } else {
            percent = endRadikus;
        }
        workingPaint.setAlpha((int) (alpha < 0 ? 0 : alpha));
        canvas.drawCircle(centerX, centerY, radius * percent, workingPaint);
        canvas.drawCircle(centerX, centerY, radius * startRadikus, borderPaint);
    }

    @Override
    public int getKind() {
        return 4;
    }

}
