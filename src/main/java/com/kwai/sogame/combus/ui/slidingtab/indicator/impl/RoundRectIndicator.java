/*
 * Draws a rounded bar along the bottom of the canvas that widens mid-swipe and narrows when it
 * settles on a tab. onIndicatorUpdate stores the latest swipe state, and onDraw reads it.
 */
package com.kwai.sogame.combus.ui.slidingtab.indicator.impl;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.combus.ui.slidingtab.indicator.BaseSlideTabCustomFactory;

public class RoundRectIndicator extends BaseSlideTabCustomFactory.Decoration {

    private Paint paint = new Paint();

    /**
     * Sizes are converted from dp to pixels once, when the indicator is created.
     */
    private int indicatorHeight = DisplayUtils.dip2px(AppContext.getContext(), 3.0F);
    private int minWidth = DisplayUtils.dip2px(AppContext.getContext(), 6.0F);
    private int maxWidth = DisplayUtils.dip2px(AppContext.getContext(), 40.0F);
    private RectF rect = new RectF();

    private float positionOffset;
    private int position;

    public RoundRectIndicator() {
        setColor(Color.BLACK);
    }

    public RoundRectIndicator setColor(@ColorInt int color) {
        paint.setColor(color);
        return this;
    }

    /** position here is the page; indicatorX is the x the bar is centred on. */
    @Override
    protected void onIndicatorUpdate(int page, float progress, int indicatorX, int extraWidth) {
        this.positionOffset = progress;
        // The field stores the pixel x, not the page number that was passed in.
        this.position = indicatorX;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // widest at half offset, narrowest when settled on a tab
        float width = minWidth + (maxWidth - minWidth) * (1 - Math.abs(positionOffset - 0.5f) * 2);
        // With the default sizes, progress 0 or 1 gives 6dp, 0.5 gives 40dp and 0.25 gives 23dp;
        // the bar fills the bottom 3dp of the canvas.
        rect.set(position - width / 2, canvas.getHeight() - indicatorHeight, position + width / 2, canvas.getHeight());
        canvas.drawRoundRect(rect, 5, 5, paint);
    }
}
