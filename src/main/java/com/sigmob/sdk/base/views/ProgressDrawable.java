/*
 * Draws a horizontal progress bar: a half-transparent white fill over the whole bounds, a
 * progress-coloured bar whose width is progress/max of the right edge, and a thin separator
 * marking a secondary point. setRange has to run before the first draw so that max and the
 * secondary ratio are set. setProgress then moves the bar forward and requests a redraw.
 */
package com.sigmob.sdk.base.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.sigmob.sdk.base.common.LogUtils;
import com.sigmob.sdk.base.common.device.DisplayUtils;

public class ProgressDrawable extends BaseDrawable
{
    private static final int FILL_COLOR = -1;
    private static final int PROGRESS_COLOR = DrawableConstants.PROGRESS_BAR_COLOR;
    private static final float SEPARATOR_WIDTH_DP = 4.0f;

    /**
     * Width of the separator mark in pixels, converted from 4dp with the context's display
     * density.
     */
    private final int separatorWidth;

    @NonNull
    private final Paint backgroundPaint;
    @NonNull
    private final Paint progressPaint;

    /**
     * The value that draw uses; it normally equals lastProgress but jumps to max when progress
     * goes backwards.
     */
    private int progress;
    private int secondary;
    private int max;
    private float secondaryRatio;
    /**
     * Highest value accepted so far; setProgress compares against it to reject backward steps.
     */
    private int lastProgress;

    public ProgressDrawable(@NonNull final Context context)
    {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(FILL_COLOR);
        backgroundPaint.setAlpha(128);
        backgroundPaint.setStyle(DrawableConstants.PROGRESS_BACKGROUND_STYLE);
        backgroundPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(PROGRESS_COLOR);
        progressPaint.setAlpha(255);
        progressPaint.setStyle(DrawableConstants.PROGRESS_BAR_STYLE);
        progressPaint.setAntiAlias(true);

        separatorWidth = DisplayUtils.dpToPx(SEPARATOR_WIDTH_DP, context);
    }

    /**
     * Fills the bar completely by setting the drawn progress to max.
     */
    private void restoreProgress()
    {
        progress = max;
    }

    /**
     * Resets only the monotonic check, so the next setProgress accepts any value; the drawn
     * progress stays until then.
     */
    public void clear()
    {
        lastProgress = 0;
    }

    @SuppressLint("DefaultLocale")
    public void setProgress(final int progress)
    {
        // For example, with last = 30 a call with 20 logs and fills the bar to max, while a call
        // with 0 is ignored and only triggers a redraw.
        if (progress >= this.lastProgress)
        {
            this.progress = progress;
            this.lastProgress = progress;
        }
        else
        {
            if (progress != 0)
            {
                LogUtils.Logger.log(String.format("Progress not monotonically increasing: last = %d, current = %d", this.lastProgress, progress));
                restoreProgress();
            }
        }

        invalidateSelf();
    }

    public void setRange(final int total, final int secondary)
    {
        this.max = total;
        this.secondary = secondary;
        // For example, total 30 and secondary 5 give a ratio of about 0.167.
        this.secondaryRatio = (float) this.secondary / this.max;
    }

    @Deprecated
    public float getSecondaryRatio()
    {
        return secondaryRatio;
    }

    @Deprecated
    public int getProgress()
    {
        return progress;
    }

    @Override
    public void draw(@NonNull final Canvas canvas)
    {
        canvas.drawRect(getBounds(), backgroundPaint);
        final float progressRatio = (float) progress / max;
        // The right edge scales bounds.right rather than the width, so with left 0 and right 300,
        // progress 15 of 30 ends the bar at 150.
        canvas.drawRect(getBounds().left, getBounds().top, getBounds().right * progressRatio,
                getBounds().bottom, progressPaint);
        // The separator is drawn only strictly between the start and the end of the range.
        if (secondary > 0 && secondary < max)
        {
            final float separatorPosition = getBounds().right * secondaryRatio;
            canvas.drawRect(separatorPosition, getBounds().top, separatorPosition + separatorWidth,
                    getBounds().bottom, progressPaint);
        }
    }
}
