/*
 * Wraps a RechargeItem for the payment list, exposing its fields through getters and adding a
 * price converted and formatted once at construction. Selection reads and writes the wrapped item,
 * so it is shared with anyone else holding that RechargeItem.
 */
package com.kwai.sogame.subbus.payment.item;

import android.support.annotation.NonNull;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.payment.data.RechargeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值选项item
 */
public class RechargeOption extends PayItem {

    private RechargeItem item;

    private float price;

    /** 价格展示文本 */
    private String priceText;

    public RechargeOption(@NonNull RechargeItem item) {
        this.item = item;
        // The raw price is divided by 100, e.g. 600 becomes 6.0, then formatted with two decimals
        // as "6.00" into the pay_money string; the text is not refreshed later.
        this.price = this.item.getPrice() / 100f;
        this.priceText = AppContext.getContext().getString(R.string.pay_money,
                String.format("%.2f", price));
    }

    public String getProductId() {
        return item.getProductId();
    }

    public long getCoinNum() {
        return item.getCoinNum();
    }

    public long getRechargeCoinNum() {
        return item.getRechargeCoinNum();
    }

    public long getPresentCoinNum() {
        return item.getPresentCoinNum();
    }

    public String getTips() {
        return item.getTips();
    }

    public int getActivityType() {
        return item.getActivityType();
    }

    public float getPrice() {
        return price;
    }

    public String getPriceText() {
        return priceText;
    }

    public boolean isSelected() {
        return item.isSelected();
    }

    public void setSelected(boolean memberTip) {
        item.setSelected(memberTip);
    }

    public RechargeItem getRechargeItem() {
        return item;
    }

    @Override public int getViewType() {
        return VIEW_TYPE_RECHARGE_OPTION;
    }

    /**
     * Builds one option per item in input order; a null element fails inside the constructor.
     */
    public static List<RechargeOption> fromItems(@NonNull List<RechargeItem> items) {
        List<RechargeOption> options = new ArrayList<>(items.size());
        for (RechargeItem item : items) {
            options.add(new RechargeOption(item));
        }
        return options;
    }

}
