/*
 * Loads the game skin list through GameSkinListSource on the io scheduler and delivers it to the
 * view on the main thread, with the chain bound to the view's lifecycle. The loading flag lets
 * only one load run at a time.
 */
package com.kwai.sogame.subbus.game.skin.detail;

import android.annotation.SuppressLint;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.combus.badge.BadgeManager;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.game.skin.data.GameSkinListData;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class GameSkinListPresenter {
    /**
     * Set here on the main thread and cleared by GameSkinListSource at the end of its subscribe,
     * whether the fetch succeeded or failed.
     */
    boolean loading = false;
    private WeakReference<GameSkinListView> view;

    public GameSkinListPresenter(GameSkinListView view) {
        this.view = new WeakReference<>(view);
    }

    @SuppressLint("CheckResult")
    public void loadGameSkinList() {
        // view.get() is used below in compose, so the attached check must come first.
        if (!isViewAttached() || loading) {
            return;
        }
        loading = true;

        Observable.create(new GameSkinListSource(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.get().lifecycleProvider())
                .subscribe(new GameSkinListConsumer(this), new GameSkinListErrorConsumer(this));
    }

    public void refreshBadge(){
        // Called by GameSkinListSource after a successful fetch. The clearing runs on a separate
        // pool, so the io thread goes straight on to emit.
        ThreadPools.executeLong(() -> {
            BadgeManager.getInstance().clearBadge(1);
        });
    }

    final void onSkinListLoaded(GameSkinListData data) {
        if (isViewAttached()) {
            view.get().showSkinList(data);
        }
    }

    private boolean isViewAttached() {
        return view != null && view.get() != null;
    }
}
