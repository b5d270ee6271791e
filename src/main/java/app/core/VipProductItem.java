/*
 * Wraps one VipItemData as a payable product, deriving its display prices once at construction and
 * passing selection state through to the wrapped item.
 */
package app.core;

import android.support.annotation.NonNull;

import com.kwai.sogame.subbus.payment.vip.data.VipItemData;

public class VipProductItem extends PayItem {
    private VipItemData item;
    private float price;
    private String priceText;
    private float unitPrice;
    private String unitPriceText;
    private int mode;

    public VipProductItem(@NonNull VipItemData item, int mode) {
        this.item = item;
        // Divides the item price by 100: 1800 gives 18.00, and over 3 months a unit price of 6.00.
        // Zero months gives Infinity, or NaN for a zero price. String.format uses the default
        // locale, so the decimal separator may be a comma.
        this.price = this.item.getPrice() / 100.0f;
        this.priceText = String.format("%.2f", price);
        this.unitPrice = this.price / this.item.getMonths();
        this.unitPriceText = String.format("%.2f", unitPrice);
        this.mode = mode;
    }

    public VipItemData getVipItem() {
        return item;
    }

    public int getQuantity() {
        return item.getMonths();
    }

    public String getPriceText() {
        return priceText;
    }

    public String getUnitPriceText() {
        return unitPriceText;
    }

    public String getTitle() {
        return item.getDiscount();
    }

    // 是否高亮
    public boolean isHighlighted() {
        return item.isSelected();
    }

    public void setChecked(boolean isHy) {
        // Writes through to the shared VipItemData, which isHighlighted reads back.
        item.setSelected(isHy);
    }

    public boolean isAvailable() {
        return item.isAutoRenew();
    }

    @Override
    public int getCategory() {
        return mode;
    }

}
