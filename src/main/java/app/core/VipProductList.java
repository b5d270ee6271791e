/*
 * Groups VIP products into one pay item. Its layout mode comes from the vipProductListAb A/B
 * value, and that mode is shared by the list and by each item as its category.
 */
package app.core;

import android.support.annotation.NonNull;

import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.subbus.payment.vip.data.VipItemData;

import java.util.ArrayList;
import java.util.List;

public class VipProductList extends PayItem {

    private static final int MODE_COMPACT = 0;
    private static final int MODE_LARGE_IMAGE = 1;
    private static final int MODE_LIST = 2;

    private List<VipProductItem> items;
    private int mode;

    public VipProductList(@NonNull List<VipProductItem> items, int mode) {
        // Stores the given list itself, so later changes to that list show through getItems.
        this.items = items;
        this.mode = mode;
    }

    public List<VipProductItem> getItems() {
        return items;
    }

    public boolean hasItems() {
        return items != null && items.size() > 0;
    }

    public int getMode() {
        return mode;
    }

    public static VipProductList fromVipItems(@NonNull List<VipItemData> itemDataList) {
        List<VipProductItem> items = new ArrayList<>(itemDataList.size());
        int ab = ABConfigManager.getInstance().getConfigValue("vipProductListAb");
        // 0 maps to compact, 1 to large image, and any other value, such as 5, to list.
        int mode = ab == 0 ? MODE_COMPACT : ab == 1 ? MODE_LARGE_IMAGE : MODE_LIST;
        for (VipItemData itemData : itemDataList) {
            items.add(new VipProductItem(itemData, mode));
        }
        return new VipProductList(items, mode);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public int getCategory() {
        return 1;
    }

}
