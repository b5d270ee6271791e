/*
 * Draws a rounded bar whose look follows the view's enabled and selected flags. When disabled,
 * only a track in the disabled color is drawn. When selected, the whole track is filled with the
 * selected color. Otherwise a segment sized by progress over max is drawn on the track. onLayout
 * sizes the track to the view and reapplies the last progress, so setProgress works whether it is
 * called before or after layout.
 */
package com.kwai.sogame.subbus.glory.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.kwai.chat.components.clogic.app.AppContextHolder;
import com.kwai.chat.components.utils.DisplayUtils;

import javax.annotation.Nullable;

/**
 * Description: the progress bar of glory list item
 */

public class GloryProcessBar extends View {
    private final int colorDisabled = 0xffdfdfdf;
    private final int colorProgress = 0xff9882ff;
    private final int colorTrack = 0xfff8f8f8;
    private final int colorSelected = 0xffff51a9;
    /**
     * The same radius in pixels rounds both the track and the progress rectangle.
     */
    private final int cornerRadius = DisplayUtils.dpToPx(AppContextHolder.getContext(), 7);
    private Paint paint;
    private RectF progressRect;
    private RectF trackRect;
    private int progress;
    private int max;

    public GloryProcessBar(Context context) {
        this(context, null);
    }

    public GloryProcessBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GloryProcessBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressRect = new RectF();
        trackRect = new RectF();
        // Placeholder ratio shown until setProgress is called.
        progress = 6;
        max = 10;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        trackRect.top = 0;
        trackRect.bottom = getHeight();
        trackRect.left = 0;
        trackRect.right = getWidth();
        // The progress rectangle is derived from the track, so it has to be recomputed whenever
        // the track changes size.
        setProgress(progress, max);
    }

    /**
     * Negative inputs are clamped to 0. When progress reaches or passes max the bar is full; this
     * branch also covers a max of 0 and so avoids dividing by zero. Otherwise the width is scaled:
     * a 200px track with 6 of 10 gives a right edge of 120.
     */
    public void setProgress(int value, int max) {
        progress = value;
        this.max = max;
        if (progress < 0) {
            progress = 0;
        }
        if (this.max < 0) {
            this.max = 0;
        }
        progressRect.top = trackRect.top;
        progressRect.bottom = trackRect.bottom;
        progressRect.left = trackRect.left;
        if (progress >= this.max) {
            progressRect.right = trackRect.right;
        } else {
            progressRect.right = trackRect.width() * progress / this.max;
        }
        // postInvalidate allows this to be called from threads other than the UI thread as well.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the view has a size.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }

        if (!isEnabled()) {
            paint.setColor(colorDisabled);
            canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);
        } else {
            if (isSelected()) {
                paint.setColor(colorSelected);
                canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);
            } else {
                paint.setColor(colorTrack);
                canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);
                paint.setColor(colorProgress);
                canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);
            }
        }
    }
}
