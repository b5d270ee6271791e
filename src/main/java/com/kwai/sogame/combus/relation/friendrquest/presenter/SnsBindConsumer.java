/*
 * Routes a non-null bind result to the view on the main thread: onBindSuccess when it reports
 * success, otherwise onFanCount with the same result. Null responses never arrive here, because
 * SnsBindSource turns them into errors. Nothing is called once the view is gone.
 */
package com.kwai.sogame.combus.relation.friendrquest.presenter;

import android.support.annotation.NonNull;

import com.kwai.sogame.combus.account.SnsBindResult;

import io.reactivex.functions.Consumer;

class SnsBindConsumer implements Consumer<SnsBindResult> {
    final FriendSnsPresenter presenter;

    SnsBindConsumer(FriendSnsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull SnsBindResult snsBindResult) throws Exception {
        handleBindResult(snsBindResult);
    }

    public void handleBindResult(@NonNull SnsBindResult snsBindResult) throws Exception {
        if (presenter.isViewAttached()) {
            if (snsBindResult.isSuccess()) {
                presenter.view.get().onBindSuccess(snsBindResult);
            } else {
                presenter.view.get().onFanCount(snsBindResult);
            }
        }
    }
}
