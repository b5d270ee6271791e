/*
 * Binds an external account and shows its friend counts for a view that implements SnsView.
 * bindSns and fetchFriendCount each build a one-shot observable from a source class in this
 * package and run it on the worker pool. They deliver on the main thread to consumer classes that
 * call back into the view. Each entry point returns early once the weakly held view has gone, and
 * the consumers check again before touching the view.
 */
package com.kwai.sogame.combus.relation.friendrquest.presenter;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.account.SnsBindResult;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

public class FriendSnsPresenter {

    /**
     * 定义绑定快手的回调
     */
    public interface SnsView {

        /**
         * Supplies the transformer that each subscription is composed with, which ties the
         * subscription's lifetime to the view's.
         */
        LifecycleTransformer bindLifecycle();

        /**
         * 绑定快手结果
         */
        void onBindSuccess(SnsBindResult snsBindResult);

        void onBindError();

        /**
         * 更新快手绑定状态
         *
         * @param bound
         */
        void showBindState(boolean bound);


        /**
         * Receives the response's two count fields in that order.
         */
        void showFriendCount(int kuaishouFansCount, int totalFansCount);

        /**
         * SnsBindConsumer calls this when a bind result does not report success.
         */
        void onFanCount(SnsBindResult snsBindResult);
    }

    /**
     * Log tag used by FriendCountErrorConsumer.
     */
    String tag = "FriendSnsPresenter";

    WeakReference<SnsView> view = null;

    public FriendSnsPresenter(SnsView v) {
        view = new WeakReference<>(v);
    }

    /**
     * 更新是否已经绑定快手
     */
    public void updateSnsBindState() {
        if (!isViewAttached()) {
            return;
        }
        // Reads the account's bound platforms synchronously on the calling thread, checking
        // platform id 6.
        boolean bound = AccountManager.getInstance().hasThirdPartyPlatform(6);
        view.get().showBindState(bound);
    }

    /**
     * 绑定快手
     */
    public void bindSns(String authorizationCode) {
        if (!isViewAttached()) {
            return;
        }
        // A null or empty code is rejected before any network call; an error is logged and
        // onBindError is called.
        if (TextUtils.isEmpty(authorizationCode)) {
            Logger.e(" bind Kwai Account error snsbindFailNoAccessToken ");

            view.get().onBindError();
            return;
        }

        Observable<SnsBindResult> snsBindObservables = Observable.create(new SnsBindSource(this, authorizationCode));
        snsBindObservables.subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.get().bindLifecycle())
                .subscribe(new SnsBindConsumer(this),
                        new SnsBindErrorConsumer(this));
    }


    /**
     * 获取快手好友数
     */
    public void fetchFriendCount() {
        if (!isViewAttached()) {
            return;
        }
        Observable<Object> snsFanCntObservables = Observable.create(new FriendCountSource(this));
        // Results go to FriendCountConsumer and failures to FriendCountErrorConsumer, both on the
        // main thread.
        snsFanCntObservables.subscribeOn(RxSchedulers.longPool())
                .compose(view.get().bindLifecycle())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new FriendCountConsumer(this),
                        new FriendCountErrorConsumer(this));
    }

    /**
     * The consumers call this before each view.get(), because the weak reference can clear at any
     * time.
     */
    final boolean isViewAttached() {
        return view != null && view.get() != null;
    }
}
