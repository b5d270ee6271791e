/*
 * Wraps a RechargeItem as a pay item, computing the amount (price divided by 100) and the
 * formatted price text once in the constructor; the other getters read straight through to the
 * item. Selection state lives on the wrapped item, so setSelected changes the RechargeItem itself.
 */
package app.core;

import android.support.annotation.NonNull;

import com.kwai.sogame.R;

import java.util.ArrayList;
import java.util.List;

public class PayProduct extends PayItem {
    private RechargeItem product;
    private String priceText;
    private float rmbAmount;

    public PayProduct(@NonNull RechargeItem product) {
        this.product = product;
        // Example: a price of 600 gives 6.0, and "%.2f" turns that into "6.00" for the pay_money
        // string; later price changes on the item do not update these two fields.
        this.rmbAmount = this.product.getPrice() / 100f;
        priceText = AppContext.getContext().getString(R.string.pay_money, String.format("%.2f", rmbAmount));
    }

    public String getName() {
        return product.getProductId();
    }

    public long getCoinCount() {
        return product.getCoinNum();
    }

    public long getExpireTime() {
        return product.getRechargeCoinNum();
    }

    public long getExtra() {
        return product.getPresentCoinNum();
    }

    public String getDesc() {
        return product.getTips();
    }

    public int getRatio() {
        return product.getActivityType();
    }

    /**
     * The raw item price, the same value used to compute rmbAmount.
     */
    public long getSortOrder() {
        return product.getPrice();
    }

    public float getRmbAmount() {
        return rmbAmount;
    }

    public String getPriceText() {
        return priceText;
    }

    @Override
    public int getCategory() {
        return 3;
    }

    public boolean isSelectedFlag() {
        return product.isSelected();
    }

    public void setSelected(boolean selected) {
        product.setSelected(selected);
    }

    public RechargeItem getProduct() {
        return product;
    }

    /**
     * Creates one wrapper per item in the same order; products must not be null.
     */
    public static List<PayProduct> listFromProducts(@NonNull List<RechargeItem> products) {
        List<PayProduct> result = new ArrayList<>(products.size());
        for (RechargeItem product : products) {
            result.add(new PayProduct(product));
        }
        return result;
    }
}
