/*
 * Draws a rounded bar along the bottom edge of the tab strip's canvas, centered on the horizontal
 * position last reported by onTabScrolling. The scroll callback only stores the ratio and x, and
 * onDraw reads them, so the bar follows whichever callback came last. Its width swells from the
 * minimum to the maximum midway through a swipe.
 */
package com.kwai.sogame.combus.ui.slidingtab.indicator.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.combus.ui.slidingtab.indicator.BaseSlideTabCustomFactory;

/**
 * 条形Indicator
 *
 */
public class StripIndicatorDecoration extends BaseSlideTabCustomFactory.BaseIndicatorDecoration {
    private Paint mPaint = new Paint();
    /**
     * Defaults are converted from dp to pixels once per instance, while the setters take raw
     * pixels.
     */
    private int mStripHeight = DisplayUtils.dip2px(GlobalData.app(), 3.0f);
    private int mStripMinWidth = DisplayUtils.dip2px(GlobalData.app(), 6.0f);
    private int mStripMaxWidth = DisplayUtils.dip2px(GlobalData.app(), 40.0f);

    private float mRatio;
    private int mX;
    private RectF rect = new RectF();

    {
        // Runs before the constructor body, so every instance starts black unless setColor is
        // called later.
        this.setColor(Color.BLACK);
    }

    public StripIndicatorDecoration() {
    }

    /**
     * Set the color of the indicator.
     *
     * @param color indicator color
     */
    public StripIndicatorDecoration setColor(@ColorInt int color) {
        mPaint.setColor(color);
        return this;
    }

    /**
     * Set the strip height
     *
     * @param stripHeight pixel
     */
    public StripIndicatorDecoration setStripHeight(int stripHeight) {
        this.mStripHeight = stripHeight;
        return this;
    }

    /**
     * Set the minimum strip width
     *
     * @param stripMinWidth pixel
     */
    public StripIndicatorDecoration setStripMinWidth(int stripMinWidth) {
        this.mStripMinWidth = stripMinWidth;
        return this;
    }

    /**
     * Set the maximum strip width
     *
     * @param stripMaxWidth pixel
     */
    public StripIndicatorDecoration setStripMaxWidth(int stripMaxWidth) {
        this.mStripMaxWidth = stripMaxWidth;
        return this;
    }

    @Override
    protected void onTabScrolling(int position, float ratio, int x, int positionOffsetPixels) {
        // Only stored here; nothing is drawn until the next onDraw.
        this.mRatio = ratio;
        this.mX = x;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Width peaks at ratio 0.5 and falls to the minimum at 0 or 1: with 6 and 40 px limits,
        // ratio 0.25 gives 1 - 0.5 = 0.5, so 6 + 34 * 0.5 = 23 px.
        float width = mStripMinWidth + (mStripMaxWidth - mStripMinWidth) * (1 - Math.abs(mRatio - 0.5f) * 2);
        // The bar sits between canvas height minus strip height and the canvas height, centered on
        // mX.
        rect.set(mX - width / 2, canvas.getHeight() - mStripHeight, mX + width / 2, canvas.getHeight());
        canvas.drawRoundRect(rect, 5, 5, mPaint);
    }
}
