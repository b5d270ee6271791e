/*
 * Wraps one bill item for list display. It passes through the item's type, subject and coin
 * change, and formats the creation time once at construction. convertList maps a whole page of
 * items, keeping their order.
 */
package com.kwai.sogame.subbus.payment.bill.model;

import com.kwai.sogame.subbus.payment.data.BillListData;
import com.kwai.sogame.subbus.payment.model.BasePayViewModel;

import io.reactivex.annotations.NonNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PayBillModel extends BasePayViewModel {

    private BillListData.BillItemData mItemData;
    private String mDateTimeStr;

    public PayBillModel(@NonNull BillListData.BillItemData itemData) {
        mItemData = itemData;
        // The string is built once here and returned by every getDateTimeStr call.
        mDateTimeStr = formatDateTime(itemData.getCreateTime());
    }

    public int getBillType() {
        return mItemData.getBillType();
    }

    public String getSubject() {
        return mItemData.getSubject();
    }

    public long getCoinDelta() {
        return mItemData.getCoinDelta();
    }

    public String getDateTimeStr() {
        return mDateTimeStr;
    }

    /**
     * Reads ts as epoch milliseconds and renders month, day, hour and minute in the device's
     * default time zone, with no year; for example, a bill from 5 March at 14:07 shows as 03月05日
     * 14:07.
     */
    private String formatDateTime(long ts) {
        Date date = new Date(ts);
        SimpleDateFormat fmp = new SimpleDateFormat("MM月dd日 HH:mm");
        return fmp.format(date);
    }

    public static List<PayBillModel> convertList(@NonNull List<BillListData.BillItemData> itemList) {
        List<PayBillModel> modelList = new ArrayList<>(itemList.size());
        for (BillListData.BillItemData itemData: itemList) {
            modelList.add(new PayBillModel(itemData));
        }
        return modelList;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
