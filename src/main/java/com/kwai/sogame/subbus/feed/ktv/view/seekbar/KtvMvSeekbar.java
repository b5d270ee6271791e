/*
 * Seek bar for the MV view. It draws a track drawable, tints a cover drawable with the gradient
 * over the span from minPosition to position, and adds a yellow cursor line and start and end time
 * labels. Layout sizes the track from the view width and the drawable's aspect ratio, and then the
 * base's recalculate places the played span and the cursor. A pending action runs once, right
 * after the next layout.
 */
package com.kwai.sogame.subbus.feed.ktv.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.feed.ktv.util.KtvHelper;

public class KtvMvSeekbar extends KtvBaseSeekbar{

    private float aspectRatio = 1;

    /**
     * 进度条Width
     */
    protected int trackWidth = -1;
    /**
     * 进度条Height
     */
    protected int trackHeight = -1;
    /**
     * 进度条光标
     */
    private float cursorX = -1;

    private boolean showCursor = true;
    /**
     * 进度条Drawable
     */
    private Drawable progressDrawable, coverDrawable;

    private Runnable pendingAction;

    public KtvMvSeekbar(Context context) {
        this(context, null);
    }

    public KtvMvSeekbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        progressDrawable = getResources().getDrawable(R.drawable.ktv_progress_bar);
        coverDrawable = getResources().getDrawable(R.drawable.ktv_progress_bar_cover);
        // Height-to-width ratio of the track drawable, which keeps its proportions at any width.
        aspectRatio = 1.0f * progressDrawable.getIntrinsicHeight() / progressDrawable.getIntrinsicWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The track fills the width minus padding and sidePadding at both ends; for example, width
        // 1080, no padding and sidePadding 162 give 756 px.
        trackWidth = getWidth() - 2 * sidePadding - getPaddingLeft() - getPaddingRight();
        // Rounded to the nearest pixel: 756 px with ratio 0.1 gives 75.6 + 0.5, truncated to 76.
        trackHeight = (int) (trackWidth * aspectRatio + 0.5f);
        coverDrawable.setBounds(0 + getPaddingLeft() + sidePadding, (getHeight() - trackHeight) / 2, getWidth() - getPaddingRight() - sidePadding, (getHeight() + trackHeight) / 2);
        progressDrawable.setBounds(coverDrawable.getBounds());
        // super.onLayout runs recalculate, which needs the trackWidth set above.
        super.onLayout(changed, left, top, right, bottom);
        if (pendingAction != null) {
            // Runs once and is then cleared, so it does not repeat on later layouts.
            pendingAction.run();
            pendingAction = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth()<=0 || getHeight()<=0
                || trackWidth <= 0 || trackHeight <= 0
                || coverDrawable == null || progressDrawable == null) {
            return;
        }
        progressDrawable.draw(canvas);

        if (progressStartX < progressEndX) {
            // The layer covers only the played span, so everything drawn into it is cut to that
            // span.
            int saveCount = canvas.saveLayer(progressStartX, 0, progressEndX, canvas.getHeight(),
                    null, Canvas.MATRIX_SAVE_FLAG |
                            Canvas.CLIP_SAVE_FLAG |
                            Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                            Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                            Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            coverDrawable.draw(canvas);
            textPaint.setXfermode(xfermode);
            textPaint.setShader(progressGradient);
            // With SRC_IN, the gradient rect keeps only the cover's pixels, which tints the
            // cover's shape with the gradient.
            canvas.drawRect(0, 0, getWidth(), getHeight(), textPaint);
            textPaint.setXfermode(null);
            textPaint.setShader(null);
            canvas.restoreToCount(saveCount);
        }

        //绘制前后文字
        drawLabel(canvas, KtvHelper.formatDuration(isTracking()?timeForX(cursorX):position),
                getPaddingLeft() + sidePadding/2,
                getHeight()/2, isTracking() ? 0xFFFFCC22 : gradientStartColor);
        // The end label always shows maxPosition. The start label above shows the time under the
        // cursor while tracking, and position otherwise.
        drawLabel(canvas, KtvHelper.formatDuration(maxPosition),
                getWidth()-getPaddingRight()-sidePadding/2, getHeight()/2, 0xFFA4A4A4);
        if (showCursor) {
            textPaint.setColor(0xFFFFCC22);
            canvas.drawLine(cursorX, 0,
                    cursorX, getHeight(),
                    textPaint);
        }
    }

    @Override
    public void updatePlayback(long position, long minPosition, long maxPosition, boolean tracking) {
        // Ignores updates with a negative position or max, or with a position past the max.
        if (position > maxPosition || position < 0 || maxPosition < 0) {
            return;
        }
        // Stored before calling up, because the base recalculates from these fields.
        this.position = position;
        this.maxPosition = maxPosition;
        this.minPosition = minPosition;

        super.updatePlayback(position, minPosition, maxPosition, tracking);
    }

    public void setCursorX(float x) {
        cursorX = x;
        invalidate();
    }

    @Override
    protected void recalculate() {
        // -1 marks an unset cursor, which starts at minPosition's x. Before the first layout
        // xForTime also returns -1, so the cursor stays unset and is retried on the next
        // recalculate.
        if (cursorX == -1)
            cursorX = xForTime(minPosition);
        // The played span runs from minPosition's x to position's x, both measured on a track that
        // starts at time 0.
        progressStartX = getPaddingLeft() + sidePadding + trackWidth * minPosition * 1.0f / maxPosition;
        progressEndX = getPaddingLeft() + sidePadding + trackWidth * position * 1.0f / maxPosition;
        updateGradient();
    }

    public float xForTime(long time) {
        if (trackWidth <= 0) {
            return -1;
        }
        if (time < 0) {
            time = 0;
        }
        if (time > maxPosition) {
            time = maxPosition;
        }
        // Time is clamped to [0, maxPosition] first; with a 756 px track and maxPosition 200000,
        // time 50000 maps to 189 px past the track start.
        return getPaddingLeft() + sidePadding + trackWidth * 1.0f * time / maxPosition;
    }

    @Override
    public long timeForX(float x) {
        if (trackWidth <= 0) {
            return -1;
        }
        // Inverse of xForTime, rounded to the nearest unit: 189 px past the track start gives 0.25
        // × 200000 + 0.5, which is 50000.
        long time = (long) (((x - (getPaddingLeft() + sidePadding))/ trackWidth) * maxPosition + 0.5f);
        if (time < 0) {
            time = 0;
        }
        if (time > maxPosition) {
            time = maxPosition;
        }
        return time;
    }

    public float getCursorX() {
        return cursorX;
    }

    /**
     * -1 until the first layout has measured the track.
     */
    public int getTrackWidth() {
        return trackWidth;
    }

    public float getTrackStartX() {
        return getPaddingLeft() + sidePadding;
    }

    public float getTrackEndX() {
        return getPaddingLeft() + sidePadding + trackWidth;
    }

    public void setPendingAction(Runnable runnable) {
        pendingAction = runnable;
    }

    public void setShowCursor(boolean show) {
        // Takes effect on the next redraw, since this method does not call invalidate.
        showCursor = show;
    }

}
