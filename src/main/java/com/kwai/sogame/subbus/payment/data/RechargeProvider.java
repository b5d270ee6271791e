/*
 * Turns a recharge-provider response into one RechargeProvider per listed provider type, marking
 * as selected those whose type equals the response's selected type.
 */
package com.kwai.sogame.subbus.payment.data;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * 支持的充值方式
 */
public class RechargeProvider implements PbParser {

    /**
     * 支付方式 1：微信 2：支付宝
     */
    private int providerType;

    /**
     * 是否默认选中
     */
    private boolean selected;

    @Override
    public Object parsePb(Object... args) {
        return parse(args);
    }

    public RechargeProvider() {

    }

    /**
     * Selection comes from comparison: with types 1 and 2 and selectedProviderType 2, only the
     * second is selected; a value matching no type leaves none selected.
     */
    public RechargeProvider(int providerType, int selectedProviderType) {
        this.providerType = providerType;
        this.selected = this.providerType == selectedProviderType;
    }

    /**
     * Always returns null, so parsePb does as well; providers come from parsePbArray.
     */
    public RechargeProvider parse(Object... args) {
        return null;
    }

    @Override
    public ArrayList<RechargeProvider> parsePbArray(Object... args) {
        // Null or empty args, or a first argument of another type, return null; the list keeps the
        // response's order, and duplicate types each get their own entry.
        if (args != null && args.length > 0) {
            if (args[0] instanceof ImGameTrade.TradeRechargeProviderResponse) {
                ImGameTrade.TradeRechargeProviderResponse response = (ImGameTrade.TradeRechargeProviderResponse) args[0];
                ArrayList<RechargeProvider> providers = new ArrayList<>(response.provider.length);
                for (int type : response.provider) {
                    providers.add(new RechargeProvider(type, response.selected));
                }
                return providers;
            }
            return null;
        }
        return null;
    }

    public int getProviderType() {
        return providerType;
    }

    public boolean isSelected() {
        return selected;
    }

}
