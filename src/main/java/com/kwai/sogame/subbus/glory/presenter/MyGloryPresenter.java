/*
 * Drives a user's glory screen through three independent loads: the user's achievement data, the
 * items of one category, and the profile. Each builds a source that runs on the long pool, moves
 * to the main thread, and binds to the view's provideLifecycle. It then hands the result to a
 * consumer that calls the matching show method. The consumers re-check viewRef before touching the
 * view.
 */
package com.kwai.sogame.subbus.glory.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.subbus.glory.data.GloryCategoryData;
import com.kwai.sogame.subbus.glory.view2.MyGloryView;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

/**
 * 用于加载我的勋章界面
 */
public class MyGloryPresenter {

    /**
     * Package-visible so that consumers and sources can reach the view; weak so that pending loads
     * do not keep it alive.
     */
    WeakReference<MyGloryView> viewRef;

    public MyGloryPresenter(MyGloryView view) {
        viewRef = new WeakReference<>(view);
    }

    @SuppressLint({"CheckResult"})
    public void loadUserGlory(long userId, boolean isForcedFetch) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable
                .create(new UserGloryFetcher(this, userId, isForcedFetch))
                .subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().provideLifecycle())
                .subscribe(new UserGloryConsumer(this), new UserGloryErrorConsumer(this));
    }

    @SuppressLint({"CheckResult"})
    public void loadGloryCategory(GloryCategoryData categoryData, long userId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // A null category or an empty id stops here with only a log line, so the view gets neither
        // showCategory nor any error callback.
        if (categoryData == null || TextUtils.isEmpty(categoryData.getId())) {
            Logger.e("getGloryCategoryInfo error -- categoryId empty!");
            return;
        }

        Observable
                .create(new GloryCategorySource(this, categoryData, userId))
                .subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().provideLifecycle())
                .subscribe(new GloryCategoryConsumer(this), new GloryCategoryErrorConsumer(this));
    }

    /**
     * On failure this load calls showProfile(null), so the view has to accept a null profile.
     */
    public void loadProfile(long userId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        Observable
                .create(new ProfileSource(this, userId))
                .subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().provideLifecycle())
                .subscribe(new ProfileConsumer(this), new ProfileErrorConsumer(this));
    }
}
