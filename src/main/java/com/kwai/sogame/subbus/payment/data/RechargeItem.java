/*
 * Describes one recharge package: product id, coin counts, price, selection flag, tips and
 * activity tag. Instances come from parsePbArray, which builds one per entry of a recharge-list
 * response, or from the copying constructor; the selection flag is the only field that can change
 * afterwards.
 */
package com.kwai.sogame.subbus.payment.data;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class RechargeItem implements PbParser {

    private String productId;

    private long coinNum;

    private long price;

    private boolean selected;

    /**
     * 实际充值数量
     */
    private long rechargeCoinNum;

    /**
     * 赠送数量
     */
    private long presentCoinNum;

    /**
     * 提示文案
     */
    private String tips;

    /**
     * 活动标签类型
     */
    private int activityType;

    @Override
    public Object parsePb(Object... args) {
        return parse(args);
    }

    /**
     * Leaves every field at its default: null strings, zero numbers, unselected.
     */
    public RechargeItem() {

    }

    /**
     * Copies all eight fields from the response item, which must not be null.
     */
    public RechargeItem(ImGameTrade.RechargeItem item) {
        this.productId = item.productId;
        this.coinNum = item.coinNum;
        this.price = item.price;
        this.selected = item.selected;
        this.rechargeCoinNum = item.rechargeCoinNum;
        this.presentCoinNum = item.presentCoinNum;
        this.tips = item.tips;
        this.activityType = item.activityType;
    }

    /**
     * Single-object parsing always returns null, so parsePb does too; recharge data is read
     * through parsePbArray.
     */
    public RechargeItem parse(Object... args) {
        return null;
    }

    @Override
    public ArrayList<RechargeItem> parsePbArray(Object... args) {
        // Returns null for null or empty args or for a first argument that is not a recharge-list
        // response; otherwise returns a list in response order, one RechargeItem per entry.
        if (args != null && args.length > 0) {
            if (args[0] instanceof ImGameTrade.TradeRechargeListResponse) {
                ImGameTrade.TradeRechargeListResponse response = (ImGameTrade.TradeRechargeListResponse) args[0];
                ArrayList<RechargeItem> items = new ArrayList<>(response.rechargeItem.length);
                for (ImGameTrade.RechargeItem item : response.rechargeItem) {
                    items.add(new RechargeItem(item));
                }
                return items;
            }
            return null;
        }
        return null;
    }

    public String getProductId() {
        return productId;
    }

    public long getCoinNum() {
        return coinNum;
    }

    public long getPrice() {
        return price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getRechargeCoinNum() {
        return rechargeCoinNum;
    }

    public long getPresentCoinNum() {
        return presentCoinNum;
    }

    public String getTips() {
        return tips;
    }

    public int getActivityType() {
        return activityType;
    }

}
