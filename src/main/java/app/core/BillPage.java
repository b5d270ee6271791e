/*
 * Turns a bill-list response message into one page of bill entries plus the cursor for the next
 * request. parsePb forwards to parseResponse, which fills this instance's fields from params[0]
 * and returns this. It returns null when the array is empty or its first element is not a bill
 * response. Each message entry is copied into a nested BillItem. PayBillPresenter reads back the
 * page's offset and more-flag to decide its next request.
 */
package app.core;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值账单(分页数据)
 */
public class BillPage implements PbParser {

    /**
     * Stays null until a successful parse; it is then sized to the response's entry count.
     */
    private List<BillItem> items;
    private String nextOffset;
    private boolean hasMore;

    @Override
    public Object parsePb(Object[] params) {
        return parseResponse(params);
    }

    /**
     * Only params[0] is read and further elements are ignored. Parsing again on the same instance
     * replaces the items list rather than appending to it.
     */
    public BillPage parseResponse(Object... params) {
        if (params == null || params.length <= 0) {
            return null;
        }
        if (params[0] instanceof ImGameTrade.TradeBillGetResponse) {
            ImGameTrade.TradeBillGetResponse resp = (ImGameTrade.TradeBillGetResponse) params[0];
            // A response with zero entries gives an empty list, not null.
            items = new ArrayList<>(resp.billItem.length);
            for (ImGameTrade.BillItem temp : resp.billItem) {
                items.add(new BillItem(temp));
            }
            nextOffset = resp.nextOffset;
            hasMore = resp.hasMore;
            return this;
        }
        return null;
    }

    public List<BillItem> getItems() {
        return items;
    }

    public String getNextOffset() {
        return nextOffset;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * Always returns null; pages are built only through parsePb.
     */
    @Override
    public ArrayList<BillPage> parsePbArray(Object... params) {
        return null;
    }

    public static class BillItem {

        // 账单id
        private String billId;
        private int type;
        private String subject;
        private long coinDelta;
        private long createTime;

        /**
         * Reached only through create, which builds an item from plain values without a message.
         */
        private BillItem(String billId, int type, String subject, long coinDelta, long createTime) {
            this.billId = billId;
            this.type = type;
            this.subject = subject;
            this.coinDelta = coinDelta;
            this.createTime = createTime;
        }

        public BillItem(ImGameTrade.BillItem temp) {
            this.billId = temp.billId;
            this.type = temp.type;
            this.subject = temp.subject;
            this.coinDelta = temp.coinDelta;
            this.createTime = temp.createTime;
        }

        public String getBillId() {
            return billId;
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

        public static BillItem create(
                String billId, int type, String subject, long coinDelta, long createTime) {
            return new BillItem(billId, type, subject, coinDelta, createTime);
        }
    }
}
