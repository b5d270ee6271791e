/*
 * A horizontal picker of four brush-size dots: a tap selects one, moves the selection ring to it
 * and reports its level to a listener. onMeasure fixes the width from the slot count and stores
 * the vertical centre. onDraw walks drawX across the slots and then resets it. A touch-up maps x
 * back to a slot through getBrushIndexAt, which also writes selectedIndex; onDraw and
 * getSelectedBrush both read that index.
 */
package com.kwai.sogame.subbus.multigame.drawgame.grafiiti;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

public class GraffitiBrushView extends View {
    private static final int BRUSH_SPACING = DisplayUtils.dip2px(AppContext.getContext(), 10);
    private static final int BRUSH_CIRCLE_SIZE = DisplayUtils.dip2px(AppContext.getContext(), 26);
    private static final int SELECT_STROKE_WIDTH = DisplayUtils.dip2px(AppContext.getContext(), 2);
    /**
     * The ring radius is 13 dp, so it circles the whole 26 dp slot rather than the dot inside.
     */
    private static final int SELECT_RADIUS = BRUSH_CIRCLE_SIZE / 2;
    /**
     * These are the levels offered, 1 to 4; level 0 is never shown. selectedIndex indexes this
     * array, so index 0 (level 1) is the default.
     */
    private static int[] BRUSH_SIZES = new int[]{1, 2, 3, 4};
    /**
     * The running x cursor for onDraw. It must equal getStartX() when a draw begins, which
     * onMeasure and the end of onDraw both ensure.
     */
    private float drawX = 0;
    private float centerY = 0;
    private Paint paint;
    private int selectedIndex = 0;
    private BrushSelectListener brushListener;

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

    private float getStartX() {
        return DisplayUtils.dip2px(getContext(), 15);
    }

    private float getEndX() {
        // 15 + 4 × (26 + 10) + 5 = 164 dp, the right edge of the last slot's hit range.
        return DisplayUtils.dip2px(getContext(), 15) + BRUSH_SIZES.length * (BRUSH_CIRCLE_SIZE + BRUSH_SPACING) + BRUSH_SPACING / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Width is 4 × 26 + 3 × 10 + 50 = 184 dp; the height is taken from the parent as given.
        setMeasuredDimension(BRUSH_SIZES.length * BRUSH_CIRCLE_SIZE + (BRUSH_SIZES.length - 1) * BRUSH_SPACING + DisplayUtils.dip2px(getContext(), 50), height);
        drawX = getStartX();
        centerY = height / 2.0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        @GraffitiBrushEnum.GBE int size;
        for (int i = 0; i < BRUSH_SIZES.length; i++) {
            size = BRUSH_SIZES[i];

            if (i == 0) {
                // Dot centres land at 15 + 10 + 13 = 38 dp, then step by 36 dp: 74, 110 and 146.
                drawX += BRUSH_SPACING + BRUSH_CIRCLE_SIZE / 2;
            } else {
                drawX += BRUSH_SPACING + BRUSH_CIRCLE_SIZE;
            }
            // The radius is half the level's diameter, using integer division, so level 4 gives 8
            // dp inside a 13 dp ring.
            canvas.drawCircle(drawX, centerY, GraffitiBrushEnum.getBrushDiameter(size) / 2, paint);

            if (selectedIndex == i) {
                // The shared paint switches to STROKE for the ring and back to FILL, or every
                // later dot would be drawn as an outline.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(SELECT_STROKE_WIDTH);
                canvas.drawCircle(drawX, centerY, SELECT_RADIUS, paint);
                paint.setStyle(Paint.Style.FILL);
            }
        }
        // Without this reset, each redraw would start where the last one ended and the dots would
        // drift right.
        drawX = getStartX();
    }

    private int getBrushIndexAt(float x) {
        // x is in view pixels; anything left of 15 dp or right of 164 dp misses every slot.
        if (x < getStartX() || x > getEndX()) {
            return -1;
        }

        for (int i = 0; i < BRUSH_SIZES.length; i++) {
            // Slot i accepts x from 20+36i dp to 56+36i dp. Neighbouring slots share a boundary,
            // and the lower index wins.
            float start = getStartX() + BRUSH_SPACING + (BRUSH_CIRCLE_SIZE + BRUSH_SPACING) * i - BRUSH_SPACING / 2;
            float end = start + BRUSH_CIRCLE_SIZE + BRUSH_SPACING;
            if (x >= start && x <= end) {
                selectedIndex = i;

                return i;
            }
        }

        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP selects. Returning true for every event keeps the DOWN accepted, so the
        // UP is delivered to this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int result = getBrushIndexAt(event.getX());
            if (-1 != result) {
                invalidate();
                if (null != brushListener) {
                    // The listener receives the brush level (1 to 4), not the slot index.
                    brushListener.onBrushSelected(BRUSH_SIZES[result]);
                }
            }
        }
        return true;
    }

    public int getSelectedBrush() {
        return BRUSH_SIZES[selectedIndex];
    }

    public interface BrushSelectListener {
        void onBrushSelected(int brushLevel);
    }

    public void setBrushListener(BrushSelectListener listener) {
        this.brushListener = listener;
    }
}
