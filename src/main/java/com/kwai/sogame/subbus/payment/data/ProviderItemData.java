/*
 * Expands a recharge-provider response into one item per provider code. Each item is marked
 * selected when its code equals the response's selected code. parsePbArray does this work,
 * returning a new list in response order, or null for empty input or another response type.
 */
package com.kwai.sogame.subbus.payment.data;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class ProviderItemData implements IPBParse<ProviderItemData> {

    private int mProvider;
    private boolean mIsSelected;

    public ProviderItemData() {
    }

    public ProviderItemData(int provider, int selected) {
        mProvider = provider;
        // Selection is a plain equality test. With selected 2, provider 2 gives true and provider
        // 1 gives false. If several codes equal the selected one, each of them is marked.
        mIsSelected = mProvider == selected;
    }

    @Override
    public ArrayList<ProviderItemData> parsePbArray(Object... objs) {
        if (objs == null || objs.length <= 0) {
            return null;
        }
        if (objs[0] instanceof ImGameTrade.TradeRechargeProviderResponse) {
            ImGameTrade.TradeRechargeProviderResponse response = (ImGameTrade.TradeRechargeProviderResponse) objs[0];
            ArrayList<ProviderItemData> list = new ArrayList<>(response.provider.length);
            for (int item : response.provider) {
                list.add(new ProviderItemData(item, response.selected));
            }
            return list;
        }
        return null;
    }

    public int getProvider() {
        return mProvider;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public static ProviderItemData newTestInstance(int provider) {
        // Passes 0 as the selected code, so the item is marked selected only when provider is 0.
        return new ProviderItemData(provider, 0);
    }

    @Override
    public ProviderItemData parsePb(Object... pbS) {
        return null;
    }
}
