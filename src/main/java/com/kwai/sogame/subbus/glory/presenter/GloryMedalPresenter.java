/*
 * Sends medal equip and unequip requests off the main thread and hands each result back to a view
 * bridge. A call returns at once if the bridge is gone. Otherwise it takes the bridge's hash code,
 * calls GloryManager on the network scheduler and delivers the result on the main thread. The
 * chain passes through the transformer the bridge returns from bindDestroy. Exceptions and null
 * results become a GlobalRawResponse with error code -2 and a generic message. Because of that,
 * the bridge receives failures through the same callback as successes, as long as it is still
 * alive.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.glory.GloryManager;
import com.kwai.sogame.subbus.glory.bridge.IGloryMedalBridge;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class GloryMedalPresenter {

    /**
     * Held weakly so a pending request does not keep the bridge reachable; every callback rechecks
     * it with isValid before use.
     */
    WeakReference<IGloryMedalBridge> mReference = null;


    public GloryMedalPresenter(IGloryMedalBridge reference) {
        mReference = new WeakReference<>(reference);
    }

    /**
     * True only while a bridge was given and has not been collected. Callers call get() again
     * right after this check.
     */
    final boolean isValid() {
        return mReference != null && mReference.get() != null;
    }

    public void useMedal(final String medalId, final String medalImg) {
        if (!isValid()) {
            return;
        }
        // Captured on the calling thread so the background task never touches the bridge. It is
        // passed to GloryManager as the first argument, with true as the second.
        final int hashCode = mReference.get().hashCode();
        // The blocking GloryManager call runs inside subscribe on the network scheduler. Results
        // are observed on the main thread after the bridge's bindDestroy transformer is applied.
        Observable.create(new ObservableOnSubscribe<GlobalRawResponse>() {
            @Override
            public void subscribe(ObservableEmitter<GlobalRawResponse> e) throws Exception {
                GlobalRawResponse result = GloryManager.getInstance()
                        .useGloryMedal(hashCode, true, medalId, medalImg);
                // If the downstream has already been disposed, the result is dropped without
                // emitting. A null result becomes an error so that the failure consumer reports
                // it.
                if (!e.isDisposed()) {
                    if (result != null) {
                        e.onNext(result);
                        e.onComplete();
                    } else {
                        e.onError(new Throwable());
                    }
                }
            }
        })
                .subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(mReference.get().bindDestroy())
                .subscribe(new Consumer<GlobalRawResponse>() {
                           @Override
                           public void accept(GlobalRawResponse result) throws Exception {
                               // The bridge may have been collected while the request was in
                               // flight; in that case the result is discarded.
                               if (isValid()) {
                                   mReference.get().getUseMedalResult(result);
                               }
                           }
                       }, new Consumer<Throwable>() {
                           @Override
                           public void accept(Throwable e) throws Exception {
                               if (isValid()) {
                                   GlobalRawResponse result = new GlobalRawResponse();
                                   // Any thrown exception and any null response from GloryManager
                                   // end up here with the same code -2 and the same localized
                                   // message.
                                   result.setErrorCode(-2);
                                   result.setMsg(GlobalData.app().getString(R.string.common_response_null));
                                   mReference.get().getUseMedalResult(result);
                               }
                           }
                       }
                );
    }

    /**
     * Same flow as useMedal, but it calls disUseGloryMedal with no image and reports through
     * getDisUseMedalResult.
     */
    public void disUseMedal(final String medalId) {
        if (!isValid()) {
            return;
        }
        final int hashCode = mReference.get().hashCode();
        Observable.create(new ObservableOnSubscribe<GlobalRawResponse>() {
            @Override
            public void subscribe(ObservableEmitter<GlobalRawResponse> e) throws Exception {
                GlobalRawResponse result = GloryManager.getInstance()
                        .disUseGloryMedal(hashCode, true, medalId);
                // A disposed downstream drops the result, and a null result is turned into an
                // error for the failure consumer.
                if (!e.isDisposed()) {
                    if (result != null) {
                        e.onNext(result);
                        e.onComplete();
                    } else {
                        e.onError(new Throwable());
                    }
                }
            }
        })
        .subscribeOn(RxHelper.getNetworkScheduler())
        .observeOn(RxHelper.getMainThreadScheduler())
        .compose(mReference.get().bindDestroy())
        .subscribe(new Consumer<GlobalRawResponse>() {
                       @Override
                       public void accept(GlobalRawResponse result) throws Exception {
                           if (isValid()) {
                               mReference.get().getDisUseMedalResult(result);
                           }
                       }
                   }, new Consumer<Throwable>() {
                       @Override
                       public void accept(Throwable e) throws Exception {
                           if (isValid()) {
                               GlobalRawResponse result = new GlobalRawResponse();
                               // Same local failure code and message as in useMedal, so the bridge
                               // can handle both errors the same way.
                               result.setErrorCode(-2);
                               result.setMsg(GlobalData.app().getString(R.string.common_response_null));
                               mReference.get().getDisUseMedalResult(result);
                           }
                       }
                   }
        );
    }
}
