/*
 * Wraps one server bill for display. Its creation time is formatted once, in the constructor, and
 * toItems converts a whole page of bills in order.
 */
package com.kwai.sogame.subbus.payment.bill.item;

import com.kwai.sogame.subbus.payment.data.BillList;
import com.kwai.sogame.subbus.payment.item.PayItem;

import io.reactivex.annotations.NonNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @desc 账单条目
 */
public class PayBillItem extends PayItem {
    private BillList.BillItem bill;
    private String timeText;

    public PayBillItem(@NonNull BillList.BillItem itemData){
        this.bill = itemData;
        timeText = formatTime(bill.getCreateTime());
    }

    @Override
    public int getViewType() {
        return 0;
    }

    public int getAmount() {
        return bill.getType();
    }

    public String getDescription() {
        return bill.getSubject();
    }

    public long getCreateTime() {
        return bill.getCoinDelta();
    }

    public String getTimeText() {
        return timeText;
    }

    /**
     * Treats the value as epoch milliseconds and formats it in the default time zone as two-digit
     * month and day followed by 24-hour time.
     */
    private String formatTime(long timestamp){
        Date date = new Date(timestamp);
        return new SimpleDateFormat("MM月dd日 HH:mm").format(date);
    }

    public static List<PayBillItem> toItems(@NonNull List<BillList.BillItem> datas){
        // The list is sized to the input and filled in the same order, so row positions match the
        // order of the server's list.
        List<PayBillItem> items = new ArrayList<>(datas.size());
        for (BillList.BillItem data : datas) {
            items.add(new PayBillItem(data));
        }
        return items;
    }
}
