/*
 * A gift panel grid that lays out four columns by two rows and sizes its cells to the space it is
 * given. Each measure pass records the measured size and recomputes padding that centers the grid.
 * When the width or height is too small for the default 80dp cells, it passes a smaller cell size
 * to the adapter instead. setData stores the mode, which chooses the extra row gap, and hands the
 * gifts to the adapter, while the pause and resume calls forward to the adapter.
 */
package com.kwai.sogame.subbus.payment.gift.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseGridLayoutManager;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.subbus.payment.gift.adapter.GiftClickListener;
import com.kwai.sogame.subbus.payment.gift.adapter.GiftPanelItemAdapter;

import java.util.List;

import com.kwai.chat.components.clogic.base.AppContext;
import app.core.GiftInfo;

/**
 * 礼物面板
 * 默认布局为4x2
 */
public class GiftRecyclerView extends RecyclerView {

    /**
     * Default cell side in pixels, computed once from the application context when the class
     * loads.
     */
    public static final int ITEM_SIZE = DisplayUtils.dip2px(AppContext.getContext(), 80.0F);
    /**
     * Extra vertical gap added to the grid height. Mode 0 uses the small gap and any other mode
     * the large one.
     */
    public static final int ITEM_GAP_SMALL = DisplayUtils.dip2px(AppContext.getContext(), 6.0F);
    public static final int ITEM_GAP_LARGE = DisplayUtils.dip2px(AppContext.getContext(), 26.0F);
    public static final int ITEM_SPACING = DisplayUtils.dip2px(AppContext.getContext(), 3.0F);
    public static final int DEFAULT_PAGE_SIZE = 8;

    /**
     * The last measured size, written in onMeasure and read by updatePadding.
     */
    private int measuredWidth;
    private int measuredHeight;
    private int mode;

    private BaseGridLayoutManager gridLayoutManager;
    private GiftPanelItemAdapter adapter;
    private SpacingDecoration spacingDecoration;

    public GiftRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public GiftRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The one- and two-argument constructors call this. Four columns give the 4x2 page.
     */
    private void init(Context context) {
        gridLayoutManager = new BaseGridLayoutManager(context, 4);
        adapter = new GiftPanelItemAdapter(context);
        spacingDecoration = new SpacingDecoration();
        setLayoutManager(gridLayoutManager);
        setAdapter(adapter);
        addItemDecoration(spacingDecoration);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        updatePadding();
    }

    /**
     * Fits the grid inside the measured size. Every cell gets spacing on all four sides, so four
     * columns take 8 spacings and two rows take 4 spacings plus the mode gap.
     */
    private void updatePadding(){
        int itemSize = 0;
        int gap = 0;
        int lw;
        int lh;
        if (mode == 0) {
            gap = ITEM_GAP_SMALL;
        } else {
            gap = ITEM_GAP_LARGE;
        }
        lh = ITEM_SIZE * 2 + spacingDecoration.getSpacing() * 4 + gap;
        lw = ITEM_SIZE * 4 + spacingDecoration.getSpacing() * 8;
        // When both dimensions fit, the leftover space becomes equal padding on each side. For
        // example, with 80px cells and 3px spacing, lw is 344, so a width of 400 gives 28px of
        // left and right padding.
        if (measuredWidth >= lw && measuredHeight >= lh) {
            setPadding((measuredWidth - lw) / 2,
                    (measuredHeight - lh) / 2,
                    (measuredWidth - lw) / 2,
                    (measuredHeight - lh) / 2);
        } else if (measuredWidth >= lw && measuredHeight < lh) {// 高度不足时，按高度计算item大小
            itemSize = (measuredHeight - spacingDecoration.getSpacing() * 4 - gap) / 2;
            adapter.setDisplayStyle(itemSize);
            lw = itemSize * 4 + spacingDecoration.getSpacing() * 8;
            // Vertical padding is zero because the shrunk rows fill the height.
            setPadding((measuredWidth - lw) / 2,
                    0,
                    (measuredWidth - lw) / 2,
                    0);
        } else if (measuredWidth < lw && measuredHeight >= lh) {
            // When the width falls short, each cell takes a quarter of the width left after
            // spacing, so 300 gives (300-24)/4 = 69. The height is then centered.
            itemSize = (measuredWidth - spacingDecoration.getSpacing() * 8) / 4;
            adapter.setDisplayStyle(itemSize);
            lh = itemSize * 2 + spacingDecoration.getSpacing() * 4 + gap;
            setPadding(0,
                    (measuredHeight - lh) / 2,
                    0,
                    (measuredHeight - lh) / 2);
        } else {
            // When neither dimension fits, the smaller of the width-based and height-based sizes
            // is used so the grid fits both ways, and only the other axis gets padding.
            int heightItemSize = 0;
            int widthItemSize = 0;
            widthItemSize = (measuredWidth - spacingDecoration.getSpacing() * 8) / 4;
            heightItemSize = (measuredHeight - spacingDecoration.getSpacing() * 4 - gap) / 2;
            if (heightItemSize > widthItemSize) {
                adapter.setDisplayStyle(widthItemSize);
                lh = widthItemSize * 2 + spacingDecoration.getSpacing() * 4 + gap;
                setPadding(0,
                        (measuredHeight - lh) / 2,
                        0,
                        (measuredHeight - lh) / 2);
            } else {
                adapter.setDisplayStyle(heightItemSize);
                lw = heightItemSize * 4 + spacingDecoration.getSpacing() * 8;
                setPadding((measuredWidth - lw) / 2,
                        0,
                        (measuredWidth - lw) / 2,
                        0);
            }
        }
    }

    /**
     * The mode is read by updatePadding on the next measure pass.
     */
    public void setData(List<GiftInfo> gifts, int mode) {
        this.mode = mode;
        adapter.bindGifts(gifts, mode);
    }

    public void setItemClickListener(GiftClickListener listener) {
        adapter.setListener(listener);
    }

    /**
     * Skipped when no adapter has been created.
     */
    public void pauseItems() {
        if (adapter != null) {
            adapter.clearCountdowns();
        }
    }

    public void resumeItems() {
        if (adapter != null) {
            adapter.release();
        }
    }

    /**
     * Gives every cell ITEM_SPACING on each side, so neighbouring cells sit two spacings apart.
     * getSpacing exposes this value for the size calculations.
     */
    private class SpacingDecoration extends RecyclerView.ItemDecoration {

        int getSpacing() {
            return ITEM_SPACING;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {

            outRect.top = ITEM_SPACING;
            outRect.bottom = ITEM_SPACING;
            outRect.left = ITEM_SPACING;
            outRect.right = ITEM_SPACING;
        }
    }
}
