/*
 * A gift panel cell whose setItemSize makes it a square of the given pixel size. It then moves the
 * name and price labels down to take up the extra room, and shrinks the icon when the cell is
 * small.
 */
package com.kwai.sogame.subbus.payment.gift.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

public class GiftPanelItemView extends RelativeLayout {

    public GiftPanelItemView(Context context) {
        super(context);
    }

    public GiftPanelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftPanelItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * The view must already have layout params, so call this after it has been added to a parent.
     */
    public void setItemSize(int size) {
        ViewGroup.LayoutParams p = getLayoutParams();
        p.width = size;
        p.height = size;
        setLayoutParams(p);
        // Space beyond 70dp is split so the labels move down by half of it. For example, where
        // 70dp is 70px, a size of 100 gives a gap of 30 and a 15px top margin.
        int gap = size - DisplayUtils.dip2px(getContext(), 70.0F);
        if (gap > 0) {
            View nameView = findViewById(R.id.txt_item_gift_panel_name);
            RelativeLayout.LayoutParams params = (LayoutParams) nameView.getLayoutParams();
            params.topMargin = gap / 2;
            nameView.setLayoutParams(params);
            nameView = findViewById(R.id.txt_item_gift_panel_price);
            params = (LayoutParams) nameView.getLayoutParams();
            // The price label keeps a further 2dp below the name's offset.
            params.topMargin = gap / 2 + DisplayUtils.dip2px(getContext(), 2.0F);
            nameView.setLayoutParams(params);
        }
        // Below 72dp the icon is set to half the cell side, so a 60px cell gets a 30px icon.
        if (size < DisplayUtils.dip2px(getContext(), 36.0F) * 2) {
            View iconView = findViewById(R.id.img_item_gift_panel_icon);
            RelativeLayout.LayoutParams params = (LayoutParams) iconView.getLayoutParams();
            params.width = params.height = size / 2;
            iconView.setLayoutParams(params);
        }
    }
}
