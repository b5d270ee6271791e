/*
 * Describes one purchasable product: its id, coin count and price, a selection flag, recharge and
 * present coin counts, a tips string and an activity type. Items come from a recharge-list
 * response through parsePbArray, which maps each message entry to one RechargeItem in order.
 * parseResponse returns null, so the single-object path yields nothing. create builds an item from
 * only the id, coin count and price. The selection flag is the only field a setter can change.
 */
package app.core;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class RechargeItem implements PbParser {

    private String productId;
    private long coinNum;
    private long price;
    private boolean selected;
    private long rechargeCoinNum;
    private long presentCoinNum;
    private String tips;
    private int activityType;

    @Override
    public Object parsePb(Object[] params) {
        return parseResponse(params);
    }

    /**
     * Leaves every field at its default. parsePbArray neither reads nor writes this instance's
     * fields, so an object made here is useful only for calling it.
     */
    public RechargeItem() {
    }

    /**
     * Used only by create; selected, the two coin splits, tips and activity type stay at false,
     * zero or null.
     */
    private RechargeItem(String productId, long coinNum, long price) {
        this.productId = productId;
        this.coinNum = coinNum;
        this.price = price;
    }

    public RechargeItem(ImGameTrade.RechargeItem in) {
        this.productId = in.productId;
        this.coinNum = in.coinNum;
        this.price = in.price;
        this.selected = in.selected;
        this.rechargeCoinNum = in.rechargeCoinNum;
        this.presentCoinNum = in.presentCoinNum;
        this.tips = in.tips;
        this.activityType = in.activityType;
    }

    /**
     * Always returns null; items are built only through parsePbArray.
     */
    public RechargeItem parseResponse(Object... params) {
        return null;
    }

    @Override
    public ArrayList<RechargeItem> parsePbArray(Object... params) {
        if (params == null || params.length <= 0) {
            return null;
        }
        // A null or empty array, or any other message type, returns null. A response with zero
        // entries returns an empty list.
        if (params[0] instanceof ImGameTrade.TradeRechargeListResponse) {
            ImGameTrade.TradeRechargeListResponse resp = (ImGameTrade.TradeRechargeListResponse) params[0];
            ArrayList<RechargeItem> list = new ArrayList<>(resp.rechargeItem.length);
            for (ImGameTrade.RechargeItem temp : resp.rechargeItem) {
                RechargeItem out = new RechargeItem(temp);
                list.add(out);
            }
            return list;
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

    /**
     * Lets a caller change which item is marked without rebuilding the list.
     */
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

    public static RechargeItem create(String productId, long coinNum, long price) {
        return new RechargeItem(productId, coinNum, price);
    }

}
