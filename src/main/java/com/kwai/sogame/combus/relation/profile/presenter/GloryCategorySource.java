/*
 * Fetches the glory profile list for the presenter's userId, emits the PbResult whether or not it
 * succeeded, and then completes.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.GloryProfileFetcher;
import com.kwai.sogame.subbus.glory.data.GloryCategoryData;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

/**
 * 加载荣耀数据
 */
class GloryCategorySource implements ObservableOnSubscribe<PbResult<GloryCategoryData>> {

    final ProfilePresenter2 presenter;

    GloryCategorySource(ProfilePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<PbResult<GloryCategoryData>> e) throws Exception{
        PbResult<GloryCategoryData> result = GloryProfileFetcher.getGloryProfileList(presenter.userId);
        // A null result completes without a value rather than raising an error, so no error
        // consumer runs. Nothing is signalled once the emitter is disposed.
        if(! e.isDisposed()){
            if(result != null) {
                e.onNext(result);
            }
            e.onComplete();
        }
    }
}
