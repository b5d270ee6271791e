/*
 * Loads the filter list for a FilterView and reacts to filter resource state changes. loadList
 * runs ListLoader on the io scheduler and delivers the outcome to ListSuccessConsumer or
 * ListErrorConsumer on the main thread. The view is held weakly, and each of those callbacks
 * checks isViewAttached first.
 */
package com.kwai.sogame.combus.videoprocess.presenter;

import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.videoprocess.ResourceTypeEnum;
import com.kwai.sogame.combus.videoprocess.event.ResourceStateEvent;
import com.kwai.sogame.combus.videoprocess.manager.FilterManager;
import com.kwai.sogame.combus.videoprocess.model.FilterItem;
import com.kwai.sogame.combus.videoprocess.contract.FilterView;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EffectListPresenter {

    /**
     * Weak, so the presenter does not keep a destroyed view alive; get() can return null at any
     * time.
     */
    WeakReference<FilterView> viewRef;

    public EffectListPresenter(FilterView view) {
        viewRef = new WeakReference<>(view);
    }

    public void loadList() {
        if (!isViewAttached()) {
            return;
        }
        // The view is read again for bindLifecycle right after the attached check at the top.
        Observable.create(new ListLoader(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new ListSuccessConsumer(this), new ListErrorConsumer(this));
    }

    final boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResourceStateEvent event) {
        if (event == null || !isViewAttached()) {
            return;
        }
        // Only type-one events are handled. On success the list is read fresh from FilterManager,
        // and a null list is reported the same way as a failed resource.
        if (ResourceTypeEnum.isTypeOne(event.type)) {
            if (event.success) {
                List<FilterItem> list = FilterManager.getInstance().getFilters();
                if (list != null) {
                    viewRef.get().onFilterListLoaded(list);
                } else {
                    viewRef.get().onFilterResourceFailed();
                }
            } else {
                viewRef.get().onFilterResourceFailed();
            }
        }
    }
}
