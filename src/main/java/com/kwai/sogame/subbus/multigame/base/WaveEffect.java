/*
 * Draws one expanding, fading ring around a center point every 2000 ms, over a fixed border circle
 * at the base radius, in whatever color the working paint already has. merge turns the caller's
 * cumulative clock into time since this effect's first merge call. draw passes that time, taken
 * modulo 2000, to drawRing.
 */
package com.kwai.sogame.subbus.multigame.base;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.kwai.sogame.combus.ui.view.Renderer;

public class WaveEffect implements Renderer {

    public int centerX;
    public int centerY;
    public int radius;
    public long timestamp;

    private long startTime;

    public WaveEffect(int x, int y, int radius, long timestamp) {
        centerX = x;
        centerY = y;
        this.radius = radius;
        this.timestamp = timestamp;
        startTime = -1;
    }

    @Override
    public long merge(long cumulative, long totalTime) {
        if (startTime == -1) {
            startTime = cumulative;
            return 0;
        }
        cumulative = cumulative - startTime;
        return cumulative < 0 ? cumulative + totalTime : cumulative;
    }

    @Override
    public void draw(Canvas canvas, Paint workingPaint, long cumulative, Object obj) {
        Paint borderPaint = (Paint) obj;
        cumulative = cumulative % 2000L;
        drawRing(canvas, workingPaint, borderPaint, cumulative, 255, 1.0f, 2.5f, 1000);
    }

    private void drawRing(Canvas canvas, Paint workingPaint, Paint borderPaint, long currentTime, int startAlpha,
            float startRadikus, float endRadikus, long durationMs) {

        // Over the first 1000 ms, alpha falls from 255 and the radius factor grows from 1.0 to
        // 2.5. At 250 ms, for example, alpha is 255*750/1000 = 191 and the factor is 1.375. For
        // the rest of the cycle, alpha is clamped to 0 and the factor stays at 2.5.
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
        return 1;
    }

}
