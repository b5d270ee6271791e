/*
 * Draws a loading overlay by cutting transparent shapes out of a dark rounded rectangle.
 * setProgress chooses the state. State 1 clears a ring and a pie sector that grows with progress,
 * with optional text below. Reaching 100 switches to state 2, where a cleared disk widens by a
 * fixed step on each redraw until it passes the longer side; the view then returns to idle state 0
 * and draws nothing. onLayout sets the centre and the growth limit that onDraw uses.
 */
package com.kwai.sogame.subbus.game.ui;

import com.kwai.sogame.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;

public class CircleLoadingView extends View {

    /* 半径 */
    private static final int defaultRadius = DisplayUtils.dip2px(AppContext.getContext(), 22f);
    /* 半径每帧增量 */
    private static final int defaultRingStep = DisplayUtils.dip2px(AppContext.getContext(), 2f);
    /* 弧线大小 */
    private static final int defaultStrokeWidth = DisplayUtils.dip2px(AppContext.getContext(), 2);
    /* 外层圆角 */
    private static final int defaultCornerRadius = DisplayUtils.dip2px(AppContext.getContext(), 8f);
    /* 加载文字大小 */
    private static final int defaultTextSize = DisplayUtils.dip2px(AppContext.getContext(), 13f);
    /* 圆形与文字的边距 */
    private static final int defaultTextMargin = DisplayUtils.dip2px(AppContext.getContext(), 15f);

    /* 当前进度 */
    private int progress = -1;
    /* 当前状态 */
    private int state = 0;
    /* 半径扩展上限 */
    private int maxRadius = 0;
    /* 背景色 */
    private int backgroundColor = 0xC0000000;
    /* 半径 */
    private int currentRadius = defaultRadius;
    /* 初始半径 */
    private int baseRadius = defaultRadius;
    /* 弧线大小 */
    private int strokeWidth = defaultStrokeWidth;
    /* 外层圆角 */
    private int cornerRadius = defaultCornerRadius;
    /* 加载文字 */
    private String text = "";
    /* 加载文字大小 */
    private int textSize = defaultTextSize;
    /* 加载文字颜色 */
    private int textColor = 0xFFFFFFFF;
    /* 圆心X轴 */
    private float centerX = 0;
    /* 圆心Y轴 */
    private float centerY = 0;

    private Paint paint;

    public CircleLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public CircleLoadingView(Context context) {
        this(context, null);
    }

    public CircleLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleLoadingView);
        // Indices must match the attribute order of R.styleable.CircleLoadingView.
        backgroundColor = typedArray.getColor(1, 0xC0000000);
        currentRadius = typedArray.getDimensionPixelSize(2, defaultRadius);
        // Keeps the configured radius so the reveal animation can restore it after it has grown
        // currentRadius.
        baseRadius = currentRadius;
        strokeWidth = typedArray.getDimensionPixelSize(3, defaultStrokeWidth);
        cornerRadius = typedArray.getDimensionPixelSize(0, defaultCornerRadius);
        text = typedArray.getString(4);
        textSize = typedArray.getDimensionPixelSize(6, defaultTextSize);
        textColor = typedArray.getColor(5, 0xFFFFFFFF);
        typedArray.recycle();
        // onDraw uses the CLEAR transfer mode to punch holes in the background it just drew; the
        // software layer makes those cleared pixels transparent within this view's own layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        maxRadius = getWidth() > getHeight() ? getWidth() : getHeight();
        centerX = getWidth() / 2;
        // Without text the circle is centred. With text, the circle, the margin and the text are
        // stacked and that whole block is centred vertically.
        if (TextUtils.isEmpty(text)) {
            centerY = getHeight() / 2;
        } else {
            // Example: height 300, radius 60, margin 30 and text size 30 give distance 180 and
            // centerY = (300-180)/2 + 60 = 120, so the text baseline later lands at 120+60+30+30 =
            // 240.
            int distance = currentRadius * 2 + defaultTextMargin + textSize;
            centerY = (getHeight() - distance) / 2 + currentRadius;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Idle state, or a progress that is still negative, leaves the view fully transparent.
        if (0 == state || progress < 0) {
            return;
        }
        /* 背景 */
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, paint);
        if (1 == state) {
            /* 内环 */
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawArc(new RectF(centerX - currentRadius, centerY - currentRadius, centerX + currentRadius, centerY
                    + currentRadius), 0, 360, false, paint);
            paint.setXfermode(null);
            /* 进度 */
            if (progress >= 0 && progress <= 100) {
                // Progress 25 gives (int)(360*0.25) = 90, a quarter sector cleared clockwise from
                // the top (-90 degrees).
                int arcLength = (int) (360 * ((float) progress / 100f));
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                paint.setStyle(Paint.Style.FILL);
                canvas.drawArc(new RectF(centerX - currentRadius, centerY - currentRadius, centerX + currentRadius, centerY
                        + currentRadius), -90, arcLength, true, paint);
                paint.setXfermode(null);
                /* 完成 */
                if (100 == progress) {
                    state = 2;
                    currentRadius += defaultRingStep;
                    postInvalidateDelayed(12);
                }
            }
            /* 文字 */
            if (!TextUtils.isEmpty(text) && progress < 100) {
                paint.setTextSize(textSize);
                paint.setColor(textColor);
                float tw = paint.measureText(text);
                float ty = centerY + currentRadius + defaultTextMargin + textSize;
                canvas.drawText(text, (getWidth() - tw) / 2, ty > getHeight() ? getHeight() : ty, paint);
            }
        } else {
            // Reveal state: each frame clears a disk one step wider and schedules the next frame
            // after 12 ms. Once the radius passes maxRadius, the state and radius reset so a later
            // setProgress starts again from the base size.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setStyle(Paint.Style.FILL);
            canvas.drawOval(new RectF(centerX - currentRadius, centerY - currentRadius, centerX + currentRadius, centerY
                    + currentRadius), paint);
            paint.setXfermode(null);
            currentRadius += defaultRingStep;
            if (currentRadius <= maxRadius) {
                postInvalidateDelayed(12);
            } else {
                state = 0;
                currentRadius = baseRadius;
            }
        }
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // A value of 100 or more skips the ring and goes straight to the reveal. Any lower value,
        // negatives included, selects state 1, but a negative value still draws nothing.
        if (progress < 100) {
            state = 1;
        } else {
            state = 2;
        }
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setText(String text) {
        // The new text is used at the next draw, but the vertical centring from onLayout is only
        // recomputed at the next layout.
        this.text = text;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

}
