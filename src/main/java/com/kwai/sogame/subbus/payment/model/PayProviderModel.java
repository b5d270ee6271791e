/*
 * Turns provider entries into payment-method list items with an icon resource, a name resource, a
 * provider code and a selection flag. convertList passes each entry through convertModel and
 * leaves out the ones it cannot map, so the result can be shorter than the input. Items use view
 * type 4 and the default one-column span.
 */
package com.kwai.sogame.subbus.payment.model;

import android.support.annotation.NonNull;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.payment.data.ProviderItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式
 */
public class PayProviderModel extends BasePayViewModel {
    //支付方式icon资源图
    private int mIconRes;
    //支付方式名字资源
    private int mNameRes;
    //支付方式
    private int mPayProvider;
    //是否选择
    private boolean mIsSelected;

    public PayProviderModel(int iconRes, int nameRes, int payProvider, boolean isSelected) {
        mIconRes = iconRes;
        mNameRes = nameRes;
        mPayProvider = payProvider;
        mIsSelected = isSelected;
    }

    public int getIconRes() {
        return mIconRes;
    }

    public int getNameRes() {
        return mNameRes;
    }

    public int getPayProvider() {
        return mPayProvider;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    @Override
    public int getViewType() {
        return 4;
    }

    /**
     * Only provider codes 1 and 2 are mapped, to the WeChat and Alipay icon and name resources;
     * the selection flag is copied from the data.
     */
    public static PayProviderModel convertModel(ProviderItemData providerItemData) {
        if (providerItemData.getProvider() == 1) {
            return new PayProviderModel(R.drawable.icon_deposit_wechat,
                    R.string.pay_wechat,
                    1,
                    providerItemData.isSelected());
        } else if (providerItemData.getProvider() == 2) {
            return new PayProviderModel(R.drawable.icon_deposit_alipay,
                    R.string.pay_alipay,
                    2,
                    providerItemData.isSelected());
        }

        // Any other provider code gives null, which callers must check.
        return null;
    }

    public static List<PayProviderModel> convertList(@NonNull List<ProviderItemData> list) {
        List<PayProviderModel> result = new ArrayList<>(list.size());
        for (ProviderItemData d : list) {
            PayProviderModel model = convertModel(d);
            // Skipping nulls keeps unknown providers out of the list; for example, codes 1, 3, 2
            // give two models.
            if (model != null) {
                result.add(model);
            }
        }

        return result;
    }
}
