/*
 * Grid of gift items that centers a two-row, four-column block inside whatever size it is measured
 * at. Each measure pass recomputes padding from the measured size, the fixed 80dp item size, 3dp
 * spacing per item side, and a bottom padding chosen by the current gift type. When space is
 * short, it shrinks the item size, hands that size to the adapter, and centers the block along the
 * axis that has slack. setGifts stores the gift type and forwards the data, and the animation
 * methods delegate to the adapter.
 */
package com.kwai.sogame.subbus.gift.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseGridLayoutManager;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.subbus.gift.adapter.GiftPanelItemAdapter;
import com.kwai.sogame.subbus.gift.adapter.OnGiftClickListener;
import com.kwai.sogame.subbus.gift.data.GiftInfo;

import java.util.List;

public class GiftRecyclerView extends RecyclerView {

    private BaseGridLayoutManager layoutManager;
    private GiftPanelItemAdapter adapter;
    private GiftSpacingDecoration spacingDecoration;

    /**
     * Both values are refreshed on every onMeasure and are read only by updatePadding.
     */
    private int viewWidth;      //view的宽度
    private int viewHeight;     //view的高度
    /**
     * Set by setGifts. A value of 0 selects the small bottom padding and any other value the large
     * one, and the choice takes effect at the next measure pass.
     */
    private int giftType;       //礼物类型

    /**
     * These are converted to pixels once, when the class loads, so AppContext must already hold a
     * context by then.
     */
    public static final int ITEM_SIZE = DisplayUtils.dip2px(AppContext.getContext(), 80.0F);     //每个元素的宽高
    public static final int PADDING_SMALL = DisplayUtils.dip2px(AppContext.getContext(), 6.0F);    //礼物类型为0时，下方需要留的padding
    public static final int PADDING_LARGE = DisplayUtils.dip2px(AppContext.getContext(), 26.0F);   //其他礼物类型时，下方需要留的padding
    public static final int ITEM_SPACING = DisplayUtils.dip2px(AppContext.getContext(), 3.0F);    //元素间距

    public GiftRecyclerView(Context context) {
        super(context);
        initView(context);
    }

    public GiftRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GiftRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initView(Context context) {
        // The 4 passed here matches the four columns that updatePadding sizes for, so changing one
        // without the other breaks the centering.
        layoutManager = new BaseGridLayoutManager(context, 4);
        adapter = new GiftPanelItemAdapter(context);
        spacingDecoration = new GiftSpacingDecoration();

        setLayoutManager(layoutManager);
        setAdapter(adapter);
        addItemDecoration(spacingDecoration);
    }

    /**
     * Padding is derived after super.onMeasure so that the width and height it uses are the ones
     * just measured.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        updatePadding();
    }

    //根据当前的宽、高、元素的宽、高、间距，设置布局使其居中
    private void updatePadding() {
        // Each item takes ITEM_SIZE plus spacing on both sides, so four columns need 8 spacings
        // and two rows need 4 plus the bottom padding. At density 2 with type 0, that is
        // 4*160+8*6=688px wide and 2*160+4*6+12=356px tall.
        int bottomPadding = (giftType == 0 ? PADDING_SMALL : PADDING_LARGE);
        int totalHeightNeeded = (ITEM_SIZE * 2 + spacingDecoration.getSpacing() * 4 + bottomPadding);
        int totalWidthNeeded = (ITEM_SIZE * 4 + spacingDecoration.getSpacing() * 8);

        // When both dimensions are short, it computes the item size each axis would allow and
        // keeps the smaller one. The block then fits both ways, and the padding centers it along
        // the axis that still has room.
        if (viewWidth < totalWidthNeeded && viewHeight < totalHeightNeeded) {
            //调整元素的宽、高，使4列或2列完全覆盖

            //1.按照列数：
            //1.1若2排，根据垂直方向的空余空间，得到每项的item的大小
            int heightItemSize = (viewHeight - spacingDecoration.getSpacing() * 4 - bottomPadding) / 2;
            //1.2若4排，根据水平方向的空余空间，得到每项的item大小
            int widthItemSize = (viewWidth - spacingDecoration.getSpacing() * 8) / 4;

            //根据尺寸较小的选择使用2排还是4排
            //2.根据以上条件调整每项item的宽、高，修改内边距，使其居中
            if (heightItemSize > widthItemSize) {       //若2排maxSize比4排的更大，按照4排
                // Passes the width-limited item size to the adapter. Two rows then take
                // 2*size+4*spacing plus the bottom padding, and the leftover height is split
                // evenly between top and bottom.
                adapter.setColumnCount(widthItemSize);
                int totalHeight = widthItemSize * 2 + spacingDecoration.getSpacing() * 4 + bottomPadding;
                setPadding(0, (viewHeight - totalHeight) / 2, 0, (viewHeight - totalHeight) / 2);

            } else {                                    //按照2排
                adapter.setColumnCount(heightItemSize);
                int totalWidth = heightItemSize * 4 + spacingDecoration.getSpacing() * 8;
                setPadding((viewWidth - totalWidth) / 2, 0, (viewWidth - totalWidth) / 2, 0);
            }

        } else if (viewWidth < totalWidthNeeded && viewHeight >= totalHeightNeeded) {
            //调整元素的宽、高，使4列完全覆盖
            int maxSize = (viewWidth - spacingDecoration.getSpacing() * 8) / 4;
            // Example at density 2, type 0, with a 600x400 view: size is (600-48)/4=138 and the
            // block height is 276+24+12=312. The top and bottom padding are then (400-312)/2=44
            // each.
            adapter.setColumnCount(maxSize);
            int totalHeight = maxSize * 2 + spacingDecoration.getSpacing() * 4 + bottomPadding;
            //垂直居中
            setPadding(0, (viewHeight - totalHeight) / 2, 0, (viewHeight - totalHeight) / 2);

        } else if (viewWidth >= totalWidthNeeded && viewHeight < totalHeightNeeded) {
            //调整元素的宽、高，使2列完全覆盖
            int maxSize = (viewHeight - spacingDecoration.getSpacing() * 4 - bottomPadding) / 2;
            // Height-limited case: the size comes from the two rows, and the width left over after
            // four such columns is split evenly between left and right.
            adapter.setColumnCount(maxSize);
            int totalWidth = maxSize * 4 + spacingDecoration.getSpacing() * 8;
            //水平居中
            setPadding((viewWidth - totalWidth) / 2, 0, (viewWidth - totalWidth) / 2, 0);

        } else {
            //使用默认的宽、高，水平、垂直都居中
            setPadding((viewWidth - totalWidthNeeded) / 2, (viewHeight - totalHeightNeeded) / 2,
                    (viewWidth - totalWidthNeeded) / 2, (viewHeight - totalHeightNeeded) / 2);
        }
    }

    /**
     * Stores the type before forwarding the list so that the next updatePadding uses the matching
     * bottom padding. Padding is not recomputed here, only on the next measure pass.
     */
    public void setGifts(List<GiftInfo> list, int giftType) {
        this.giftType = giftType;
        adapter.setData(list, giftType);
    }

    public void setGiftInfo(OnGiftClickListener listener) {
        adapter.setClickListener(listener);
    }

    /**
     * Null-checked because the adapter is not created by every constructor.
     */
    public void resumeAnimations() {
        if (adapter != null) {
            adapter.clearContinuityViews();
        }

    }

    public void pauseAnimations() {
        if (adapter != null) {
            adapter.release();
        }
    }

    /**
     * Applies ITEM_SPACING to all four sides of every item, so neighbors end up two spacings apart
     * and edge items sit one spacing from the padding. getSpacing exposes the same value for the
     * size math in updatePadding.
     */
    private class GiftSpacingDecoration extends ItemDecoration {

        public GiftSpacingDecoration() {
        }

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
