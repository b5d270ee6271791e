/*
 * Manages free VIP cards and vouchers for a lifecycle-aware view: it loads the card list, uses a
 * voucher and checks a voucher. Each request first confirms the weakly held view is still there,
 * runs its blocking work on the long pool, is bound to the view's lifecycle transformer and
 * reports on the main thread. buildError and tag are shared with the helper classes, so failures
 * carry the server's code and message into the log.
 */
package com.kwai.sogame.subbus.payment.vip.presenter;

import android.text.TextUtils;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.vip.data.FreeVipCardList;
import com.kwai.sogame.subbus.payment.vip.data.FreeVipVoucher;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class VipVoucherPresenter {

    /**
     * hashCode makes the tag distinct per instance, so logs from two presenters can be told apart.
     */
    String tag = "VipLog#VipVoucherPresenter@" + hashCode();

    public interface VoucherView {

        LifecycleTransformer bindLifecycleEvent(ActivityEvent event);

        <T> LifecycleTransformer<T> lifecycleObservable();

        void onFreeCardsLoaded(FreeVipCardList freeCardList);

        void onVoucherUsed(FreeVipVoucher voucher, long userDate);

        void onVoucherChecked(FreeVipVoucher voucher);

        void onVoucherError(String err);

    }

    /**
     * Helper classes read it through isViewAttached before each get(), because the referent can be
     * collected at any time.
     */
    WeakReference<VoucherView> view;

    public VipVoucherPresenter(VoucherView view) {
        this.view = new WeakReference<>(view);
    }

    public void loadFreeCards() {
        if (!isViewAttached()) {
            return;
        }

        // The stream ends with the view's lifecycle; consumers run on main.
        Observable.create(new FreeCardsSubscriber(this))
                .subscribeOn(RxSchedulers.longPool())
                .compose(view.get().lifecycleObservable())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new FreeCardsConsumer(this), new FreeCardsErrorConsumer(this));
    }

    /**
     * A null voucher or an empty voucher id does nothing and gives the view no callback.
     */
    public void useVoucher(final FreeVipVoucher voucher) {
        if (!isViewAttached()) {
            return;
        }

        if (voucher == null || TextUtils.isEmpty(voucher.getVoucherId())) {
            return;
        }

        // Success reaches the view through a runnable that VoucherCacheSubscriber posts to the
        // main handler, not through an emitted item; the subscriber only completes.
        Observable.create(new VoucherCacheSubscriber(this, voucher))
                .subscribeOn(RxSchedulers.longPool())
                .compose(view.get().lifecycleObservable())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new VipCardSuccessConsumer(this), new VipCardErrorConsumer(this));
    }

    public void checkVoucher(final FreeVipVoucher voucher) {
        if (!isViewAttached()) {
            return;
        }

        if (voucher == null || TextUtils.isEmpty(voucher.getVoucherId())) {
            return;
        }


        // A checked voucher arrives at VoucherConsumer and is passed to onVoucherChecked; errors
        // go to VoucherErrorConsumer, which shows a fixed failure string.
        Observable.create(new VipCardCheckOnSubscribe(this, voucher))
                .subscribeOn(RxSchedulers.longPool())
                .compose(view.get().lifecycleObservable())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new VoucherConsumer(this), new VoucherErrorConsumer(this));

    }

    /**
     * Example: null gives "response is null"; error code 5 with message "x" gives "response is
     * errCode=5_errMsg=x".
     */
    Throwable buildError(PbResult pbResult) {
        StringBuilder errMsgBuilder = new StringBuilder();
        errMsgBuilder.append("response is ");
        if (pbResult == null) {
            errMsgBuilder.append("null");
        } else {
            errMsgBuilder.append("errCode=" + pbResult.getErrorCode() + "_errMsg=" + pbResult.getMessage());
        }
        return new Throwable(errMsgBuilder.toString());
    }

    final boolean isViewAttached() {
        // Both checks are needed: the field is package-visible and not final, and a live
        // WeakReference can still return null.
        return view != null && view.get() != null;
    }
}
