/*
 * Presenter behind a UserSearchView that starts four background requests: a fans page, an
 * invitation, a follow count and a Kwai authorization. Each request builds an Observable from a
 * subscriber class, runs it on RxSchedulers.shortPool, observes it on the main thread and binds it
 * to the view's lifecycle. Consumer classes then call back into the package-private show methods
 * here. The view is held only weakly, so each entry point and callback returns without effect once
 * the view has been collected.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.relation.friend.view.UserSearchView;
import com.kwai.sogame.combus.relation.friend.data.KwaiUserInfo;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.Observable;

public class FansListPresenter {
    /**
     * Package-private so that PacketConsumer can reach the view directly.
     */
    WeakReference<UserSearchView> viewRef = null;

    public FansListPresenter(UserSearchView view) {
        viewRef = new WeakReference(view);
    }

    public void loadFans(final long userId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        // FansPageMapper sits before observeOn, so its synchronous profile lookup also runs on the
        // short pool rather than the main thread.
        Observable.create(new FansResponseSubscriber(this, userId)).subscribeOn(RxSchedulers.shortPool())
                .map(new FansPageMapper(this, userId))
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().getLifecycleProvider())
                .subscribe(new FansPageConsumer(this), new AuthLogConsumer(this));
    }

    /**
     * Reached from FansResponseSubscriber through the main handler on error code 24102. It only
     * dismisses the view's loading and shows no list.
     */
    final void notifyRefresh() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        viewRef.get().dismissLoading();
    }

    void showFansList(List<KwaiUserInfo> list, long userId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().showSearchResults(list, userId);
    }

    public void loadPacket(String imei) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        Observable.create(new PacketSubscriber(this, imei)).subscribeOn(RxSchedulers.shortPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().getLifecycleProvider())
                .subscribe(new PacketConsumer(this, imei), new PacketErrorConsumer(this, imei));
    }

    public void loadMore(long offset) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        // The offset goes both to FansFollowSubscriber and to CountConsumer, which reports it as
        // the userId of onCountResult.
        Observable.create(new FansFollowSubscriber(this, offset)).subscribeOn(RxSchedulers.shortPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().getLifecycleProvider())
                .subscribe(new CountConsumer(this, offset), new AuthLogConsumer(this));
    }

    void showCount(long userId, PacketResult<Integer> result) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().onCountResult(userId, result);
    }

    public void authKwai(String code) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new AuthSubscriber(this, code)).subscribeOn(RxSchedulers.shortPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().getLifecycleProvider())
                .subscribe(new AuthResultConsumer(this), new AuthErrorConsumer(this));
    }

    void showAuthResult(boolean success, String result) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        viewRef.get().onOperationResult(success, result);
    }

    /**
     * Pairs the mapped list with the response's offset, and FansPageConsumer passes that offset as
     * the userId argument of showSearchResults.
     */
    class FansPage {
        List<KwaiUserInfo> fans;
        long offset;

        public FansPage(List<KwaiUserInfo> fans, long offset) {
            this.fans = fans;
            this.offset = offset;
        }
    }
}
