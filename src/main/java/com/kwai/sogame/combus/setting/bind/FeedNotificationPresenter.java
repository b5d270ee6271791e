/*
 * Reads and toggles the feed notification switch through the module action bus and reports the
 * outcome to a weakly held PhoneBindView. loadNotificationStatus runs
 * GetFeedNotificationStatusAction on the io scheduler and hands the Boolean to FeedSwitchConsumer
 * on the main thread. switchNotification shows a loading state, runs
 * SwitchFeedNotificationStatusAction with the requested value, and routes the PbResult to
 * UnbindResultConsumer and failures to ErrorConsumer. Both chains are tied to the view's lifecycle
 * through bindLifecycle.
 */
package com.kwai.sogame.combus.setting.bind;

import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.setting.view.PhoneBindView;
import com.kwai.sogame.combus.util.AppUtils;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class FeedNotificationPresenter {
    /**
     * Held weakly so a pending request does not keep the view alive; get() returns null once the
     * view is collected, which isViewAttached tests.
     */
    WeakReference<PhoneBindView> viewRef = null;

    public FeedNotificationPresenter(PhoneBindView view) {
        this.viewRef = new WeakReference(view);
    }

    public void loadNotificationStatus() {
        // bindLifecycle() below dereferences the view, so the chain is only built while the
        // view is still attached.
        if (!this.isViewAttached()) return;

        Observable.create((ObservableOnSubscribe)(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emiitter) throws Exception {
                // ModActions.execute runs synchronously here, on the io thread chosen by
                // subscribeOn below.
                ModActionResult result = ModActions.execute(ModActionRequest.obtain().setProvider("FeedActionProvider")
                        .setAction("GetFeedNotificationStatusAction"));
                // Once the subscriber has disposed, nothing is emitted.
                if(!emiitter.isDisposed()) {
                    if (result != null && result.isSuccess()) {
                        emiitter.onNext(((Boolean) result.getData()).booleanValue());
                        emiitter.onComplete();
                    } else {
                        // A null or failed result falls back to true, so the switch shows as on;
                        // onErrorReturnItem below gives the same default for thrown errors, such
                        // as a null data payload.
                        emiitter.onNext(Boolean.valueOf(true));
                        emiitter.onComplete();
                    }

                }
            }
        })).subscribeOn(RxSchedulers.io()).onErrorReturnItem(Boolean.valueOf(true)).compose(this.viewRef.get().bindLifecycle()).observeOn(RxSchedulers.mainThread())
                .subscribe(new FeedSwitchConsumer(this));
    }

    /**
     * Nothing happens, not even a tip, when the view is gone or the network is unavailable.
     */
    public void switchNotification(final boolean on) {
        if (!this.isViewAttached() || !AppUtils.isNetworkAvailable())  return;

        // showLoading runs on the calling thread, before the action is dispatched to io.
        this.viewRef.get().showLoading();
        Observable.create((ObservableOnSubscribe)(new ObservableOnSubscribe<PbResult>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult> emiitter) throws Exception {
                ModActionResult result = ModActions.execute(ModActionRequest.obtain().setProvider("FeedActionProvider")
                        .setAction("SwitchFeedNotificationStatusAction").putParam("key_feed_notification_switch", String.valueOf(on)));
                if(!emiitter.isDisposed()) {
                    if (result != null && result.getData() != null) {
                        emiitter.onNext((PbResult) result.getData());
                        emiitter.onComplete();
                    } else {
                        // A missing result or payload becomes an error, so ErrorConsumer handles
                        // it instead of a default value.
                        emiitter.onError(new Throwable());
                    }

                }
            }
         })).subscribeOn(RxSchedulers.io()).compose(this.viewRef.get().bindLifecycle()).observeOn(RxSchedulers.mainThread())
                .subscribe(new UnbindResultConsumer(this, on), new ErrorConsumer(this));
    }

    public boolean isViewAttached() {
        return this.viewRef != null && this.viewRef.get() != null;
    }

}
