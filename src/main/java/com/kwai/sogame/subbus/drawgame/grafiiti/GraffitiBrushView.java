/*
 * Draws a row of four brush preview dots and lets the user tap one. onMeasure fixes the width from
 * the slot count and records the vertical center; onDraw walks currentX across the slots and rings
 * the selected one; onTouchEvent maps a lifted finger's x to a slot through indexAt, which also
 * stores the selection, then redraws and reports the brush size code to the listener. Slot
 * geometry in indexAt and getRightBound must stay in step with the centers onDraw produces.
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
import com.kwai.sogame.R;

/**
 * 描述: 真人你画我猜笔刷设置选择板
 * <p>
 */
public class GraffitiBrushView extends View {
    private static final int spacing = DisplayUtils.dip2px(NetworkState.getAppContext(), 10f);
    private static final int brushSize = DisplayUtils.dip2px(NetworkState.getAppContext(), 26f);
    private static final int strokeWidth = DisplayUtils.dip2px(NetworkState.getAppContext(), 2f);
    /**
     * 13dp, so the ring sits outside the largest dot, whose radius is 8dp.
     */
    private static final int selectedRingRadius = brushSize / 2;

    /**
     * Codes passed to GraffitiBrushEnum and to the listener; index 0 holds code 1.
     */
    private static int[] brushSizes = {1, 2, 3, 4};
    private Paint paint;
    /**
     * Running x position for onDraw's loop; it must be reset to the left padding after each pass.
     */
    private float currentX = 0;
    private float centerY = 0;

    private BrushSelectListener listener;

    public GraffitiBrushView(Context context) {
        super(context);
        initPaint();
    }

    public GraffitiBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public GraffitiBrushView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getContext().getResources().getColor(R.color.black));
    }

    private float getLeftPadding() {
        return DisplayUtils.dip2px(getContext(), 15f);
    }

    private float getRightBound() {
        // Right edge of the last slot: 15 + 4×36 + 5 = 164dp.
        return DisplayUtils.dip2px(getContext(), 15f) + brushSizes.length * (brushSize + spacing) + spacing / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Four 26dp slots, three 10dp gaps and 50dp extra: 104 + 30 + 50 = 184dp wide, taking
        // whatever height the parent offers.
        setMeasuredDimension(brushSizes.length * brushSize + (brushSizes.length - 1) * spacing + DisplayUtils.dip2px(getContext(), 50f), height);
        currentX = getLeftPadding();
        centerY = height / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < brushSizes.length; ++i) {
            if (i == 0) {
                // First center at 15 + 10 + 13 = 38dp, then 36dp steps to 74, 110 and 146dp, each
                // the middle of its indexAt slot.
                currentX += spacing + brushSize / 2;
            } else {
                currentX += spacing + brushSize;
            }
            canvas.drawCircle(currentX, centerY, GraffitiBrushEnum.getBrushDiameter(brushSizes[i]) / 2, paint);
            if (selectedIndex == i) {
                // The shared paint switches to stroke for the ring and back to fill, otherwise the
                // next dot would be drawn hollow.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                canvas.drawCircle(currentX, centerY, selectedRingRadius, paint);
                paint.setStyle(Paint.Style.FILL);
            }
        }
        // Without this reset the next onDraw would start where this one ended and shift every dot
        // right.
        currentX = getLeftPadding();
    }

    /**
     * A hit also updates selectedIndex. Slot i spans 36dp from 15 + 10 + 36·i − 5 dp, e.g. slot 1
     * covers 56 to 92dp; on a shared boundary the lower index wins.
     */
    private int indexAt(float x) {
        if (x < getLeftPadding() || x > getRightBound()) {
            return -1;
        }
        float touchingX;

        for (int i = 0; i < brushSizes.length; ++i) {
            touchingX = getLeftPadding() + spacing + (brushSize + spacing) * i - spacing / 2;
            if (x >= touchingX && x <= touchingX + brushSize + spacing) {
                selectedIndex = i;
                return selectedIndex;
            }
        }
        return -1;
    }

    private int selectedIndex = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lifted finger selects; since every event returns true, the view keeps receiving
        // the gesture after ACTION_DOWN.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            int index = indexAt(event.getX());
            // A touch outside every slot leaves the selection and the drawing unchanged.
            if(-1 != index) {
                invalidate();
                if(listener != null) {
                    listener.onBrushSelected(brushSizes[index]);
                }
            }
        }
        return true;
    }

    public int getSelectedBrush() {
        // Before any tap this is the first entry, code 1.
        return brushSizes[selectedIndex];
    }

    public void setOnBrushSelectedListener(BrushSelectListener listener) {
        this.listener = listener;
    }
}
