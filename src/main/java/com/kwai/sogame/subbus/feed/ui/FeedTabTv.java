package com.kwai.sogame.subbus.feed.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.kwai.chat.components.commonview.baseview.BaseTextView;

public class FeedTabTv extends BaseTextView {

    /**
     * Text size, in dp, of a tab that is not the current page.
     */
    private static final float NORMAL_SIZE_DP = 13f;

    /**
     * Text size, in dp, of the current page's tab. The value is a chosen size; no source for the
     * original one stands in the tree.
     */
    private static final float SELECTED_SIZE_DP = 16f;

    private int selectedIndex = -1;

    public FeedTabTv(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Set after the super call, so it overrides any text size given in XML.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    }

    public FeedTabTv(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Which tab index this view is; -1 until the tab strip sets it.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Called while the pager scrolls from page position towards position + 1 (offset 0..1). The
     * tab being left shrinks from the selected size to the normal one and the tab being scrolled
     * to grows by the same amount; every other tab keeps the normal size.
     */
    public void updateTextSize(int position, float positionOffset) {
        float delta = SELECTED_SIZE_DP - NORMAL_SIZE_DP;
        float size;
        if (selectedIndex == position) {
            size = SELECTED_SIZE_DP - delta * positionOffset;
        } else if (selectedIndex == position + 1) {
            size = NORMAL_SIZE_DP + delta * positionOffset;
        } else {
            size = NORMAL_SIZE_DP;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
}
