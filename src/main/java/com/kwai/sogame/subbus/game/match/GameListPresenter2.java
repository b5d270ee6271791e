/*
 * Presenter for a team view that starts three background jobs: loading top-rank info, sending a
 * follow action, and loading the ranked game list. Each wraps an Rx source run on the io
 * scheduler. The two loads deliver on the main thread, end with the view's lifecycle and report
 * through paired success and error consumers that read viewRef back from this presenter. The view
 * is held weakly, and each method returns without work once it is gone.
 */
package com.kwai.sogame.subbus.game.match;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameTopRankInfo;
import com.kwai.sogame.subbus.game.listener.GameTeamView;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.List;

public class GameListPresenter2 {
    /**
     * Package-private so the consumers can reach the view from their main-thread callbacks.
     */
    WeakReference<GameTeamView> viewRef;

    public GameListPresenter2(final GameTeamView view) {
        viewRef = new WeakReference<>(view);
    }

    @SuppressLint("CheckResult")
    public void loadTopRankList(@Nullable final String keyword, @Nullable final GeoLocation location, final boolean forceRefresh) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        TopRankSource source = new TopRankSource(this, keyword, location, forceRefresh);
        Observable.create(source)
              .subscribeOn(RxSchedulers.io())
              .observeOn(RxSchedulers.mainThread())
              .compose(viewRef.get().bindLifecycle())
              .subscribe(new TopRankLoadedConsumer(this), new TopRankErrorConsumer(this));
    }

    @SuppressLint("CheckResult")
    public void reportMatchAction(final int matchType, final long userId, final int action) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        MatchActionSource source = new MatchActionSource(this, matchType, userId, action);
        // No observeOn, lifecycle binding or consumers: the follow request runs to completion even
        // if the view is destroyed after subscription, and its result reaches no caller.
        Observable.create(source).subscribeOn(RxSchedulers.io()).subscribe();
    }

    @SuppressLint("CheckResult")
    public void loadGameList() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        GameListSource4 source = new GameListSource4(this);
        Observable.create(source)
              .subscribeOn(RxSchedulers.io())
              .observeOn(RxSchedulers.mainThread())
              .compose(viewRef.get().bindLifecycle())
              .subscribe(new GameListLoadedConsumer(this), new GameListErrorConsumer4(this));
    }
}
