/*
 * Background producer for the hall: it makes one blocking GloryApi.getHall call and emits the tab
 * list once, or a RuntimeException.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.glory.net.GloryApi;
import com.kwai.sogame.subbus.glory.data.GloryCategoryTabData;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GloryHallSource implements ObservableOnSubscribe<List<GloryCategoryTabData>> {
    final GloryHallPresenter presenter;

    GloryHallSource(GloryHallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<List<GloryCategoryTabData>> e) throws Exception {
        PbResult<GloryCategoryTabData> result = GloryApi.getHall();
        if (e.isDisposed()) {
            return;
        }
        // Unlike the other glory sources, an empty list counts as success here, so the view can
        // receive an empty list as well as null.
        if (result != null && result.isSuccess() && result.getDataList() != null) {
            e.onNext(result.getDataList());
            e.onComplete();
        } else {
            e.onError(new RuntimeException("get gloryHall error"));
        }
    }
}
