/*
 * Produces the achievement page data for one category as an RxJava source. On subscription it
 * calls GloryApi.getUserAchievementPage on the subscribing thread, passing the forceRefresh flag
 * through. It then emits either the data followed by completion, or an error.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.glory.data.GloryUserPageData;
import com.kwai.sogame.subbus.glory.net.GloryApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GloryCategorySource2 implements ObservableOnSubscribe<GloryUserPageData>{
    final GloryDataLoader presenter;
    final long categoryId;
    final boolean forceRefresh;

    GloryCategorySource2(GloryDataLoader presenter, long categoryId,
                                boolean forceRefresh){
        this.presenter = presenter;
        this.categoryId = categoryId;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void subscribe(ObservableEmitter<GloryUserPageData> observableEmitter) throws Exception{
        PbResult result = GloryApi.getUserAchievementPage(categoryId, forceRefresh);
        // If the subscriber disposed while the request was running, nothing is emitted. Otherwise
        // a null result, a failed result or missing data all become one RuntimeException.
        if(!observableEmitter.isDisposed()){
            if(result != null && result.isSuccess() && result.getData() != null){
                ((ObservableEmitter) observableEmitter).onNext(result.getData());
                observableEmitter.onComplete();
            }else{
                observableEmitter.onError(new RuntimeException("requestGloryCategoryPageData fail!"));

            }
        }
    }

}
