/*
 * Loads the bill history page by page. Each getPayBillList call fetches the page after the stored
 * offset on an IO thread. Then, on the main thread, it hands the items to the bridge and saves the
 * next offset and the more-flag for the following call. The bridge is held weakly, so a screen
 * that is gone receives nothing and the paging state stays where it was.
 */
package com.kwai.sogame.subbus.payment.bill.presenter;

import android.annotation.SuppressLint;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.payment.biz.PaymentBiz;
import com.kwai.sogame.subbus.payment.data.BillListData;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;

public class PayBillPresenter {

    private static final String TAG = "PayBillPresenter";

    WeakReference<IPayBillBridge> mBridgeWeakRef;
    String mNextOffset;
    /**
     * Starts true so the first call always sends a request; once the server reports no more pages,
     * later calls return at once.
     */
    boolean mHasMore = true;

    public PayBillPresenter(IPayBillBridge bridge) {
        mBridgeWeakRef = new WeakReference<>(bridge);
    }

    /**
     * The Disposable returned by subscribe is not kept, which is what the suppressed lint check
     * flags.
     */
    @SuppressLint("CheckResult")
    public void getPayBillList() {
        if (!mHasMore) {
            MyLog.w(TAG, "getPayBillList no more data");
            return;
        }

        Observable.create(new ObservableOnSubscribe<BillListData>() {
            @Override
            public void subscribe(ObservableEmitter<BillListData> e) throws Exception {
                GlobalPBParseResponse result = PaymentBiz.getBillList(mNextOffset);
                // Nothing is emitted once the subscriber has been disposed.
                if (!e.isDisposed()) {
                    if (result == null || !result.isSuccess()) {
                        e.onError(new Throwable());
                    } else {
                        e.onNext((BillListData) result.getData());
                        e.onComplete();
                    }
                }
            }
        }).subscribeOn(RxHelper.getIOScheduler())
        .observeOn(RxHelper.getMainThreadScheduler())
        .subscribe(new Consumer<BillListData>() {
            @Override
            public void accept(BillListData billListData) throws Exception {
                MyLog.w(TAG, "getPayBillList onSuccess, offset="+mNextOffset);

                if (mBridgeWeakRef.get() != null) {
                    // isLoadMore is false only for the first page, whose offset is still null, so
                    // the screen can tell a fresh list from an appended one.
                    mBridgeWeakRef.get().setPayBillList(billListData.getItemList(), mNextOffset != null);
                    // The offset and the flag advance only after the bridge has the items, and
                    // only while the bridge is alive.
                    mNextOffset = billListData.getNextOffset();
                    mHasMore = billListData.hasMore();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MyLog.w(TAG, "getPayBillList onError");
                if (mBridgeWeakRef.get() != null) {
                    mBridgeWeakRef.get().getPayBillListFailure();
                }
            }
        });
    }


}
