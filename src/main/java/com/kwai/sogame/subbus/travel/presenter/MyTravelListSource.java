/*
 * Loads a user's travel list off the main thread. AccountManager decides whether this is the
 * current account's own list or another user's common list. Each travel gets its target user's
 * profile attached, then the list is emitted once and the stream completes. A null or failed
 * result becomes a plain Throwable error.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.relation.RelationManager;
import com.kwai.sogame.subbus.travel.TravelApi;
import com.kwai.sogame.subbus.travel.data.TravelDetail;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class MyTravelListSource implements ObservableOnSubscribe<List<TravelDetail>> {
    final MyTravelPresenter presenter;
    final long userId;
    MyTravelListSource(MyTravelPresenter presenter, long userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void subscribe(ObservableEmitter<List<TravelDetail>> e) throws Exception {
        PbResult result;
        // isUserId decides which endpoint serves the request. Both requests receive the view's
        // hash code, and only the common list request also gets userId.
        if (AccountManager.getInstance().isUserId(userId)) {
            result = TravelApi.requestMyTravelList(presenter.view.get().hashCode());
        } else {
            result = TravelApi.requestCommonTravelList(presenter.view.get().hashCode(), userId);
        }
        if (result == null || !result.isSuccess()) {
            if (!e.isDisposed()) {
                e.onError(new Throwable());
            }
            return;
        }
        ArrayList<TravelDetail> travels = result.getDataList();
        // Null entries stay in the list unchanged; only non-null travels get a profile looked up
        // by targetUid.
        for (TravelDetail travel : travels) {
            if (travel == null) {
                continue;
            }
            travel.profile = RelationUtils.getProfileData(travel.targetUid, true);
        }
        if (!e.isDisposed()) {
            e.onNext(travels);
            e.onComplete();
        }
    }
}
