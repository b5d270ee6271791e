/*
 * Page indicator drawn as a row of equal rounded bars, one per page, filling the width inside the
 * padding. The bar for the current page is white and the rest use a translucent colour. Nothing is
 * drawn for one page or fewer, or before the view has a size.
 */
package com.kwai.sogame.subbus.diandian.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

public class DiandianDoudouView extends View {

    private String tag = DiandianDoudouView.class.getSimpleName();
    private int pageCount = 0;
    private int currentIndex = 0;
    private int dotSpacing = DisplayUtils.dp2px(AppContext.getContext(), 3);
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF dotRect = new RectF();

    private int dotRadius;

    public DiandianDoudouView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        dotRadius = DisplayUtils.dp2px(getContext(), 50);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        invalidate();
    }

    /**
     * Clamps the index into 0..pageCount-1, using 0 when there are no pages. Call setPageCount
     * first, because the clamp uses the count at call time.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        if (this.currentIndex < 0) {
            this.currentIndex = 0;
        } else if (this.currentIndex >= pageCount) {
            this.currentIndex = pageCount > 1 ? pageCount - 1 : 0;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        if (pageCount <= 1) {
            return;
        }
        paint.setStrokeWidth(getHeight());
        // Shares the inner width evenly after the gaps, and integer division may leave a few
        // pixels unused at the right. With width 400, padding 20 on each side, a 3 px gap and 3
        // pages, each bar is (400-40-6)/3 = 118 px, starting at 20, 141 and 262.
        int dotWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - dotSpacing * (pageCount - 1)) / pageCount;
        for (int i = 0; i < pageCount; i++) {
            if (currentIndex == i) {
                paint.setColor(Color.WHITE);
            } else {
                paint.setColor(getResources().getColor(R.color.black_tran_5));
            }
            dotRect.left = (dotSpacing + dotWidth) * i + getPaddingLeft();
            dotRect.top = 0;
            dotRect.right = dotRect.left + dotWidth;
            dotRect.bottom = getHeight();
            canvas.drawRoundRect(dotRect, dotRadius, dotRadius, paint);
        }
    }
}
