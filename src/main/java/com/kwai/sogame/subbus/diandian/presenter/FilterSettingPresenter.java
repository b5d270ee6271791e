/*
 * Presenter for filter settings that holds its FilterSettingView weakly. loadSettings fetches
 * settings through FilterSettingSource and shows them through the load and error consumers.
 * saveSettings sends settings through FilterSaveSource and reports through the save consumers.
 * Both run on the io scheduler, deliver on the main thread and are bound to the view's lifecycle.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import android.content.Context;

import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import app.core.ActivityLifecycle;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.diandian.data.FilterSettingsData;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 筛选设置的逻辑类
 */
public class FilterSettingPresenter {

    public interface FilterSettingView extends ActivityLifecycle {
        Context getContext();

        LifecycleTransformer bindLifecycle();

        void showLoading();

        void hideLoading();

        void onSaveResult(boolean result);

        void showSettings(FilterSettingsData settingsData);
    }

    private Disposable disposable;

    private String tag = "FilterSettingPresenter";

    WeakReference<FilterSettingView> viewRef;

    public FilterSettingPresenter(FilterSettingView v) {
        viewRef = new WeakReference<>(v);
    }

    public synchronized void loadSettings() {
        if (!isViewAttached()) {
            return;
        }
        // A new load disposes any load still running, so only the latest request reaches the view;
        // synchronized keeps two callers from racing on this field.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        disposable = Observable.create(new FilterSettingSource(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new FilterSettingLoadConsumer(this),
                        new FilterSettingErrorConsumer(this));
    }

    public void saveSettings(final ImGameDianDian.FilterSettings settings) {
        if (settings != null && isViewAttached()) {
            viewRef.get().showLoading();
            // Saves are not tracked in disposable, so each call starts its own request even while
            // another is pending.
            Observable.create(new FilterSaveSource(this, settings))
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.mainThread())
                    .compose(viewRef.get().bindLifecycle())
                    .subscribe(new FilterSaveConsumer(this), new FilterSaveErrorConsumer(this));
        }
    }

    /**
     * 断言当前VIew是否可用
     *
     * @return 是否可用
     */
    final boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }
}
