/*
 * Passes the data list of a successful glory category result to the view's setGlories. Results
 * that arrive with no view attached, or that are not successful, are dropped.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.glory.data.GloryCategoryData;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 加载荣耀结果处理 - 展示荣耀
 */
class GloryCategoryHandler implements Consumer {

    final ProfilePresenter2 presenter;

    GloryCategoryHandler(ProfilePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception {
        handleCategories((PbResult<GloryCategoryData>) o);
    }

    /**
     * r must not be null. GloryCategorySource never emits null; it completes without a value
     * instead.
     */
    public void handleCategories(@NonNull PbResult<GloryCategoryData> r) throws Exception{
        if(! presenter.hasView() || ! r.isSuccess()){
            return;
        }
        presenter.viewRef.get().setGlories(r.getDataList());
    }
}
