/*
 * A horizontal colour picker of eight dots: a tap selects one, moves the selection ring to it and
 * reports its ARGB value to a listener. onMeasure sizes the width from the colour count and stores
 * the vertical centre. onDraw advances startX across the slots and then resets it. A touch-up maps
 * x back to a slot through getColorIndexAt, which also writes selectedIndex; onDraw and
 * getSelectedColor read that index.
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

public class GraffitiPalletView extends View {
    private static final int SPACING = DisplayUtils.dip2px(AppContext.getContext(), 10);
    private static final int PALLET_CIRCLE_SIZE = DisplayUtils.dip2px(AppContext.getContext(), 26);
    private static final int RADIUS_FILL = DisplayUtils.dip2px(AppContext.getContext(), 9);
    private static final int STROKE_WIDTH = DisplayUtils.dip2px(AppContext.getContext(), 2);
    private static final int SELECT_RADIUS = PALLET_CIRCLE_SIZE / 2;
    /**
     * Eight opaque ARGB values. selectedIndex starts at 0, so the first entry is the default
     * colour the panel passes to the canvas.
     */
    private static int[] COLORS = new int[]{0xFF000000, 0xFFF12762, 0xFFEC8B00, 0xFFE8BA02, 0xFF5AC533,
            0xFF179DE1, 0xFFB868CB, 0xFFE7E7F5};
    /**
     * The running x cursor for onDraw. Despite its name, it must be back at getStartX() before
     * each draw, which onMeasure and the end of onDraw ensure.
     */
    private float startX = 0;
    private float centerY = 0;
    private Paint paint;
    private int selectedIndex = 0;
    private ColorSelectListener colorListener;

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

    private float getStartX() {
        return DisplayUtils.dip2px(getContext(), 15);
    }

    private float getEndX() {
        // 15 + 8 × 26 + 7 × 10 = 293 dp, the right edge of the last dot's slot without trailing
        // spacing.
        return DisplayUtils.dip2px(getContext(), 15) + COLORS.length * PALLET_CIRCLE_SIZE + (COLORS.length - 1) * SPACING;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Width is 8 × 26 + 7 × 10 + 50 = 328 dp; the height comes from the parent unchanged.
        setMeasuredDimension(COLORS.length * PALLET_CIRCLE_SIZE + (COLORS.length - 1) * SPACING + DisplayUtils.dip2px(getContext(), 50), height);
        startX = getStartX();
        centerY = height / 2.0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color;
        for (int i = 0; i < COLORS.length; i++) {
            color = COLORS[i];
            paint.setColor(color);
            if (i == 0) {
                // Centres fall at 38 dp, then every 36 dp up to 38 + 7 × 36 = 290 dp.
                startX += SPACING + PALLET_CIRCLE_SIZE / 2;
            } else {
                startX += SPACING + PALLET_CIRCLE_SIZE;
            }
            // Every colour uses the same 9 dp radius; only the paint colour changes per slot.
            canvas.drawCircle(startX, centerY, RADIUS_FILL, paint);

            if (selectedIndex == i) {
                // The stroke is drawn with the slot's own colour, because the paint colour was
                // just set for the fill. FILL is restored for the next dot.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(STROKE_WIDTH);
                canvas.drawCircle(startX, centerY, SELECT_RADIUS, paint);
                paint.setStyle(Paint.Style.FILL);
            }
        }
        // Without this reset, the next draw would continue from 290 dp and place the dots off to
        // the right.
        startX = getStartX();

    }

    private int getColorIndexAt(float x) {
        // The right bound is 293 + 10 + 5 = 308 dp, which equals the end of slot 7 (56 + 7 × 36).
        if (x < getStartX() || x > getEndX() + SPACING + SPACING / 2) {
            return -1;
        }

        for (int i = 0; i < GraffitiPalletView.COLORS.length; i++) {
            // Slot i accepts x from 20+36i dp to 56+36i dp. On a shared boundary the lower index
            // wins, and selectedIndex changes here.
            float start = getStartX() + SPACING + (PALLET_CIRCLE_SIZE + SPACING) * i - SPACING / 2;
            float end = start + PALLET_CIRCLE_SIZE + SPACING;
            if (x >= start && x <= end) {
                selectedIndex = i;

                return i;
            }
        }

        return -1;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int result = getColorIndexAt(event.getX());
            if (-1 != result) {
                invalidate();
                if (null != colorListener) {
                    // The listener receives the ARGB colour itself, not its index.
                    colorListener.onColorSelected(COLORS[result]);
                }
            }
        }
        // Consuming every event keeps the DOWN accepted, so the matching ACTION_UP reaches this
        // view.
        return true;
    }

    public interface ColorSelectListener {
        void onColorSelected(int color);
    }

    public void setColorListener(ColorSelectListener listener) {
        this.colorListener = listener;
    }

    public int getSelectedColor() {
        return COLORS[selectedIndex];
    }
}
