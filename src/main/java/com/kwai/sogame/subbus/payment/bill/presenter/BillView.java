/*
 * Callbacks a bill screen implements to receive pages, or a load failure, from BillPresenter.
 */
package com.kwai.sogame.subbus.payment.bill.presenter;

import com.kwai.sogame.subbus.payment.data.BillList;

import java.util.List;

public interface BillView {
    /**
     * 展示账单信息，分无数据，新增数据两种情况
     */
    void showBills(List<BillList.BillItem> data,boolean append);
    void onLoadFailed();
}
