/*
 * ViewPager that paints a row of dots over its pages after the normal draw, one dot per page, with
 * the current page's dot in the selected color. In infinite mode the dot count is infiniteCount
 * and the current item is folded into that range by modulo. Otherwise the adapter's count is used,
 * and no adapter means no dots.
 */
package com.kwai.sogame.combus.ui.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

public class ViewPagerWithCircleIndicator extends ViewPager {
    private static final String TAG = "ViewPagerWithCircleIndicator";

    /**
     * 底部到viewpager底部高度,dp
     */
    private int bottomMargin = 5;
    /**
     * 圆直径,dp
     */
    private int circleDiameter = 5;
    /**
     * 圆间隔,dp
     */
    private int circleSpacing = 8;
    private int circlePadding = 5;
    /**
     * 显示位置,1 居中,2 右对齐,默认为居中
     */
    private int align = 1;

    protected int selectedColor = R.color.black;
    protected int unselectedColor = R.color.black_tran_20;

    protected Paint paint;
    DisplayMetrics displayMetrics = AppContext.getContext().getResources().getDisplayMetrics();
    /**
     * 是否支持无限滚动
     */
    private boolean infinite;
    /**
     * 实际数量
     */
    private int infiniteCount;


    public ViewPagerWithCircleIndicator(Context context) {
        super(context);
        initPaint(context);
    }


    public ViewPagerWithCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public ViewPagerWithCircleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        initPaint(context);
    }

    protected void initPaint(Context context) {
        paint = new Paint();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawn after super.draw so the dots sit on top of the page content.
        drawIndicator(canvas);
    }

    private int getPageCount() {
        if(infinite){
            return infiniteCount;
        }
        if (this.getAdapter() != null) {
            return this.getAdapter().getCount();
        } else {
            return 0;
        }
    }

    private int getRealPosition() {
        int pos = getCurrentItem();
        if (infinite) {
            // Only reached from drawIndicator once the count is at least 2, so the divisor is
            // nonzero here. For example, item 7 with 3 real pages shows dot 1.
            return pos % infiniteCount;
        }else{
            return pos;
        }
    }

    private void drawIndicator(Canvas canvas) {
        int count = getPageCount();
        if (count == 0 || count == 1) {
            return;
        }

        canvas.save();
        // Cancels the pager's scroll offset so the dots stay fixed in the visible area while the
        // pages slide.
        canvas.translate(getScrollX(), getScrollY());
        //viewpager coordinates
        float density = displayMetrics.density;
        // Example: height 600 at density 3. Since 5 >> 1 = 2 dp gives 6 px, and 5 dp adds 15 px,
        // the dot centers sit at y 579.
        int top = this.getHeight() - (int) ((bottomMargin >> 1) * density) - DisplayUtils.dip2px(AppContext.getContext(), 5);
        int r = DisplayUtils.dip2px(AppContext.getContext(), circleDiameter) / 2;

        // startX is the first dot's center. With width 1080, 3 dots, r 7 and spacing 8: (1080 - 28
        // - 16) / 2 = 518, giving centers at 518, 540 and 562. Align values other than 1 or 2 keep
        // this centered value.
        int startX = (this.getWidth() - (count - 1) * 2 * r - (count - 1) * circleSpacing) / 2;
        if (align == 1) {
            startX = (this.getWidth() - (count - 1) * 2 * r - (count - 1) * circleSpacing) / 2;
        } else if (align == 2) {
            startX = this.getWidth() - count * 2 * r - (count - 1) * circleSpacing - 30;
        }

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        int pos = getRealPosition();
        for (int i = 0; i < count; i++) {
            if (pos == i) {

                // The colors are resource ids, resolved again on every draw.
                paint.setColor(getResources().getColor(selectedColor));
                canvas.drawCircle(startX, top, r, paint);
            } else {
                paint.setColor(getResources().getColor(unselectedColor));
                canvas.drawCircle(startX, top, r, paint);
            }

            startX += 2 * r + circleSpacing;
        }

        canvas.restore();
    }
}
