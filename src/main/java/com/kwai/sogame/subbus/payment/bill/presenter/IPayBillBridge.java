/*
 * Callbacks through which PayBillPresenter hands a loaded bill page, or a failure, to the screen.
 */
package com.kwai.sogame.subbus.payment.bill.presenter;

import com.kwai.sogame.subbus.payment.data.BillListData;

import java.util.List;

public interface IPayBillBridge {

    void setPayBillList(List<BillListData.BillItemData> itemList, boolean isLoadMore);

    void getPayBillListFailure();
}
