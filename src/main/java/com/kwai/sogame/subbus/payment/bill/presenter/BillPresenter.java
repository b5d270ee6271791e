/*
 * Drives paging of the bill list. Each loadNextPage builds a fetch that runs off the main thread
 * and delivers the result to the success or error handler on the main thread. The success handler
 * updates offset and hasMore, and the view is held weakly, so a screen that has gone gets no
 * callbacks.
 */
package com.kwai.sogame.subbus.payment.bill.presenter;

import android.annotation.SuppressLint;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

public class BillPresenter {

    WeakReference<BillView> viewRef;
    String offset;
    boolean hasMore = true;//初始为true，获取之后才能为false

    public BillPresenter(BillView view){
        viewRef = new WeakReference<>(view);
    }

    @SuppressLint("CheckResult")
    public void loadNextPage(){
        if (!hasMore) {
            Logger.info("PayBillPresenter","getPayBillList no more data");
            return;
        }
        Observable.create(new BillFetcher(BillPresenter.this))
                .subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new BillSuccessHandler(BillPresenter.this), new BillErrorHandler(BillPresenter.this));
    }

}
