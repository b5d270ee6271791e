/*
 * Reads and toggles the feed-notification setting for a settings view by routing actions to a feed
 * module provider. Each call builds an Observable that runs the routed action on the network
 * scheduler, binds it to the view's lifecycle through bindLifecycle and delivers the result to the
 * ISettingBridge on the main thread. The view is held weakly, and isValid is checked before
 * starting and again in each callback, because the view may be gone by the time the result
 * arrives.
 */
package com.kwai.sogame.combus.setting.presenter;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModRequest;
import com.kwai.chat.components.modularization.ModRouterCenter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.setting.bridge.ISettingBridge;
import com.kwai.sogame.combus.utils.BizUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;

public class SettingPresenter {
    /**
     * Set in the constructor; isValid guards against both a null handle and a collected view.
     */
    WeakReference<ISettingBridge> weakReference = null;

    public SettingPresenter(ISettingBridge view) {
        weakReference = new WeakReference<>(view);
    }

    public void getFeedNotificationStatus() {
        if (!isValid()) {
            return;
        }
        // On a successful route this emits the flag the provider returned. It emits true when the
        // result is null or unsuccessful, so a failed lookup reads as notifications on.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                ModActionResult result = ModRouterCenter.route(ModRequest.obtain()
                        .provider("FeedActionProvider")
                        .action("GetFeedNotificationStatusAction"));
                // After disposal nothing is emitted, so no callback reaches a view that has
                // unbound.
                if (!emitter.isDisposed()) {
                    if (result != null && result.isSuccess()) {
                        emitter.onNext((Boolean) result.getObject());
                        emitter.onComplete();
                    } else {
                        emitter.onNext(true);
                        emitter.onComplete();
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .compose(weakReference.get().<Boolean>bindLifecycle())
                .observeOn(RxHelper.getMainThreadScheduler())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        if (isValid()) {
                            weakReference.get().getNotificationStatus(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A lookup that cannot be read reports notifications as on.
                        if (isValid()) {
                            weakReference.get().getNotificationStatus(true);
                        }
                    }
                });
    }

    /**
     * Shows a loading dialog and sends turnOn to the provider as the string "true" or "false". On
     * success it reports turnOn to the view as the new status. If the view is gone or the network
     * check fails, it returns before any dialog appears.
     */
    public void switchFeedNotificationStatus(final boolean turnOn) {
        if (!isValid() || !BizUtils.checkHasNetworkAndShowToast()) {
            return;
        }
        weakReference.get().showLoadingDialog();
        Observable.create(new ObservableOnSubscribe<GlobalPBParseResponse>() {
            @Override
            public void subscribe(ObservableEmitter<GlobalPBParseResponse> emitter) throws Exception {
                ModActionResult result = ModRouterCenter.route(ModRequest.obtain()
                        .provider("FeedActionProvider")
                        .action("SwitchFeedNotificationStatusAction")
                        .data("key_feed_notification_switch", String.valueOf(turnOn)));
                if (!emitter.isDisposed()) {
                    // A missing result object is turned into an error, so the error consumer below
                    // dismisses the dialog and shows the generic message.
                    if (result != null && result.getObject() != null) {
                        emitter.onNext((GlobalPBParseResponse) result.getObject());
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .compose(weakReference.get().<GlobalPBParseResponse>bindLifecycle())
                .observeOn(RxHelper.getMainThreadScheduler())
                .subscribe(new Consumer<GlobalPBParseResponse>() {
                    @Override
                    public void accept(GlobalPBParseResponse response) throws Exception {
                        if (isValid()) {
                            weakReference.get().dismissLoadingDialog();
                            // An unsuccessful parsed response leaves the displayed status
                            // unchanged and shows the server's message instead.
                            if (response.isSuccess()) {
                                weakReference.get().getNotificationStatus(turnOn);
                            } else {
                                weakReference.get().showToast(response.getMsg());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // All errors, including the missing-result case above, end here, and the
                        // loading dialog is dismissed so it does not stay open.
                        if (isValid()) {
                            weakReference.get().dismissLoadingDialog();
                            weakReference.get().showToast(GlobalData.app().getString(R.string.common_response_null));
                        }
                    }
                });
    }

    /**
     * True only while a handle exists and its view has not been collected. Async callbacks check
     * it again because the answer can change between calls.
     */
    public boolean isValid() {
        return weakReference != null && weakReference.get() != null;
    }
}
