/*
 * Background producer for loadUserGlory: it makes one blocking GloryApi.getUserAchievement call
 * with the user id and refresh flag, then emits the result's data once.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.glory.net.GloryApi;
import com.kwai.sogame.subbus.glory.data.GloryUserData;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class UserGloryFetcher implements ObservableOnSubscribe<GloryUserData> {

    final MyGloryPresenter presenter;
    final long userId;
    final boolean forceRefresh;

    UserGloryFetcher(MyGloryPresenter presenter, long userId, boolean forceRefresh) {
        this.presenter = presenter;
        this.userId = userId;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void subscribe(ObservableEmitter<GloryUserData> emitter) throws Exception {
        // The result is a raw PbResult, so getData returns Object and is cast to GloryUserData
        // below.
        PbResult result = GloryApi.getUserAchievement(userId, forceRefresh);
        if (emitter.isDisposed()) {
            return;
        }
        // Success needs isSuccess and non-null data; any other case, including a null result, ends
        // in onError.
        if (result != null && result.isSuccess() && result.getData() != null) {
            emitter.onNext((GloryUserData) result.getData());
            emitter.onComplete();
        } else {
            emitter.onError(new RuntimeException("requestUserGlory fail!"));
        }
    }
}
