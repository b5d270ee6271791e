package com.kwai.sogame.combus.videoprocess.contract;

import com.kwai.sogame.combus.videoprocess.model.FilterItem;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

/**
 * The filter panel as EffectListPresenter sees it: the loaded filter list, or a failed load.
 */
public interface FilterView {

    <T> LifecycleTransformer<T> bindLifecycle();

    void onFilterListLoaded(List<FilterItem> list);

    /**
     * The list is not there yet (an update was started) or could not be read.
     */
    void onFilterListLoadFailed();

    /**
     * The filter resources failed to download.
     */
    void onFilterResourceFailed();
}
