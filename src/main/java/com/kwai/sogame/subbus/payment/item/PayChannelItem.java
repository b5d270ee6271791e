/*
 * Payment list item for one pay channel, holding its icon and name resources, channel type and
 * selection. fromProviders turns server RechargeProvider entries into these items, mapping each
 * known provider type to its resources and keeping the provider's selection flag.
 */
package com.kwai.sogame.subbus.payment.item;

import android.support.annotation.NonNull;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.payment.data.RechargeProvider;

import java.util.ArrayList;
import java.util.List;

public class PayChannelItem extends PayItem {

    /** 图标资源 */
    private int iconRes;

    /** 名称资源 */
    private int nameRes;

    /** 渠道类型 {@link RechargeProvider} */
    private int type;

    /** 是否选中 */
    private boolean selected;

    public PayChannelItem(int iconRes, int nameRes, int type, boolean selected) {
        this.iconRes = iconRes;
        this.nameRes = nameRes;
        this.type = type;
        this.selected = selected;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override public int getViewType() {
        return VIEW_TYPE_PAY_CHANNEL_ITEM;
    }

    /**
     * Type 1 maps to the WeChat icon and name, type 2 to the Alipay ones; any other type returns
     * null.
     */
    public static PayChannelItem fromProvider(RechargeProvider provider) {
        if (provider.getProviderType() == 1) {
            return new PayChannelItem(R.drawable.icon_deposit_wechat, R.string.pay_wechat, 1,
                    provider.isSelected());
        } else if (provider.getProviderType() == 2) {
            return new PayChannelItem(R.drawable.icon_deposit_alipay, R.string.pay_alipay,
                    2, provider.isSelected());
        }
        return null;
    }

    /**
     * Providers with unknown types are dropped, so the result can be shorter than the input, e.g.
     * types 1, 3 and 2 give two items.
     */
    public static List<PayChannelItem> fromProviders(@NonNull List<RechargeProvider> providers) {
        List<PayChannelItem> items = new ArrayList<>(providers.size());
        for (RechargeProvider provider : providers) {
            PayChannelItem item = fromProvider(provider);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

}
