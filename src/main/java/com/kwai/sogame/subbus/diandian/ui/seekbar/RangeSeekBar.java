package com.kwai.sogame.subbus.diandian.ui.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal bar with two thumbs between a minimum and a maximum. setRangeValues shows both
 * thumbs; setValue switches to a single thumb, whose value is reported as leftValue. Values set
 * in code reach the listener with isFromUser false, drags with true.
 */
public class RangeSeekBar extends View {

    private static final int LINE_COLOR = Color.parseColor("#E0E0E0");
    private static final int RANGE_COLOR = Color.parseColor("#FF5A5F");
    private static final int THUMB_BORDER_COLOR = Color.parseColor("#BDBDBD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float minValue = 0f;
    private float maxValue = 100f;
    private float leftValue = 0f;
    private float rightValue = 100f;
    private boolean singleThumb = false;
    /** 0: none, 1: left thumb, 2: right thumb */
    private int dragging = 0;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * A range with max not above min is ignored. The current values are clamped into it.
     */
    public void setRange(float min, float max) {
        if (max <= min) {
            return;
        }
        minValue = min;
        maxValue = max;
        setValues(leftValue, rightValue, false);
    }

    public void setRangeValues(float left, float right) {
        singleThumb = false;
        setValues(left, right, false);
    }

    public void setValue(float value) {
        singleThumb = true;
        setValues(value, maxValue, false);
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    private void setValues(float left, float right, boolean fromUser) {
        left = clamp(left);
        right = clamp(right);
        if (!singleThumb && left > right) {
            float t = left;
            left = right;
            right = t;
        }
        leftValue = left;
        rightValue = right;
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, fromUser);
        }
    }

    private float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private float thumbRadius() {
        return 12 * density;
    }

    private float lineLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float lineRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    private float valueToX(float value) {
        return lineLeft() + (value - minValue) / (maxValue - minValue) * (lineRight() - lineLeft());
    }

    private float xToValue(float x) {
        float width = lineRight() - lineLeft();
        if (width <= 0) {
            return minValue;
        }
        return clamp(minValue + (x - lineLeft()) / width * (maxValue - minValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius() * 2 + 4 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float lineHalf = 2 * density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(LINE_COLOR);
        canvas.drawRect(lineLeft(), cy - lineHalf, lineRight(), cy + lineHalf, paint);
        float start = singleThumb ? lineLeft() : valueToX(leftValue);
        float end = singleThumb ? valueToX(leftValue) : valueToX(rightValue);
        paint.setColor(RANGE_COLOR);
        canvas.drawRect(start, cy - lineHalf, end, cy + lineHalf, paint);
        drawThumb(canvas, valueToX(leftValue), cy, dragging == 1);
        if (!singleThumb) {
            drawThumb(canvas, valueToX(rightValue), cy, dragging == 2);
        }
    }

    private void drawThumb(Canvas canvas, float cx, float cy, boolean pressed) {
        float r = pressed ? thumbRadius() : thumbRadius() * 0.85f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(pressed ? RANGE_COLOR : THUMB_BORDER_COLOR);
        canvas.drawCircle(cx, cy, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb nearer to the touch is dragged; on a tie the left one, unless both
                // thumbs meet and the touch is to their right.
                if (singleThumb || (Math.abs(x - valueToX(leftValue)) <= Math.abs(x - valueToX(rightValue))
                        && !(leftValue == rightValue && x > valueToX(rightValue)))) {
                    dragging = 1;
                } else {
                    dragging = 2;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, dragging == 1);
                }
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(x);
                boolean isLeft = dragging == 1;
                dragging = 0;
                invalidate();
                if (listener != null) {
                    listener.onStopTrackingTouch(this, isLeft);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        float value = xToValue(x);
        if (dragging == 1) {
            setValues(singleThumb ? value : Math.min(value, rightValue), rightValue, true);
        } else if (dragging == 2) {
            setValues(leftValue, Math.max(value, leftValue), true);
        }
    }
}
