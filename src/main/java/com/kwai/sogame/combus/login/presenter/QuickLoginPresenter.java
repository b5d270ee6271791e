/*
 * Runs a one-key login request with a login token and device id and hands the outcome to a weakly
 * held bridge. The request runs on the network scheduler and results are observed on the main
 * thread. The chain is bound to the bridge's lifecycle until the fragment's DESTROY event. The
 * success consumer and the error consumer both end in parseResponse, so the bridge receives
 * onSuccess either way, with null standing for a failed request.
 */
package com.kwai.sogame.combus.login.presenter;

import com.kwai.sogame.combus.account.AccountHttpManager;
import com.kwai.sogame.combus.account.LoginVerifyCodeResponse;
import com.kwai.sogame.combus.http.BaseHttpResponse;
import com.kwai.sogame.combus.login.IQuickLoginBridge;
import com.kwai.sogame.combus.rx.RxHelper;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;

public class QuickLoginPresenter {
    private static final String TAG = "KeyPresenter";

    /**
     * Weak so the request does not keep the bridge reachable; isVaild guards each use of it.
     */
    private WeakReference<IQuickLoginBridge> mReference;

    public QuickLoginPresenter(IQuickLoginBridge bridge) {
        this.mReference = new WeakReference<>(bridge);
    }

    public void oneKeyLogin(final String loginToken, final String did) {
        Observable.create(new ObservableOnSubscribe<BaseHttpResponse>() {
            @Override
            public void subscribe(ObservableEmitter<BaseHttpResponse> e) throws Exception {
                // When the bridge is already gone nothing is emitted, so neither consumer runs.
                if (!isVaild()) {
                    return;
                }
                LoginVerifyCodeResponse response =
                        AccountHttpManager.loginByOneKey(loginToken, did);
                // A null response on a live emitter becomes an error, which is later reported as
                // parseResponse(null); a disposed emitter emits nothing.
                if (response != null && !e.isDisposed()) {
                    e.onNext(response);
                    e.onComplete();
                } else if (!e.isDisposed()) {
                    e.onError(new Throwable());
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(mReference.get().bindLifecycleUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<BaseHttpResponse>() {
                    @Override
                    public void accept(BaseHttpResponse response) throws Exception {
                        if (!isVaild()) {
                            return;
                        }
                        parseResponse(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The throwable is dropped; the bridge only ever sees null.
                        parseResponse(null);
                    }
                });
    }

    final void parseResponse(BaseHttpResponse response) {
        if (!isVaild()) {
            return;
        }
        mReference.get().onSuccess(response);
    }

    final boolean isVaild() {
        return mReference != null && mReference.get() != null;
    }
}
