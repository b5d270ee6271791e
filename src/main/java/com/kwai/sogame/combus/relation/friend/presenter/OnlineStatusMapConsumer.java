/*
 * Indexes the medal data list from OnlineStatusSource by user id and passes the map to
 * FriendPresenter's attached view.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.sogame.combus.relation.friend.data.UserMedalData;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class OnlineStatusMapConsumer implements Consumer {

    final FriendPresenter presenter;

    OnlineStatusMapConsumer(FriendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception {
        // The raw Consumer type makes this unchecked cast necessary. The list's element type is
        // not checked here.
        handleOnlineStatuses((List<UserMedalData>) o);
    }

    public void handleOnlineStatuses(@NonNull List<UserMedalData> datas) throws Exception {
        if (datas == null) {
            return;
        }
        Map<Long, UserMedalData> dataMap = new HashMap<>(datas.size());
        for (UserMedalData data : datas) {
            // Entries are keyed by the data's id field, and a repeated id keeps the later entry.
            dataMap.put(data.id, data);
        }

        // Checked only after the map is built, because the view may be gone by the time the load
        // finishes.
        if (presenter.isViewAttached()) {
            presenter.viewRef.get().showOnlineStatusMap(dataMap);
        }
    }

}
