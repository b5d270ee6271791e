/*
 * Draws a row of dots, filling the one at selectedIndex with the selected color and the rest with
 * the unselected color. The owner sets the style, then the count, which requests a relayout, then
 * the selected index, which requests a redraw.
 */
package com.kwai.sogame.combus.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;

public class CircleIndicator extends View {

    private static final int DEFAULT_DOT_SIZE = DisplayUtils.dpToPx(AppContext.getContext(), 6.0F);

    private Paint paint;
    private int count = 0;

    private int spacing = DEFAULT_DOT_SIZE;
    private int dotWidth = DEFAULT_DOT_SIZE;
    private int dotHeight = DEFAULT_DOT_SIZE;

    private int selectedIndex = 0;
    private int selectedColor = Color.WHITE;
    private int unselectedColor = 0x4DFFFFFF;

    /**
     * Dot rectangles by index, built on first draw and reused afterwards; they are not rebuilt
     * when the style or count changes, and BannerView sets the style before the first draw.
     */
    private SparseArray<RectF> rectCache = new SparseArray<RectF>();

    public CircleIndicator(Context context) {
        super(context);
        initPaint();
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setDotStyle(int dotWidth, int dotHeight, int spacing,
            int selectedColor, int unselectedColor) {
        this.dotWidth = dotWidth;
        this.dotHeight = dotHeight;
        this.spacing = spacing;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
    }

    public void setCount(int count) {
        this.count = count;
        // Width depends on count, so a new measure pass is requested.
        requestLayout();
    }

    public void setSelected(final int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // postInvalidate queues the redraw on the view's message loop, so this may be called from
        // a non-UI thread.
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored. For example, 3 dots of 6 px with 6 px spacing give 3*6 + 2*6
        // = 30 px wide and 6 px high; zero dots give zero width.
        int measuredWidth = count > 0 ? count * dotWidth + (count - 1) * spacing : 0;
        int measuredHeight = dotHeight;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A single dot, or none, draws nothing.
        if (count <= 1) {
            return;
        }

        for (int i = 0; i < count; i++) {
            if (i == selectedIndex) {
                paint.setColor(selectedColor);
            } else {
                paint.setColor(unselectedColor);
            }
            RectF rectF = rectCache.get(i);
            if (rectF == null) {
                // Dot i starts at i * (dotWidth + spacing), so dot 2, with 6 px size and spacing,
                // starts at 24 px.
                final float left = i * (dotWidth + spacing);
                rectF = new RectF(left, 0, left + dotWidth, dotHeight);
                rectCache.put(i, rectF);
            }
            // A full 360-degree sweep fills the ellipse of the rect, so unequal width and height
            // give ovals.
            canvas.drawArc(rectF, 0, 360, true, paint);
        }
    }
}
