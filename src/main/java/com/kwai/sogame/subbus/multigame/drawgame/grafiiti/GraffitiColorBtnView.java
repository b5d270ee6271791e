/*
 * Draws a colour swatch: a filled 9 dp dot ringed by a 12 dp outline of the same colour, centred
 * in the view.
 */
package com.kwai.sogame.subbus.multigame.drawgame.grafiiti;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;

public class GraffitiColorBtnView extends View {
    private static final int RADIUS_FILL = DisplayUtils.dip2px(AppContext.getContext(), 9);
    private static final int STROKE_WIDTH = DisplayUtils.dip2px(AppContext.getContext(), 2);
    /**
     * With a 2 dp stroke, the ring covers radii 11 to 13 dp, leaving a 2 dp gap around the 9 dp
     * fill.
     */
    private static final int RADIUS_STROKE = DisplayUtils.dip2px(AppContext.getContext(), 12);
    private Paint paint;
    /**
     * An opaque ARGB value. Nothing in this class reassigns it, so both circles are always drawn
     * in this colour.
     */
    private int color = 0xFFF12762;

    public GraffitiColorBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public GraffitiColorBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Colour and style are set on every draw because the same paint ends each draw in STROKE
        // style.
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, RADIUS_FILL, paint);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, RADIUS_STROKE, paint);
    }
}
