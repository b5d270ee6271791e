/*
 * Turns a bill-list response into a page of bills plus the offset and more-flag used to fetch the
 * next page. parse copies each response bill item, in order, into a BillItem and stores the paging
 * fields, and the getters then read that state.
 */
package com.kwai.sogame.subbus.payment.data;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

public class BillList implements PbParser {
    private List<BillItem> bills;

    /**
     * 下一分页位移标记
     */
    private String nextOffset;

    /**
     * 是否有更多帐单
     */
    private boolean hasMore;

    @Override
    public Object parsePb(Object... args) {
        return parse(args);
    }

    /**
     * Returns null unless the first argument is a bill-list response; on success the bill list is
     * rebuilt from scratch, so calling it again replaces the earlier page.
     */
    public BillList parse(Object... args) {
        if (args != null && args.length > 0) {
            if (args[0] instanceof ImGameTrade.TradeBillGetResponse) {
                ImGameTrade.TradeBillGetResponse response = (ImGameTrade.TradeBillGetResponse) args[0];
                bills = new ArrayList<>(response.billItem.length);
                for (ImGameTrade.BillItem item : response.billItem) {
                    bills.add(new BillItem(item));
                }
                nextOffset = response.nextOffset;
                hasMore = response.hasMore;
                return this;
            }
            return null;
        }
        return null;
    }

    @Override
    public ArrayList<BillList> parsePbArray(Object... args) {
        return null;
    }

    /**
     * Null until a successful parse.
     */
    public List<BillItem> getBills() {
        return bills;
    }

    public String getNextOffset() {
        return nextOffset;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    /**
     * Copy of one bill entry, fixed at construction since there are no setters.
     */
    public static class BillItem {
        private String billId;

        /**
         * 帐单类型
         */
        private int type;

        /**
         * 说明
         */
        private String subject;

        /**
         * 金币变动数
         */
        private long coinDelta;

        /**
         * 创建时间
         */
        private long createTime;

        /**
         * Copies each field of the response bill item directly, so the item itself must not be
         * null.
         */
        public BillItem(ImGameTrade.BillItem item) {
            this.billId = item.billId;
            this.type = item.type;
            this.subject = item.subject;
            this.coinDelta = item.coinDelta;
            this.createTime = item.createTime;
        }

        public int getType() {
            return type;
        }

        public String getSubject() {
            return subject;
        }

        public long getCoinDelta() {
            return coinDelta;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
