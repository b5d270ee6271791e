/*
 * Runs the skin detail screen's three actions, which are use, unlock and share, each as an RxJava
 * chain. The chain's source does blocking work on the io scheduler and its consumers run on the
 * main thread. The view is held only through a weak reference. Each consumer that reaches the view
 * checks isViewAttached first, and the use-skin error path only logs. Sources and consumers call
 * back into the presenter through its package-private view field and reportShare.
 */
package com.kwai.sogame.subbus.game.skin.detail;

import android.annotation.SuppressLint;

import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import io.reactivex.Observable;

public class GameSkinDetailPresenter {

    /**
     * Package-private so the consumers in this package can call view.get() after checking
     * isViewAttached.
     */
    WeakReference<GameSkinDetailView> view;

    /**
     * Fixed at construction and sent as the "position" field of every share report, separate from
     * the position arguments of the action methods.
     */
    private int position;

    public GameSkinDetailPresenter(GameSkinDetailView view, int position) {
        this.view = new WeakReference<>(view);
        this.position = position;
    }

    @SuppressLint("CheckResult")
    public void useSkin(int id, String key, int position) {
        // With no network the call returns without a request, and the view gets no callback.
        if (!AppUtils.isNetworkAvailable()) {
            return;
        }

        Observable.create(new UseSkinSource(this, id, key, position))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ShareResultConsumer(this, key, position), new UseSkinErrorHandler(this));
    }


    @SuppressLint("CheckResult")
    public void unlockSkin(int id, String key, int position) {
        if (!AppUtils.isNetworkAvailable()) {
            return;
        }

        Observable.create(new UnlockSkinSource(this, id, key, position))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new UnlockResultConsumer(this, key, position), new UnlockErrorConsumer(this));
    }


    @SuppressLint("CheckResult")
    public void shareSkin(int position, GameSkinInfo skin) {
        // flatMap turns the fetched share config into a second observable, so both the config
        // request and the building of the share content run on the io scheduler. The position
        // argument reaches onShareInfo as its shareId and the report's "to" field.
        Observable.create(new ThirdPartyShareSource(this, skin))
                .flatMap(new ShareInfoMapper(this, skin, position))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ShareInfoConsumer(this, position), new ShareErrorConsumer(this, position));
    }

    final boolean isViewAttached() {
        // get() returns null once the view has been garbage collected, so a non-null reference
        // alone does not mean the view is still there.
        return view != null && view.get() != null;
    }

    void reportShare(int shareId, String gameId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("to", String.valueOf(shareId));
        map.put("key", gameId);
        map.put("position", String.valueOf(this.position));
        StatisticsReporter.report("GAME_SHARE_CLIENT", map);
    }
}
