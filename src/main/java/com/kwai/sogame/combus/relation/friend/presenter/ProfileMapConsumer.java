/*
 * Indexes FriendCreateInfo entries by user id and hands the map to FriendPresenter's attached
 * view.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.sogame.combus.relation.FriendCreateInfo;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ProfileMapConsumer implements Consumer {

    final FriendPresenter presenter;

    ProfileMapConsumer(FriendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception {
        // The raw Consumer type forces an unchecked cast here, and the list's element type is not
        // verified.
        handleProfiles((List<FriendCreateInfo>) o);
    }

    public void handleProfiles(@NonNull List<FriendCreateInfo> userInfos) throws Exception {
        // Returns before doing any work when the view is gone, so no map is built for a closed
        // screen.
        if (!presenter.isViewAttached() || userInfos == null) {
            return;
        }
        final Map<Long, FriendCreateInfo> profileMap = new HashMap<>(userInfos.size());
        for (FriendCreateInfo info : userInfos) {
            // A user id that appears twice keeps the later entry.
            profileMap.put(info.getUserId(), info);
        }
        presenter.viewRef.get().showProfileMap(profileMap);
    }

}
