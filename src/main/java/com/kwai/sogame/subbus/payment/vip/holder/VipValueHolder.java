/*
 * Card holder for one VIP product option. bind copies the selection state, the month count or
 * auto-renew label, the total and per-month prices and an optional discount into the card's views.
 * Clicks on the background image go to the shared VipValueAdapter through VipValueClickListener,
 * which reads the package-visible valueAdapter and item.
 */
package com.kwai.sogame.subbus.payment.vip.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.payment.holder.BasePayHolder;
import com.kwai.sogame.subbus.payment.vip.adapter.VipValueAdapter;
import com.kwai.sogame.subbus.payment.vip.display.VipProductItem;

public class VipValueHolder extends BasePayHolder<VipProductItem> {

    private ImageView bgImage;
    private ImageView selectedImage;
    private TextView monthNumText;
    private TextView monthNumLabelText;
    private TextView totalPriceText;
    private TextView monthPriceText;
    private TextView discountText;
    /**
     * Package-visible so VipValueClickListener can call selectValue on it.
     */
    VipValueAdapter valueAdapter;

    public VipValueHolder(View itemView, int viewType, VipValueAdapter valueAdapter) {
        super(itemView, viewType);

        this.valueAdapter = valueAdapter;
        bgImage = (ImageView) findView(R.id.bg_iv);
        selectedImage = (ImageView) findView(R.id.selected_iv);
        monthNumText = (TextView) findView(R.id.month_num_tv);
        monthNumLabelText = (TextView) findView(R.id.month_num_text_tv);
        totalPriceText = (TextView) findView(R.id.total_price_tv);
        monthPriceText = (TextView) findView(R.id.month_price_tv);
        discountText = (TextView) findView(R.id.discount_tv);
        setupClick();
    }

    private void setupClick() {
        bgImage.setOnClickListener(new VipValueClickListener(this));
    }

    @Override
    public void bind(VipProductItem item, int position) {
        super.bind(item, position);
        bgImage.setImageResource(item.isSelected() ? R.drawable.color_9882ff_stroke2dp_corner4dp : 0);
        // Only selectedImage is null-checked; every other view found in the constructor is used
        // unchecked.
        if (null != selectedImage) {
            selectedImage.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        }
        if (item.isAutoRenew()) {
            monthNumText.setText(R.string.vip_month_continue);
            // GONE removes the month label's space so the auto-renew text stands alone; a 3-month
            // item takes the else branch and shows "3" with the label visible.
            monthNumLabelText.setVisibility(View.GONE);
        } else {
            monthNumText.setText(String.valueOf(item.getMonths()));
            monthNumLabelText.setVisibility(View.VISIBLE);
        }
        totalPriceText.setText(item.getPriceText());
        monthPriceText.setText(item.getPerMonthText());
        if (!TextUtils.isEmpty(item.getDiscount())) {
            discountText.setText(itemView.getContext().getString(R.string.vip_discount, item.getDiscount()));
            discountText.setVisibility(View.VISIBLE);
        } else {
            // With a null or empty discount the view goes INVISIBLE, not GONE, so it still holds
            // its place in the card.
            discountText.setVisibility(View.INVISIBLE);
        }

        // Only direct TextView children get the selected state, so their text selectors can react;
        // the cast needs itemView to be a ViewGroup, and deeper TextViews are not reached.
        for (int i = 0, n = ((ViewGroup)itemView).getChildCount(); i < n; i++) {
            View child = ((ViewGroup)itemView).getChildAt(i);
            if (child instanceof TextView) {
                child.setSelected(item.isSelected());
            }
        }
    }
}
