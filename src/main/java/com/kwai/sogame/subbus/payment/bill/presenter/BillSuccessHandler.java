/*
 * Delivers a fetched page to the view and then advances the presenter's paging state.
 */
package com.kwai.sogame.subbus.payment.bill.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.payment.data.BillList;

import io.reactivex.functions.Consumer;

class BillSuccessHandler implements Consumer {

    final BillPresenter presenter;

    BillSuccessHandler(BillPresenter billPresenter) {
        presenter = billPresenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        BillList data = (BillList) o;
        handleSuccess(data);
    }

    public void handleSuccess(BillList data) throws Exception {
        Logger.info("PayBillPresenter", "getPayBillList onSuccess, offset=" + presenter.offset);
        if (presenter.viewRef.get() != null) {
            // The offset here is still the one used for this request, so append is false only for
            // the first page, which was fetched with a null offset. Offset and hasMore advance
            // only while the view is alive.
            presenter.viewRef.get().showBills(data.getBills(),presenter.offset==null?false:true);
            presenter.offset = data.getNextOffset();
            presenter.hasMore = data.getHasMore();
        }
    }
}
