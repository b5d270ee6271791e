/*
 * Page indicator that draws one dot per page in a row centered across the view's width, using a
 * highlight bitmap for the current page. The first instance loads the dot bitmaps, their size,
 * spacing and vertical position from resources; setPageCount works out the total row width that
 * onDraw uses to center, and setCurrentPage only records the page and redraws.
 */
package com.kwai.chat.components.commonview.carousel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.kwai.chat.components.commonview.R;

/**
 * 自定义的indicate控件，用于轮播控件中
 */
public class BannerIndicateView extends View {
    /**
     * Bitmaps and sizes are static, loaded by the first instance and shared by all. viewWidth is
     * per instance, set when that instance is resized.
     */
    private static Bitmap normalDot;
    private static Bitmap highlightDot;

    private static int dotInterval = -1;
    private static int dotWidth = -1;
    private static int dotHeight = -1;
    private int viewWidth = -1;
    private static int dotTop = 0;

    private int indicatorWidth = -1;
    private int currentPage = 0;
    private int pageCount;

    public BannerIndicateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // dotInterval stays -1 until the first instance loads the shared resources, so later
        // instances skip this block.
        if (dotInterval == -1) {
            //读资源
            dotInterval = getResources().getDimensionPixelSize(R.dimen.banner_indicate_view_intervalH);
            {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode reports the bitmap size without loading pixels; the full
                // bitmap is then scaled to that size, and the same is done for the highlight dot.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), R.drawable.slide_dot, options);
                normalDot = BitmapFactory.decodeResource(getResources(), R.drawable.slide_dot);
                normalDot = Bitmap.createScaledBitmap(normalDot, options.outWidth, options.outHeight, false);
            }
            {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), R.drawable.slide_dot_highlight, options);
                highlightDot = BitmapFactory.decodeResource(getResources(), R.drawable.slide_dot_highlight);
                highlightDot = Bitmap.createScaledBitmap(highlightDot, options.outWidth, options.outHeight, false);
            }
            // The row layout uses only the normal dot's size for both bitmaps.
            dotWidth = normalDot.getWidth();
            dotHeight = normalDot.getHeight();
            // Puts the dot bottoms at the bottom margin of the indicator height: height 30, margin
            // 8 and dot 10 give a top of 12.
            dotTop = getResources().getDimensionPixelSize(R.dimen.banner_indicate_view_height) - getResources().getDimensionPixelSize(R.dimen.banner_indicate_view_bottom_margin) - dotHeight;
        }
    }

    public BannerIndicateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerIndicateView(Context context) {
        this(context, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
    }

    public void setPageCount(int count) {
        pageCount = count;
        // Example: 4 pages of 10px dots with 6px gaps give 4*10+3*6=58px.
        indicatorWidth = pageCount * dotWidth + (pageCount - 1) * dotInterval;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Zero or one page draws nothing.
        if (pageCount > 1) {
            // 指示器整体居中
            int start;
            // With a width of 300 and a row of 58, start is 150-29=121, and dot i sits at
            // 121+i*16.
            start = viewWidth / 2 - indicatorWidth / 2;


            for (int i = 0; i < pageCount; i++) {
                int left = start + i * dotInterval + i * dotWidth;
                if (i == currentPage) {
                    canvas.drawBitmap(highlightDot, left, dotTop, null);
                } else {
                    canvas.drawBitmap(normalDot, left, dotTop, null);
                }
            }

        }
    }

    public void setCurrentPage(int current) {
        // A page outside 0 to pageCount-1 leaves every dot unhighlighted.
        currentPage = current;
        invalidate();
    }

}
