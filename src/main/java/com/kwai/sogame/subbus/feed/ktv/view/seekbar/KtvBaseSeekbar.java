/*
 * Base for the KTV seek bars. It holds the playback range and position, a shared text paint, the
 * gradient colours and the pixel span of the played part. Subclasses store positions in
 * updatePlayback before calling up, and implement recalculate to turn them into progressStartX and
 * progressEndX. The base reruns recalculate after every layout and every playback update, then
 * redraws.
 */
package com.kwai.sogame.subbus.feed.ktv.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

public abstract class KtvBaseSeekbar extends View {

    protected static final int textSize = DisplayUtils.dpToPx(AppContext.getContext(), 12.0f);

    /**
     * Width kept free at each end of the track for the time labels; the subclasses centre those
     * labels at half this distance from the padded edges.
     */
    protected static final int sidePadding = DisplayUtils.dpToPx(AppContext.getContext(), 54.0f);

    protected long minPosition = 0L;
    protected long position = 0L;
    protected long maxPosition = 100L;
    /**
     * Pixel ends of the played segment, filled in by recalculate.
     */
    protected float progressStartX;
    protected float progressEndX;
    /**
     * 进度条渐变
     */
    protected LinearGradient progressGradient;
    private boolean tracking = false;
    /**
     * 画笔
     */
    protected Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * SRC_IN keeps source colour only where the destination already has pixels.
     */
    protected PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    /**
     * 渐变色
     */
    protected int gradientStartColor, gradientEndColor;

    public KtvBaseSeekbar(Context context) {
        this(context, null);
    }

    public KtvBaseSeekbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.BLACK);
        textPaint.setStrokeWidth(3);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        gradientStartColor = context.getResources().getColor(R.color.color_ktv_gradient_start);
        gradientEndColor = context.getResources().getColor(R.color.color_ktv_gradient_end);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        recalculate();
    }

    protected void updateGradient() {
        // The gradient runs across the played segment only, so its start colour sits at
        // progressStartX and its end colour at progressEndX.
        progressGradient = new LinearGradient(progressStartX, 0, progressEndX, 0, new int[]{gradientStartColor, gradientEndColor}, null, Shader.TileMode.CLAMP);
    }

    protected abstract void recalculate();

    protected void drawLabel(Canvas canvas, String string, float x, float y, int color) {
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        textPaint.setColor(color);
        // Shifts the baseline by half of top plus bottom so the text is vertically centred on y;
        // with top -14 and bottom 4, the baseline lands 5 px below y.
        canvas.drawText(string, x, y - (fontMetrics.top + fontMetrics.bottom) / 2, textPaint);
    }

    @CallSuper
    public void updatePlayback(long position, long minPosition, long maxPosition, boolean tracking) {
        // Only the tracking flag is stored here. Subclasses must set position, minPosition and
        // maxPosition before calling this, because recalculate reads those fields.
        this.tracking = tracking;
        recalculate();
        invalidate();
    }

    public final boolean isTracking() {
        return tracking;
    }

    public abstract long timeForX(float x);

    public long getMinPosition() {
        return minPosition;
    }

    public long getPosition() {
        return position;
    }

    public long getMaxPosition() {
        return maxPosition;
    }
}
