/*
 * Draws a pull-to-refresh indicator from a progress value. Up to 0.5, one grey dot grows; past 0.5
 * it shrinks while two smaller dots slide out to either side. setProgress stores the value and
 * redraws only when it changes.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class GameHomeRefreshPoint extends View {

    private Paint paint;
    private float progress;

    public GameHomeRefreshPoint(Context context) {
        this(context, null);
    }

    public GameHomeRefreshPoint(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameHomeRefreshPoint(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#C8C8C8"));
    }

    public void setProgress(float progress) {
        // An equal value skips the invalidate.
        if (progress != this.progress) {
            this.progress = progress;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2.0F;
        float centerY = getHeight() / 2.0F;

        if (progress <= 0.5f) {
            paint.setAlpha(255);
            // The radius grows linearly from 0 to 15 pixels over the first half; at progress 0.25
            // it is 7.5.
            canvas.drawCircle(centerX, centerY, (progress * 2) * 15, paint);
        } else {
            final float radius = 7.5f;
            // Maps 0.5..1 onto 0..1. Progress 0.75 gives 0.5, so the centre dot's radius is 11.25
            // and the side dots sit 30 pixels left and right of the centre.
            float relativeProgress = (progress - 0.5f) / 0.5f;

            float leftCenterY = centerY;
            float leftCenterX = centerX - 60 * relativeProgress;
            float rightCenterY = centerY;
            float rightCenterX = centerX + 60 * relativeProgress;
            canvas.drawCircle(centerX, centerY, 15 - relativeProgress * 15 / 2, paint);
            canvas.drawCircle(leftCenterX, leftCenterY, radius, paint);
            canvas.drawCircle(rightCenterX, rightCenterY, radius, paint);
        }
    }
}
