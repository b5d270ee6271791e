/*
 * Gift panel cell that resizes itself to a square and then adapts its children to that size. Width
 * beyond 70dp pushes the name and price text down by half the excess. A width under 72dp shrinks
 * the icon to half the cell. It relies on the inflated layout containing the name, price and icon
 * views, whose params are cast to RelativeLayout params.
 */
package com.kwai.sogame.subbus.gift.ui;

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
     * Requires this view to already have layout params. Otherwise getLayoutParams returns null and
     * the first assignment fails, so call it once the view is attached or has been given params.
     */
    public void setItemWidth(int width) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = width;
        lp.height = width;
        setLayoutParams(lp);

        // Example at density 3: a width of 270px minus 70dp (210px) gives a gap of 60. The name
        // then gets topMargin 30, and the price gets 30 plus 2dp, which is 36. A gap of zero or
        // less leaves both margins as the layout set them.
        int gap = width - DisplayUtils.dip2px(getContext(), 70.0F);
        if (gap > 0) {
            View nameTv = findViewById(R.id.txt_item_gift_panel_name);
            LayoutParams nameLp = (LayoutParams) nameTv.getLayoutParams();
            nameLp.topMargin = gap / 2;
            nameTv.setLayoutParams(nameLp);

            View priceTv = findViewById(R.id.txt_item_gift_panel_price);
            LayoutParams priceLp = (LayoutParams) priceTv.getLayoutParams();
            priceLp.topMargin = nameLp.topMargin + DisplayUtils.dip2px(getContext(), 2.0F);
            priceTv.setLayoutParams(priceLp);
        }

        // The threshold is twice 36dp, which is 72dp. A 200px cell at density 3 is below 216px, so
        // it gets a 100px square icon, while wider cells keep the layout's icon size.
        if (width < DisplayUtils.dip2px(getContext(), 36.0F) * 2) {
            View imageView = findViewById(R.id.img_item_gift_panel_icon);
            LayoutParams imgLp = (LayoutParams) imageView.getLayoutParams();
            imgLp.width = imgLp.height = width / 2;
            imageView.setLayoutParams(imgLp);
        }
    }

}
