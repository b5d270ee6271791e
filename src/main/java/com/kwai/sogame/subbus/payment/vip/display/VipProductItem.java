/*
 * Wraps one VipItemData as a payment list row. Its price and per-month price are computed once as
 * two-decimal text. Month count, discount, auto-renew and the selected flag are read from the
 * wrapped item when asked, and setSelected writes through to it. The A/B group given at
 * construction becomes the row's view type.
 */
package com.kwai.sogame.subbus.payment.vip.display;

import android.support.annotation.NonNull;

import com.kwai.sogame.subbus.payment.item.PayItem;
import com.kwai.sogame.subbus.payment.vip.data.VipItemData;

public class VipProductItem extends PayItem {

    private VipItemData item;
    private float price;
    private String priceText;
    private float perMonthPrice;
    private String perMonthText;
    private int abGroup;

    /**
     * The stored price is divided by 100 and formatted with two decimals. For example, 1800 gives
     * "18.00", and with 3 months the per-month price is 6.0, shown as "6.00". The format uses the
     * default locale, so the decimal separator can differ. With 0 months the float division gives
     * Infinity, or NaN when the price is also 0, and that text is shown.
     */
    public VipProductItem(@NonNull VipItemData item, int abGroup) {
        this.item = item;
        price = this.item.getPrice() / 100f;
        priceText = String.format("%.2f", price);
        perMonthPrice = price / this.item.getMonths();
        perMonthText = String.format("%.2f", perMonthPrice);
        this.abGroup = abGroup;
    }

    public VipItemData getItem() {
        return item;
    }

    public int getMonths() {
        return item.getMonths();
    }

    public String getPriceText() {
        return priceText;
    }

    public String getPerMonthText() {
        return perMonthText;
    }

    public String getDiscount() {
        return item.getDiscount();
    }

    public boolean isSelected() {
        return item.isSelected();
    }

    public void setSelected(boolean selected) {
        item.setSelected(selected);
    }

    public boolean isAutoRenew() {
        return item.isAutoRenew();
    }

    /**
     * Returns the A/B group (0, 1 or 2 when built by VipProductList.fromItems) so each group can
     * use its own row layout.
     */
    @Override
    public int getViewType() {
        return abGroup;
    }
}
