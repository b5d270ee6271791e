/*
 * Seek bar for song playback. It draws a grey base line, a gradient line for the played part, a
 * white round thumb at the current position, and time labels at both ends. updatePlayback checks
 * the range and clamps the position, and then the base's recalculate maps position within
 * [minPosition, maxPosition] onto the track, whose left end stands for minPosition. timeForX maps
 * an x coordinate back to a time in the same range.
 */
package com.kwai.sogame.subbus.feed.ktv.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.subbus.feed.ktv.util.KtvHelper;

public class KtvSongSeekbar extends KtvBaseSeekbar {

    private static final float thumbRadius = DisplayUtils.dpToPx(AppContext.getContext(), 10.0f);

    public KtvSongSeekbar(Context context) {
        this(context, null);
    }

    public KtvSongSeekbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth()<=0 || getHeight()<=0) {
            return;
        }
        //底线
        textPaint.setColor(0xFF4A4A4A);
        // The base line runs from the track start to sidePadding plus right padding short of the
        // right edge.
        canvas.drawLine(progressStartX, getHeight()/2,
                getWidth()-sidePadding-getPaddingRight(), getHeight()/2,
                textPaint);
        //进度渐变条
        if (progressStartX < progressEndX) {
            // The gradient part is drawn only once position is past minPosition.
            textPaint.setShader(progressGradient);
            canvas.drawLine(progressStartX, getHeight()/2,
                    progressEndX, getHeight()/2,
                    textPaint);
            textPaint.setShader(null);
        }
        //进度thumb
        textPaint.setColor(Color.WHITE);
        canvas.drawCircle(progressEndX, getHeight()/2, thumbRadius, textPaint);
        //绘制前后文字
        drawLabel(canvas, KtvHelper.formatDuration(position),
                getPaddingLeft() + sidePadding/2,
                getHeight()/2, gradientStartColor);
        drawLabel(canvas, KtvHelper.formatDuration(maxPosition),
                getWidth()-getPaddingRight()-sidePadding/2, getHeight()/2, 0xFFA4A4A4);
    }

    @Override
    public void updatePlayback(long position, long minPosition, long maxPosition, boolean tracking) {
        // An empty or inverted range is ignored, and the previous values are kept.
        if (minPosition >= maxPosition) {
            return;
        }
        this.position = position;
        this.minPosition = minPosition;
        this.maxPosition = maxPosition;

        // Position is clamped into [minPosition, maxPosition] so the thumb stays on the track.
        if (this.position < this.minPosition) {
            this.position = this.minPosition;
        }
        if (this.position > this.maxPosition) {
            this.position = this.maxPosition;
        }

        // The raw arguments go to the base, which keeps only the tracking flag from them.
        super.updatePlayback(position, minPosition, maxPosition, tracking);
    }

    @Override
    protected void recalculate() {
        int len = getWidth() - 2*sidePadding - getPaddingLeft() - getPaddingRight();
        progressStartX = getPaddingLeft() + sidePadding;
        // Position is measured from minPosition: len 600, range 0 to 200000 and position 50000 put
        // the thumb 150 px past the track start.
        progressEndX = progressStartX + len*(position-minPosition)*1.0f/(maxPosition-minPosition);
        updateGradient();
    }

    @Override
    public long timeForX(float x) {
        // The track length is recomputed from the current width, as in recalculate. With len 600
        // and range 0 to 200000, an x of 150 px past the track start maps back to 50000.
        int len = getWidth() - 2*sidePadding - getPaddingLeft() - getPaddingRight();
        if (minPosition >= maxPosition || len <= 0) {
            return -1;
        }
        // Returns -1 when the range is empty or the track has no width. Otherwise the result is
        // rounded to the nearest unit and clamped to [minPosition, maxPosition].
        long time = minPosition + (long) ((x - (getPaddingLeft() + sidePadding))/len * (maxPosition - minPosition) + 0.5f);

        if (time < minPosition) {
            time = minPosition;
        }
        if (time > maxPosition) {
            time = maxPosition;
        }
        return time;
    }
}
