/*
 * Runs on a background thread to fill one category with its items. It calls GloryApi.getCategory
 * with the category id and user id, stores the returned items into the same GloryCategoryData
 * object it was given, and emits that object.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.glory.net.GloryApi;
import com.kwai.sogame.subbus.glory.data.GloryCategoryData;
import com.kwai.sogame.subbus.glory.data.GloryItemData;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GloryCategorySource implements ObservableOnSubscribe<GloryCategoryData> {

    final MyGloryPresenter presenter;
    final GloryCategoryData category;
    final long userId;

    GloryCategorySource(MyGloryPresenter presenter, GloryCategoryData categoryData, long userId) {
        this.presenter = presenter;
        category = categoryData;
        this.userId = userId;
    }

    @Override
    public void subscribe(ObservableEmitter<GloryCategoryData> emitter) throws Exception {
        PbResult<GloryItemData> result = GloryApi.getCategory(category.getId(), userId);
        if (emitter.isDisposed()) {
            return;
        }
        if (result != null && result.isSuccess() && result.getDataList() != null && !result.getDataList().isEmpty()) {
            // This mutates the caller's object on the worker thread before emitting, so the
            // instance passed to loadGloryCategory is the one that reaches showCategory; an empty
            // or failed response leaves its items untouched and ends in onError.
            category.setItems(result.getDataList());
            emitter.onNext(category);
            emitter.onComplete();
        } else {
            emitter.onError(new RuntimeException("getGloryCategoryInfo response error"));
        }
    }
}
