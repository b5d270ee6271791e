/*
 * Fetches one page of notifications from offset with a blocking request, fills each wrapper's
 * profile from the cached profiles of its senders, and emits the list once. A missing reply or
 * missing data becomes an error for ListLoadErrorConsumer.
 */
package com.kwai.sogame.subbus.notification.loader;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.notification.data.NotificationList;
import com.kwai.sogame.subbus.notification.request.NotificationApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class ListOnSubscribe implements ObservableOnSubscribe<NotificationList> {
    final NotificationPresenter presenter;
    final long offset;

    ListOnSubscribe(NotificationPresenter presenter, long offset) {
        this.presenter = presenter;
        this.offset = offset;
    }

    @Override
    public void subscribe(ObservableEmitter<NotificationList> e) throws Exception {
        PbResult result = NotificationApi.requestList(offset);
        // A reply without data counts as a failure, just like no reply.
        if (result == null || result.getData() == null) {
            if (!e.isDisposed()) {
                e.onError(new Throwable());
            }
            return;
        }
        NotificationList data = (NotificationList) result.getData();
        if (data != null) {
            // Profiles are looked up by each item's fromUid, as returned by extractSeqIds; any
            // exception thrown here is passed to the error consumer by Observable.create.
            List<UserProfile> presenters = RelationUtils.getCachedProfileList(presenter.extractSeqIds(data.items));
            presenter.attachProfiles(data.items, presenters);
        }
        if (!e.isDisposed()) {
            e.onNext(data);
            e.onComplete();
        }
    }
}
