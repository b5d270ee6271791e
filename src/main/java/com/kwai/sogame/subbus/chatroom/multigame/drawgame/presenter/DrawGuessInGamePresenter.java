/*
 * Starts background requests for the rules, share info, a like toggle and the draw-status sync.
 * Each call wraps a source object that holds this presenter in Observable.create, subscribes on
 * the io scheduler and delivers on the main thread. Every method first checks the weakly held view
 * and does nothing when it is unset or cleared. loadRule, toggleLike and loadDrawData pass through
 * the view's lifecycle transformer. requestShareInfo does not use that transformer and is the only
 * one with an error consumer.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import android.text.TextUtils;

import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.chatroom.multigame.base.BasePresenter2;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.contract.DrawGuessView;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class DrawGuessInGamePresenter extends BasePresenter2 {

    /**
     * Weak reference, so the presenter never keeps the view alive. Result consumers read it again
     * on the main thread, because it may be cleared by then.
     */
    WeakReference<DrawGuessView> viewRef;


    /**
     * 获取游戏规则信息
     */
    public void loadRule() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new RuleSubscribe(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().getLifecycle())
                .subscribe(new RuleResultConsumer(this));
    }

    @Override
    public void requestShareInfo(String shareId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // A null or empty shareId returns without making any request or calling back the view.
        if (TextUtils.isEmpty(shareId)) {
            return;
        }

        Observable.create(new ShareInfoSource(this, shareId))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ShareInfoResultConsumer(this), new ShareInfoErrorConsumer(this));
    }

    @Override
    public void toggleLike(String roomId, String target, boolean isLike) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // isLike is passed both to the source and to ToggleResultConsumer, so the request and its
        // result handler agree on the direction.
        Observable.create(new ChatActionSource(this, isLike, roomId, target))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().getLifecycle())
                .subscribe(new ToggleResultConsumer(this, isLike));
    }

    public void loadDrawData(String roomId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new SyncStatusSource(this, roomId))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().getLifecycle())
                .subscribe(new SyncStatusConsumer(this));
    }

    protected DrawGuessInGamePresenter() {
        super(null);
    }
}
