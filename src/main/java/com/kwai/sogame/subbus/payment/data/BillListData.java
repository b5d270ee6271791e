/*
 * Turns a bill-query response into one page of bill entries plus paging state. parsePb fills this
 * instance from its first argument and returns it, making one BillItemData per bill item in
 * response order. The offset and more-flag tell the caller where the next page starts and whether
 * to ask for it. Each BillItemData is copied field by field from one bill item and cannot be
 * changed afterwards.
 */
package com.kwai.sogame.subbus.payment.data;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;
import java.util.List;

public class BillListData implements IPBParse<BillListData> {

    /**
     * Bill entries in response order; null until a parsePb call succeeds.
     */
    private List<BillItemData> mItemList;
    /**
     * Offset from the response, to be sent back when requesting the following page.
     */
    private String mNextOffset;
    private boolean mHasMore;

    @Override
    public BillListData parsePb(Object... objs) {
        if (objs == null || objs.length <= 0) {
            return null;
        }
        if (objs[0] instanceof ImGameTrade.TradeBillGetResponse) {
            ImGameTrade.TradeBillGetResponse response = (ImGameTrade.TradeBillGetResponse) objs[0];
            mItemList = new ArrayList<>(response.billItem.length);
            for (ImGameTrade.BillItem item : response.billItem) {
                mItemList.add(new BillItemData(item));
            }
            mNextOffset = response.nextOffset;
            mHasMore = response.hasMore;
            return this;
        }
        return null;
    }

    public List<BillItemData> getItemList() {
        return mItemList;
    }

    public String getNextOffset() {
        return mNextOffset;
    }

    public boolean hasMore() {
        return mHasMore;
    }

    @Override
    public ArrayList<BillListData> parsePbArray(Object... pbS) {
        return null;
    }

    /**
     * One bill line; it exposes only getters, so its values are fixed once built.
     */
    public static class BillItemData {
        private String mBillId;
        private int mBillType;
        private String mSubject;
        private long mCoinDelta;
        private long mCreateTime;

        /**
         * Private, so outside code can build an item from loose values only through
         * newTestInstance.
         */
        private BillItemData(String billId, int billType, String subject, long coinDelta,
                             long createTime) {
            mBillId = billId;
            mBillType = billType;
            mSubject = subject;
            mCoinDelta = coinDelta;
            mCreateTime = createTime;
        }

        public BillItemData(ImGameTrade.BillItem item) {
            mBillId = item.billId;
            mBillType = item.type;
            mSubject = item.subject;
            mCoinDelta = item.coinDelta;
            mCreateTime = item.createTime;
        }

        public String getBillId() {
            return mBillId;
        }

        public int getBillType() {
            return mBillType;
        }

        public String getSubject() {
            return mSubject;
        }

        public long getCoinDelta() {
            return mCoinDelta;
        }

        public long getCreateTime() {
            return mCreateTime;
        }

        public static BillItemData newTestInstance(String billId, int billType, String subject,
                                                   long coinDelta, long createTime) {
            return new BillItemData(billId, billType, subject, coinDelta, createTime);
        }
    }
}
