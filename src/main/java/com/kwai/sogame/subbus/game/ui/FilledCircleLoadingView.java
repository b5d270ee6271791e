/*
 * Draws a round progress indicator: a filled background circle sized to the shorter side, plus a
 * filled pie sector that sweeps clockwise from the top as progress grows. onLayout caches the
 * radius and the measured size that onDraw uses, and setProgress triggers a redraw. Colours and
 * stroke width come from XML attributes when given, otherwise from app resources and dp defaults.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

public class FilledCircleLoadingView extends View {

    /**
     * The default colours are read once from app resources through AppContext when the class
     * loads.
     */
    private static final int defaultCircleColor = AppContext.getContext().getResources().getColor(R.color.color6);

    private static final int defaultRadius = DisplayUtils.dip2px(AppContext.getContext(), 5f);

    private static final int defaultStrokeWidth = DisplayUtils.dip2px(AppContext.getContext(), 1);

    private static final int defaultProgressColor = AppContext.getContext().getResources().getColor(R.color.white);

    /**
     * Half of this width insets the sector from the circle's edge, so a thin rim of the background
     * colour stays visible.
     */
    private int strokeWidth = defaultStrokeWidth;

    private int radius;

    private int measuredWidth;
    private int measuredHeight;

    private int circleColor = defaultCircleColor;

    private int progressColor = defaultProgressColor;

    /**
     * Progress is in percent: each unit sweeps 3.6 degrees, so 100 closes the full circle.
     */
    private int progress;

    private Paint paint;


    public FilledCircleLoadingView(Context context) {
        this(context, null);
    }

    public FilledCircleLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilledCircleLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Without attrs the styled attributes are skipped and the defaults stand. Indices must
            // match the order of R.styleable.FilledCircleLoadingView (attrs_game.xml).
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FilledCircleLoadingView);
            circleColor = typedArray.getColor(0, defaultCircleColor);
            strokeWidth = typedArray.getDimensionPixelSize(2, defaultStrokeWidth);
            progressColor = typedArray.getColor(1, defaultProgressColor);
            typedArray.recycle();
        }
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setProgress(int progress) {
        // Negative values are dropped and the previous progress is kept; any other value is stored
        // and redrawn, and postInvalidate allows the call from off the main thread.
        if (progress >= 0) {
            this.progress = progress;
            postInvalidate();
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The radius is half the shorter side, for example 20 for a 60x40 view, so the circle fits
        // vertically.
        radius = Math.min(getWidth(), getHeight()) / 2;
        measuredWidth = this.getMeasuredWidth();
        measuredHeight = this.getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint is created on the first draw and reused after that.
        if (paint == null) {
            paint = new Paint();
        }
        /* 背景圆 */
        paint.setColor(circleColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        //以视图中心为圆心，以长宽的最小值为直径绘制圆
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);

        /* 进度圆弧 */
        paint.setColor(progressColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // The sector box is centred at (w/2, h/2) and its half-size comes from the shorter side.
        // For example, 40x40 and stroke 2 give centre 20 and half-size 19, so the box spans 1..39.
        int length = measuredWidth / 2;
        // Progress 25 sweeps 90 degrees from 270 (the top), filling the top-right quarter.
        float arcLength = progress * 3.6f;
        int arcDiameter = radius - strokeWidth / 2;
        float left = length - arcDiameter;
        float top = measuredHeight / 2 - arcDiameter;
        float right = length + arcDiameter;
        float bottom = measuredHeight / 2 + arcDiameter;

        canvas.drawArc(new RectF(left, top, right, bottom), 270, arcLength, true, paint);
    }
}
