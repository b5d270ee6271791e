/*
 * Loads a game's rank list for a GameRankView. It builds a stream from CachedGameSource on the io
 * scheduler and delivers on the main thread to RankListConsumer or RankListErrorConsumer. The
 * stream is bound to the view's lifecycle through bindUntilDestroy, and both consumers read the
 * weakly held view.
 */
package com.kwai.sogame.subbus.game.match;

import android.text.TextUtils;

import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.game.listener.GameRankView;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

public class RankListLoader {

    WeakReference<GameRankView> viewRef;

    public RankListLoader(GameRankView view) {
        viewRef = new WeakReference<GameRankView>(view);
    }

    public void loadRankList(String gameId) {
        // An empty gameId or a collected view means no request is made and no callback follows.
        if (viewRef == null || viewRef.get() == null || TextUtils.isEmpty(gameId)) {
            return;
        }

        // The subscription is not stored, so each call starts a new independent load.
        Observable.create(new CachedGameSource(this, gameId))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindUntilDestroy())
                .subscribe(new RankListConsumer(this), new RankListErrorConsumer(this));
    }
}
