/*
 * Presenter for the cached-game list screen. loadApps emits the sorted list from AppListSource.
 * removeEmptyApps filters a list through AppDeleteSource, and removeApp deletes one game through
 * GameDeleteObservable. All three run on the short pool, deliver on the main thread and are bound
 * to the view's lifecycle.
 */
package com.kwai.sogame.combus.setting.bind;

import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.setting.view.AppListView;
import com.kwai.sogame.subbus.game.GameFileHelper.CachedGameInfo;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.Observable;

public class AppListPresenter {

    WeakReference<AppListView> viewRef;

    public AppListPresenter(AppListView view) {
        viewRef = new WeakReference<>(view);
    }

    public void loadApps() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        Observable.create(new AppListSource(this))

                .subscribeOn(RxSchedulers.shortPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())

                .subscribe(new AppListSuccessConsumer(this), new AppListErrorConsumer(this));
    }

    public void removeEmptyApps(List<CachedGameInfo> apps) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        // A null or empty list starts no work and sends nothing to the view.
        if (apps != null && apps.size() > 0) {
            Observable.create(new AppDeleteSource(this, apps))

                    .subscribeOn(RxSchedulers.shortPool())
                    .observeOn(RxSchedulers.mainThread())
                    .compose(viewRef.get().bindLifecycle())

                    .subscribe(new AppsSortedConsumer(this));
        }
    }

    public void removeApp(CachedGameInfo app) {
        if (app == null || viewRef == null || viewRef.get() == null) {
            return;
        }

        // ReloadConsumer then calls loadApps, so the view is refreshed from a full new listing
        // rather than edited in place.
        Observable.create(new GameDeleteObservable(this, app))

                .subscribeOn(RxSchedulers.shortPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())

                .subscribe(new ReloadConsumer(this));
    }

}
