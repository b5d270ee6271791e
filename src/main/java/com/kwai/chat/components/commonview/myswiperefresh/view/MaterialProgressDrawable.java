package com.kwai.chat.components.commonview.myswiperefresh.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The material loading spinner: a ring arc, optionally with an arrow at its end, on a round
 * background. Indeterminate, it turns and its arc grows and shrinks through the scheme colors;
 * otherwise it shows the trim and rotation that were set.
 */
public class MaterialProgressDrawable extends Drawable implements Animatable {

    private static final long CYCLE_MS = 1332;

    private final View parent;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final Path arrow = new Path();

    private int[] colors = {Color.BLACK};
    private int colorIndex;
    private int backgroundColor = Color.TRANSPARENT;
    private int alpha = 255;
    private float width;
    private float height;
    private float ringRadius;
    private float strokeWidth = 4f;
    private float arrowWidth;
    private float arrowHeight;
    private boolean showArrow;
    private float arrowScale;
    private boolean indeterminate = true;
    private float startTrim;
    private float endTrim = 0.75f;
    private float rotation;
    private ValueAnimator animator;

    public MaterialProgressDrawable(Context context, View parent) {
        this.parent = parent;
        float density = context.getResources().getDisplayMetrics().density;
        setSizeParameters(40 * density, 40 * density, 8.75f * density, 2.5f * density, 10 * density, 5 * density);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.SQUARE);
        arrowPaint.setStyle(Paint.Style.FILL);
    }

    public void setSizeParameters(double progressCircleWidth, double progressCircleHeight, double centerRadius,
            double strokeWidth, float arrowWidth, float arrowHeight) {
        this.width = (float) progressCircleWidth;
        this.height = (float) progressCircleHeight;
        this.ringRadius = (float) centerRadius;
        this.strokeWidth = (float) strokeWidth;
        this.arrowWidth = arrowWidth;
        this.arrowHeight = arrowHeight;
        arcPaint.setStrokeWidth(this.strokeWidth);
        invalidateSelf();
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        invalidateSelf();
    }

    public void setColorSchemeColors(int... schemeColors) {
        if (schemeColors != null && schemeColors.length > 0) {
            colors = schemeColors;
            colorIndex = 0;
            invalidateSelf();
        }
    }

    public void showArrow(boolean show) {
        showArrow = show;
        invalidateSelf();
    }

    public void setArrowScale(float scale) {
        arrowScale = scale;
        invalidateSelf();
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
    }

    /** The arc from start to end, as parts of the whole ring (0..1). */
    public void setStartEndTrim(float startAngle, float endAngle) {
        startTrim = startAngle;
        endTrim = endAngle;
        invalidateSelf();
    }

    /** The turn of the arc, as a part of a whole turn. */
    public void setProgressRotation(float rotation) {
        this.rotation = rotation;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) width;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) height;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        if (Color.alpha(backgroundColor) != 0) {
            backgroundPaint.setColor(backgroundColor);
            backgroundPaint.setAlpha(Color.alpha(backgroundColor) * alpha / 255);
            canvas.drawCircle(cx, cy, Math.min(bounds.width(), bounds.height()) / 2f, backgroundPaint);
        }
        float inset = ringRadius > 0 ? Math.min(bounds.width(), bounds.height()) / 2f - ringRadius
                : strokeWidth / 2f + 1;
        arcBounds.set(bounds);
        arcBounds.inset(inset, inset);
        int color = colors[colorIndex % colors.length];
        arcPaint.setColor(color);
        arcPaint.setAlpha(alpha);
        float startAngle = (startTrim + rotation) * 360f;
        float sweepAngle = (endTrim - startTrim) * 360f;
        if (sweepAngle != 0) {
            canvas.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint);
        }
        if (showArrow && arrowScale > 0) {
            drawArrow(canvas, startAngle + sweepAngle, color, cx, cy);
        }
    }

    private void drawArrow(Canvas canvas, float angle, int color, float cx, float cy) {
        float radius = arcBounds.width() / 2f;
        float w = arrowWidth * arrowScale;
        float h = arrowHeight * arrowScale;
        arrow.reset();
        arrow.moveTo(radius - w / 2f, 0);
        arrow.lineTo(radius + w / 2f, 0);
        arrow.lineTo(radius, h);
        arrow.close();
        arrowPaint.setColor(color);
        arrowPaint.setAlpha(alpha);
        canvas.save();
        canvas.translate(cx, cy);
        canvas.rotate(angle);
        canvas.drawPath(arrow, arrowPaint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        arcPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(CYCLE_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private float last;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                if (t < last) {
                    colorIndex = (colorIndex + 1) % colors.length;
                }
                last = t;
                if (indeterminate) {
                    rotation = t;
                    float grow = t < 0.5f ? t * 2f : (1f - t) * 2f;
                    startTrim = 0f;
                    endTrim = 0.05f + 0.7f * grow;
                }
                invalidateSelf();
                if (parent != null) {
                    parent.invalidate();
                }
            }
        });
        animator.start();
    }

    @Override
    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        colorIndex = 0;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }
}
