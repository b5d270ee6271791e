/*
 * Draws a row of eight color dots and lets the user tap one to pick it. onMeasure sets the width
 * from the color count and stores the vertical center; onDraw advances currentX across the slots,
 * filling each dot in its own color and ringing the selected one; onTouchEvent turns a lifted
 * finger's x into a slot through indexAt, which records the selection, then redraws and hands the
 * ARGB value to the listener. The slot geometry matches the brush picker, with eight slots instead
 * of four.
 */
package com.kwai.sogame.subbus.drawgame.grafiiti;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.kwai.chat.components.base.env.NetworkState;
import com.kwai.chat.components.utils.DisplayUtils;

/**
 * 描述: 真人你画我猜色板设置选择板
 * <p>
 */
public class GraffitiPalletView extends View {
    private static final int spacing = DisplayUtils.dip2px(NetworkState.getAppContext(), 10f);
    private static final int colorSize = DisplayUtils.dip2px(NetworkState.getAppContext(), 26f);
    private static final int dotRadius = DisplayUtils.dip2px(NetworkState.getAppContext(), 9f);
    private static final int strokeWidth = DisplayUtils.dip2px(NetworkState.getAppContext(), 2f);
    /**
     * 13dp, leaving a ring outside the 9dp dots.
     */
    private static final int selectedRingRadius = colorSize / 2;

    /**
     * ARGB values handed to the listener; index 0 is the initial selection.
     */
    private static int[] colors = {0xFF000000, 0xFFF12762, 0xFFEC8B00, 0xFFE8BA02, 0xFF5AC533, 0xFF179DE1, 0xFFB868CB, 0xFFE7E7F5};
    private Paint paint;
    private float currentX = 0;
    private float centerY = 0;

    private ColorSelectListener listener;

    public GraffitiPalletView(Context context) {
        super(context);
        initPaint();
    }

    public GraffitiPalletView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public GraffitiPalletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    private float getLeftPadding() {
        return DisplayUtils.dip2px(getContext(), 15f);
    }

    private float getRightBound() {
        // Right edge of the last slot: 15 + 8×36 + 5 = 308dp.
        return DisplayUtils.dip2px(getContext(), 15f) + colors.length * (colorSize + spacing) + spacing / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Eight 26dp slots, seven 10dp gaps and 50dp extra: 208 + 70 + 50 = 328dp wide, 20dp past
        // the 308dp right bound.
        setMeasuredDimension(colors.length * colorSize + (colors.length - 1) * spacing + DisplayUtils.dip2px(getContext(), 50f), height);
        currentX = getLeftPadding();
        centerY = height / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < colors.length; ++i) {
            // Set before drawing, so the ring below takes the selected dot's own color.
            paint.setColor(colors[i]);
            if (i == 0) {
                // Centers fall at 38dp and then every 36dp, up to 290dp for the eighth color.
                currentX += spacing + colorSize / 2;
            } else {
                currentX += spacing + colorSize;
            }
            canvas.drawCircle(currentX, centerY, dotRadius, paint);
            if (selectedIndex == i) {
                // Ring drawn as a stroke with the shared paint, then back to fill for the next
                // dot.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                canvas.drawCircle(currentX, centerY, selectedRingRadius, paint);
                paint.setStyle(Paint.Style.FILL);
            }
        }
        // Resets the running x so the next draw starts from the left padding again.
        currentX = getLeftPadding();
    }

    /**
     * A hit also updates selectedIndex. Slot i spans 36dp from 15 + 10 + 36·i − 5 dp; on a shared
     * boundary the lower index wins.
     */
    private int indexAt(float x) {
        // For example, x of 300dp passes this test and lands in slot 7, which starts at 15 + 10 +
        // 252 − 5 = 272dp and ends at 308dp; x of 10dp returns −1 here.
        if (x < getLeftPadding() || x > getRightBound()) {
            return -1;
        }
        float touchingX;

        for (int i = 0; i < colors.length; ++i) {
            touchingX = getLeftPadding() + spacing + (colorSize + spacing) * i - spacing / 2;
            if (x >= touchingX && x <= touchingX + colorSize + spacing) {
                selectedIndex = i;
                return selectedIndex;
            }
        }
        return -1;
    }

    private int selectedIndex = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP picks a color; returning true for every event keeps the rest of the
        // gesture coming to this view.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            int index = indexAt(event.getX());
            // A touch in no slot changes neither the selection nor the drawing.
            if(-1 != index) {
                invalidate();
                if(listener != null) {
                    listener.onColorSelected(colors[index]);
                }

            }
        }
        return true;
    }

    public void setOnColorSelectedListener(ColorSelectListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        // Before any tap this is the first entry of colors.
        return colors[selectedIndex];
    }
}
