/*
 * Draws a swatch: a filled dot of 9dp radius centered in the view, surrounded by a 2dp ring in the
 * same color at 12dp.
 */
package com.kwai.sogame.subbus.drawgame.grafiiti;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.kwai.chat.components.base.env.NetworkState;
import com.kwai.chat.components.utils.DisplayUtils;

public class GraffitiColorBtnView extends View {
    private static final int radius = DisplayUtils.dip2px(NetworkState.getAppContext(), 9f);
    private static final int strokeWidth = DisplayUtils.dip2px(NetworkState.getAppContext(), 2f);
    private static final int ringRadius = DisplayUtils.dip2px(NetworkState.getAppContext(), 12f);

    private int color = 0xFFF12762;
    private Paint paint;

    /**
     * Only constructors taking attributes exist, so the view is built from a layout or with an
     * AttributeSet.
     */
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
        // The paint is shared, so color and style are set again before each circle on every draw.
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
        paint.setColor(color);
        // The stroke straddles the 12dp circle, covering 11 to 13dp, which leaves a 2dp gap from
        // the dot's 9dp edge.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, ringRadius, paint);
    }
}
