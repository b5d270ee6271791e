/*
 * Wraps a list of VIP price entries as one payment view item with view type 1 and a span of 2.
 * convertList builds it from raw item data. It reads the "vipProductListAb" config once, folds
 * that value into a product type of 0, 1 or 2, and gives the same type to every entry and to the
 * list.
 */
package com.kwai.sogame.subbus.payment.vip.model;

import android.support.annotation.NonNull;

import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.subbus.payment.model.BasePayViewModel;
import com.kwai.sogame.subbus.payment.vip.data.VipItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * @des：VIP 列表
 */
public class VipListModel extends BasePayViewModel {
    private List<VipValueModel> mVipList;
    private int mProductType;

    public VipListModel(@NonNull List<VipValueModel> list, int productType){
        mVipList = list;
        mProductType = productType;
    }

    public List<VipValueModel> getData() {
        return mVipList;
    }

    /**
     * False for a null or empty list, so an empty item list passed to convertList still counts as
     * not prepared.
     */
    public boolean dataPrepared() {
        return mVipList != null && mVipList.size() > 0;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    public int getProductType() {
        return mProductType;
    }

    @Override
    public int getSpanSize() {
        return 2;
    }

    public static VipListModel convertList(@NonNull List<VipItemData> list) {
        List<VipValueModel> vipValueList = new ArrayList<>(list.size());
        int type = ABConfigManager.getInstance().getConfigValue("vipProductListAb");
        final int productType;
        // Only 0 and 1 pass through; any other value, such as 5 or -1, becomes 2.
        if (type == 0) {
            productType = 0;
        } else if (type == 1) {
            productType = 1;
        } else {
            productType = 2;
        }
        for (VipItemData vipItemData : list) {
            VipValueModel vipValueModel = new VipValueModel(vipItemData, productType);
            vipValueList.add(vipValueModel);
        }
        return new VipListModel(vipValueList, productType);
    }
}
