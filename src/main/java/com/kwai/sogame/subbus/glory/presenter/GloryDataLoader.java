/*
 * Starts asynchronous glory loads for list and category views, all built the same way: an
 * ObservableOnSubscribe source runs on the long pool, its result moves to the main thread, and a
 * success or error consumer delivers it. Each method wraps the view in a WeakReference and gives
 * that to the consumers, so pending work does not keep the view alive. Four of the five chains
 * also pass through the view's provideLifecycle transformer, which ends the stream with the view's
 * lifecycle.
 */
package com.kwai.sogame.subbus.glory.presenter;

import android.annotation.SuppressLint;

import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.kwai.sogame.subbus.glory.view2.GloryCategoryView;
import com.kwai.sogame.subbus.glory.view2.UserGloryListView;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class GloryDataLoader {
    @SuppressLint({"CheckResult"})
    public void loadUserGlory(GloryCategoryView categoryView, long categoryId, boolean forceRefresh) {
        WeakReference<GloryCategoryView> viewRef = new WeakReference<>(categoryView);
        // The reference is built from a live argument, so this returns early only when
        // categoryView was passed as null.
        if (viewRef.get() == null) {
            return;
        }
        // When offline, this calls showCategoryInfo(null) at once on the calling thread and starts
        // no request.
        if (!AppUtils.isNetworkAvailable()) {
            categoryView.showCategoryInfo(null);
            return;
        }
        Observable
                .create(new GloryCategorySource2(this, categoryId, forceRefresh))
                .subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().provideLifecycle())
                .subscribe(new GloryCategoryConsumer2(this, viewRef), new GloryErrorConsumer(this, viewRef));
    }

    @SuppressLint({"CheckResult"})
    public void loadGloryList(UserGloryListView listView, String lastId, long categoryId) {
        WeakReference<UserGloryListView> viewRef = new WeakReference<>(listView);
        if (viewRef.get() == null) {
            return;
        }
        if (!AppUtils.isNetworkAvailable()) {
            listView.showGloryListPage(null);
            return;
        }
        Observable
                .create(new GloryListPageSource(this, lastId, categoryId))
                .subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().provideLifecycle())
                .subscribe(new GloryListPageConsumer(this, viewRef), new GloryListPageErrorConsumer(this, viewRef));
    }

    @SuppressLint({"CheckResult"})
    public void loadGloryItem(UserGloryListView listView, GloryItemData gloryItemData, boolean pickAll) {
        WeakReference<UserGloryListView> viewRef = new WeakReference<>(listView);
        if (viewRef.get() == null)
            return;
        if (!AppUtils.isNetworkAvailable()) {
            listView.showGloryItem(gloryItemData, null);
            return;
        }
        Observable
                .create(new GloryAwardSource(this, gloryItemData, pickAll))
                .subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().provideLifecycle())
                .subscribe(new GloryAwardsConsumer(this, viewRef, gloryItemData), new GloryAwardsErrorConsumer(this, viewRef, gloryItemData));
    }

    @SuppressLint({"CheckResult"})
    public void updateGloryItem(UserGloryListView listView, int status, String id, int level) {
        // Unlike the other loads, the network check comes first and fails silently. This chain is
        // not composed with a lifecycle transformer, so its consumers can still run after the
        // view's lifecycle ends.
        if (!AppUtils.isNetworkAvailable())
            return;
        WeakReference<UserGloryListView> viewRef = new WeakReference<>(listView);
        if (viewRef.get() == null)
            return;
        Observable
                .create(new GlorySkinSource(this, status, id, level))
                .subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new GlorySkinResultConsumer(this, viewRef, id, level), new GlorySkinErrorConsumer(this));
    }

    /**
     * This load has no network check; it always starts a request while the view is reachable.
     */
    public void loadGloryListPage(UserGloryListView listView, long userId) {
        WeakReference<UserGloryListView> viewRef = new WeakReference<>(listView);
        if (viewRef.get() == null)
            return;
        Observable
                .create(new GloryProfileSource(this, userId))
                .subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().provideLifecycle())
                .subscribe(new GloryProfileConsumer(this, viewRef), new GloryProfileErrorConsumer(this, viewRef));
    }

}
