/*
 * Groups the VipProductItem rows for the VIP product list with one shared A/B group. fromItems is
 * the factory: it reads the "vipProductListAb" config once, reduces it to group 0, 1 or 2, and
 * gives that group to every row. Item type and view type are fixed constants.
 */
package com.kwai.sogame.subbus.payment.vip.display;

import android.support.annotation.NonNull;

import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.subbus.payment.item.PayItem;
import com.kwai.sogame.subbus.payment.vip.data.VipItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：会员商品列表
 *
 */
public class VipProductList extends PayItem {

    private List<VipProductItem> items;
    private int abGroup;

    public VipProductList(@NonNull List<VipProductItem> items, int abGroup) {
        this.items = items;
        this.abGroup = abGroup;
    }

    public List<VipProductItem> getItems() {
        return items;
    }

    /**
     * Also handles a null list, which the constructor does not reject at runtime.
     */
    public boolean hasItems() {
        return items != null && items.size() > 0;
    }

    public int getAbGroup() {
        return abGroup;
    }

    /**
     * For example, a config value of 5 falls to group 2, and every VipProductItem gets group 2 as
     * its view type. Items keep their input order, and an empty input gives an empty list with the
     * same group.
     */
    public static VipProductList fromItems(@NonNull List<VipItemData> items) {
        List<VipProductItem> displayItems = new ArrayList<>(items.size());
        int abValue = ABConfigManager.getInstance().getConfigValue("vipProductListAb");
        // 0 and 1 map to themselves, any other value falls back to group 2
        int abGroup = 1;
        if (abValue == 0) {
            abGroup = 0;
        } else if (abValue != 1) {
            abGroup = 2;
        }
        for (VipItemData item : items) {
            displayItems.add(new VipProductItem(item, abGroup));
        }
        return new VipProductList(displayItems, abGroup);
    }

    /**
     * A fixed item type of 2 for every list.
     */
    @Override
    public int getItemType() {
        return 2;
    }

    /**
     * A fixed view type of 1, independent of the A/B group, which callers read through getAbGroup.
     */
    @Override
    public int getViewType() {
        return 1;
    }
}
