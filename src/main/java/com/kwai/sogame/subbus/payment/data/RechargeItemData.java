/*
 * One purchasable coin package from a recharge-list response. parsePbArray builds a new list with
 * one item per recharge item, in order, each copied by the constructor that takes a recharge item.
 * The selection flag starts from the server value and is the only field that setSelected can
 * change later.
 */
package com.kwai.sogame.subbus.payment.data;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class RechargeItemData implements IPBParse<RechargeItemData> {

    private String mProductId;
    private long mCoinNum;
    private long mPrice;
    private boolean mIsSelected;
    private long mRechargeCoinNum;
    private long mPresentCoinNum;
    private String mTips;
    private int mActivityType;

    public RechargeItemData() {
    }

    /**
     * Private and reached through newTestInstance. It sets only id, coin count and price, leaving
     * selection false, the other counts zero, tips null and activity type zero.
     */
    private RechargeItemData(String productId, long coinNum, long price) {
        mProductId = productId;
        mCoinNum = coinNum;
        mPrice = price;
    }

    public RechargeItemData(ImGameTrade.RechargeItem item) {
        mProductId = item.productId;
        mCoinNum = item.coinNum;
        mPrice = item.price;
        mIsSelected = item.selected;
        mRechargeCoinNum = item.rechargeCoinNum;
        mPresentCoinNum = item.presentCoinNum;
        mTips = item.tips;
        mActivityType = item.activityType;
    }

    @Override
    public ArrayList<RechargeItemData> parsePbArray(Object... objs) {
        if (objs == null || objs.length <= 0) {
            return null;
        }
        if (objs[0] instanceof ImGameTrade.TradeRechargeListResponse) {
            ImGameTrade.TradeRechargeListResponse response = (ImGameTrade.TradeRechargeListResponse) objs[0];
            ArrayList<RechargeItemData> list = new ArrayList<>(response.rechargeItem.length);
            for (ImGameTrade.RechargeItem item : response.rechargeItem) {
                list.add(new RechargeItemData(item));
            }
            return list;
        }
        return null;
    }

    public String getProductId() {
        return mProductId;
    }

    public long getCoinNum() {
        return mCoinNum;
    }

    public long getPrice() {
        return mPrice;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    /**
     * Changes only this item. Nothing here updates other items in the same list, so clearing their
     * selection is up to the caller.
     */
    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    public long getRechargeCoinNum() {
        return mRechargeCoinNum;
    }

    public long getPresentCoinNum() {
        return mPresentCoinNum;
    }

    public String getTips() {
        return mTips;
    }

    public int getActivityType() {
        return mActivityType;
    }

    public static RechargeItemData newTestInstance(String productId, long coinNum, long price) {
        return new RechargeItemData(productId, coinNum, price);
    }

    @Override
    public RechargeItemData parsePb(Object... pbS) {
        return null;
    }
}
