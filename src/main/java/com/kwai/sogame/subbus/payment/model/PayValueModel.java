/*
 * Wraps a recharge item as a list entry with view type 3 and a one-column span, and passes
 * product, coin, tips and activity fields straight through from the wrapped data. The yuan price
 * and its display string are worked out once in the constructor, so later price changes on the
 * data do not show up here, while selection is read and written on the data itself.
 */
package com.kwai.sogame.subbus.payment.model;

import android.support.annotation.NonNull;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.payment.data.RechargeItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值套餐项
 */
public class PayValueModel extends BasePayViewModel {

    private RechargeItemData mPayItem;

    private float mYuanPrice;

    private String mPayYuan;

    public PayValueModel(@NonNull RechargeItemData d) {
        mPayItem = d;
        // The price is in fen; dividing by 100f gives yuan, so 600 becomes 6.0.
        mYuanPrice = mPayItem.getPrice() / 100f;
        // Formats to two decimals, so 6.0 becomes "6.00", and puts it into the pay_money string
        // resource.
        mPayYuan = GlobalData.app()
                .getString(R.string.pay_money, String.format("%.2f", mYuanPrice));
    }

    public String getProductId() {
        return mPayItem.getProductId();
    }

    public long getPayCoin() {
        return mPayItem.getCoinNum();
    }

    public long getOriginalCoin() {
        return mPayItem.getRechargeCoinNum();
    }

    public long getPresentCoin() {
        return mPayItem.getPresentCoinNum();
    }

    public String getTips() {
        return mPayItem.getTips();
    }

    public int getActivityType() {
        return mPayItem.getActivityType();
    }

    public long getFenPrice() {
        return mPayItem.getPrice();
    }

    public float getYuanPrice() {
        return mYuanPrice;
    }

    public String getPayYuan() {
        return mPayYuan;
    }

    public boolean isSelected() {
        return mPayItem.isSelected();
    }

    public void setSelected(boolean selected) {
        // Selection is stored on the wrapped data, so anyone holding the same RechargeItemData
        // sees the change.
        mPayItem.setSelected(selected);
    }

    public RechargeItemData getData() {
        return mPayItem;
    }

    @Override
    public int getViewType() {
        return 3;
    }

    public static List<PayValueModel> convertList(@NonNull List<RechargeItemData> list) {
        List<PayValueModel> resList = new ArrayList<>(list.size());
        for (RechargeItemData d : list) {
            resList.add(new PayValueModel(d));
        }

        return resList;
    }
}
