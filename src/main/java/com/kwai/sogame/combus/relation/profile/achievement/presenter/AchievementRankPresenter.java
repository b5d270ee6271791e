/*
 * Loads ranks and sends follow requests off the main thread with RxJava, and reports back to a
 * weakly held view. loadRank runs RankSource on the io scheduler and delivers on the main thread.
 * The load is bound to the view's lifecycle, then handed to RankResultConsumer or
 * RankErrorConsumer. reportRank is fire-and-forget.
 */
package com.kwai.sogame.combus.relation.profile.achievement.presenter;

import android.annotation.SuppressLint;

import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.relation.profile.achievement.enums.AchievementRankType;
import com.kwai.sogame.combus.relation.profile.achievement.view.AchievementRankView;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

public class AchievementRankPresenter {
    /**
     * Package-private so the consumers can read it. The weak reference keeps a pending request
     * from holding the view in memory.
     */
    WeakReference<AchievementRankView> viewRef;

    public AchievementRankPresenter(AchievementRankView view) {
        viewRef = new WeakReference<>(view);
    }

    @SuppressLint("CheckResult")
    public void loadRank(@AchievementRankType.ART int rankType) {
        // Skipped when the view is gone, because the chain needs the view's lifecycle transformer.
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new RankSource(this, rankType))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().getLifecycleTransformer())
                .subscribe(new RankResultConsumer(this), new RankErrorConsumer(this));
    }

    @SuppressLint("CheckResult")
    public void reportRank(@AchievementRankType.ART final int type, final long uid, final int followSource) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // There is no main-thread hop, no consumer and no lifecycle binding, so the caller never
        // learns the outcome. followSource reaches ReportSource as its count field.
        Observable.create(new ReportSource(this, type, uid, followSource))
                .subscribeOn(RxSchedulers.io())
                .subscribe();
    }
}
