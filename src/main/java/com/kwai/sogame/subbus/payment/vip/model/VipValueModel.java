/*
 * Turns one VIP item into display values: its price, in hundredths, becomes a two-decimal total
 * and a per-month amount. Selection and the other fields are read from or written to the wrapped
 * item, and the view type is the product type the list chose.
 */
package com.kwai.sogame.subbus.payment.vip.model;

import android.support.annotation.NonNull;

import com.kwai.sogame.subbus.payment.model.BasePayViewModel;
import com.kwai.sogame.subbus.payment.vip.data.VipItemData;

public class VipValueModel extends BasePayViewModel {
    private VipItemData mVipItem;
    private float mTotalPrice;
    private String mTotalYuan;
    private float mMonthPrice;
    private String mMonthYuan;

    private int mViewType;

    public VipValueModel(@NonNull VipItemData vipItemData, int productType) {
        mVipItem = vipItemData;
        // Example: a price of 3000 over 3 months gives "30.00" total and "10.00" per month; a
        // months value of 0 makes the float division give Infinity rather than throw.
        mTotalPrice = (float) mVipItem.getPrice() / 100;
        mTotalYuan = String.format("%.2f", mTotalPrice);
        mMonthPrice = mTotalPrice / (float) mVipItem.getMonths();
        mMonthYuan = String.format("%.2f", mMonthPrice);

        mViewType = productType;
    }

    public VipItemData getData() {
        return mVipItem;
    }

    public int getMonths() {
        return mVipItem.getMonths();
    }

    public String getTotalYuan() {
        return mTotalYuan;
    }

    public String getMonthYuan() {
        return mMonthYuan;
    }

    public String getDiscount() {
        return mVipItem.getDiscount();
    }

    public boolean isSelected() {
        return mVipItem.isSelected();
    }

    public void setSelected(boolean selected) {
        mVipItem.setSelected(selected);
    }

    public boolean isAutoRenew() {
        return mVipItem.isAutoRenew();
    }

    @Override public int getViewType() {
        return mViewType;
    }
}
