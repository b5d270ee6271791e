/*
 * Describes one payment option as an icon resource, a label string resource and a type, built from
 * a RechargeProvider. Only provider ids 1 and 2 map to an option, and listFromPayTypes drops every
 * other id while keeping the rest in their original order.
 */
package app.core;

import android.support.annotation.NonNull;

import com.kwai.sogame.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentMethod extends PayItem {

    private int iconRes;
    private int textRes;
    /**
     * Set to the provider id (1 or 2) by fromPayType and returned by getPayType. It is separate
     * from PayItem.getType, which this class does not override, so getType still returns
     * TYPE_DEFAULT.
     */
    private int type;
    private boolean selected;

    public PaymentMethod(int iconRes, int textRes, int type, boolean selected) {
        this.iconRes = iconRes;
        this.textRes = textRes;
        this.type = type;
        this.selected = selected;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTextRes() {
        return textRes;
    }

    public int getPayType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns null for any provider id other than 1 or 2; the selected flag is copied at creation,
     * so later changes to the provider or the option do not reach each other.
     */
    public static PaymentMethod fromPayType(RechargeProvider cloudPayType) {
        if (cloudPayType.getProviderId() == 1) {
            return new PaymentMethod(R.drawable.icon_deposit_wechat, R.string.pay_wechat, 1, cloudPayType.isSelected());
        } else if (cloudPayType.getProviderId() == 2) {
            return new PaymentMethod(R.drawable.icon_deposit_alipay, R.string.pay_alipay, 2, cloudPayType.isSelected());
        }
        return null;
    }

    @Override
    public int getCategory() {
        return 4;
    }

    /**
     * Example: providers with ids [2, 5, 1] give the options for 2 and 1, in that order.
     */
    public static List<PaymentMethod> listFromPayTypes(@NonNull List<RechargeProvider> cloudPayTypes) {
        List<PaymentMethod> result = new ArrayList<>(cloudPayTypes.size());
        PaymentMethod paymentMethod;
        for (RechargeProvider cloudPayType : cloudPayTypes) {
            paymentMethod = fromPayType(cloudPayType);
            if (paymentMethod != null) {
                result.add(paymentMethod);
            }
        }
        return result;
    }
}
