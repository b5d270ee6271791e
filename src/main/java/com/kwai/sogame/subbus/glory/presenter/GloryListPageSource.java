/*
 * Produces one page of a user's glory list as an RxJava source. On subscription it calls
 * GloryApi.getUserCategory with the user id and offset, on the subscribing thread. It then emits
 * the page and completes, or emits an error.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.glory.data.UserGloryListPageData;
import com.kwai.sogame.subbus.glory.net.GloryApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GloryListPageSource implements ObservableOnSubscribe<UserGloryListPageData>{
    final GloryDataLoader presenter;
    final String userId;
    final long offset;

    GloryListPageSource(GloryDataLoader presenter, String userId, long offset){
        this.presenter = presenter;
        this.userId = userId;
        this.offset = offset;
    }

    @Override
    public void subscribe(ObservableEmitter<UserGloryListPageData> observableEmitter) throws Exception{
        PbResult result = GloryApi.getUserCategory(userId, offset);
        // Nothing is emitted once the subscriber has disposed. Otherwise a null result, an
        // unsuccessful result or null data become a single RuntimeException.
        if(!observableEmitter.isDisposed()){
            if(result != null && result.isSuccess() && result.getData() != null){
                ((ObservableEmitter) observableEmitter).onNext(result.getData());
                observableEmitter.onComplete();
            }else{
                observableEmitter.onError(new RuntimeException("requestGloryListPageData fail!"));

            }

        }
    }
}
