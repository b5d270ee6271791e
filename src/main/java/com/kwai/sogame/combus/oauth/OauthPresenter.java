/*
 * Runs the two OAuth requests as one-shot observables. The blocking source runs on the io
 * scheduler, results arrive on the main thread through consumers that forward them to the view,
 * and the view's lifecycle transformer disposes the stream. The view is held weakly, and each
 * request and each consumer checks it first, so a collected view gets no new requests and late
 * results are dropped.
 */
package com.kwai.sogame.combus.oauth;

import io.reactivex.Observable;

import com.kwai.sogame.combus.lifecycle.RxSchedulers;

import java.lang.ref.WeakReference;

public class OauthPresenter {
    /**
     * Package-visible so the consumers can reach the view; it is never reassigned after
     * construction.
     */
    WeakReference<OauthView> viewRef;

    public OauthPresenter(OauthView view) {
        viewRef = new WeakReference<>(view);
    }

    public void requestAuthInfo(String appId, String responseType, String scope, String state, String packageName) {
        if (viewRef == null ||
                viewRef.get() == null) {
            return;
        }

        Observable.create(new AuthInfoSource(this, appId, responseType, scope, state, packageName))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new AuthInfoConsumer(this), new AuthErrorConsumer(this));
    }

    public void requestGrant(String confirmToken, String appId, String responseType, String scope, String state, String packageName, String userToken) {
        if (viewRef == null ||
                viewRef.get() == null) {
            return;
        }

        Observable.create(new GrantSource(this, confirmToken, appId, responseType, scope, state, packageName, userToken))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new GrantConsumer(this), new GrantErrorConsumer(this));

    }
}
