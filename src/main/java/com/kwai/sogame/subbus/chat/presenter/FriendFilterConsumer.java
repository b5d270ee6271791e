/*
 * Success callback for loadFriendDataWithMissing: it hands the loaded map to the view with false
 * as the second argument, then reports the requested ids that the map lacks. Nothing happens once
 * the view is gone.
 */
package com.kwai.sogame.subbus.chat.presenter;

import android.util.LongSparseArray;

import com.kwai.sogame.combus.relation.friend.data.UserMedalData;

import java.util.ArrayList;
import java.util.List;

class FriendFilterConsumer implements io.reactivex.c.g {
  final ConversationPresenter presenter;

  final List ids;

  FriendFilterConsumer(ConversationPresenter presenter, List ids) {
    this.presenter = presenter;
    this.ids = ids;
  }

  @Override
  public void accept(Object data) throws Exception {
    filterMissingFriends((LongSparseArray<UserMedalData>) data);
  }

  public void filterMissingFriends(LongSparseArray<UserMedalData> friendMap) throws Exception {
    if (presenter.isViewAttached()) {
      presenter.viewRef.get().onFriendDataLoaded(friendMap, false);

      // Starts from a copy of the requested ids and removes each uid found in the map; e.g.
      // requesting 1, 2 and 3 and loading 1 and 3 reports 2. A null map reports all ids.
      List<Long> missIdList = new ArrayList<>(ids);

      if (friendMap != null) {
        for (int i = 0; i < friendMap.size(); i++) {
          if (ids.contains(friendMap.valueAt(i).uid)) {
            missIdList.remove(Long.valueOf(friendMap.valueAt(i).uid));
          }
        }
      }

      if (missIdList != null && missIdList.size() > 0) {
        presenter.viewRef.get().onFriendDataMissing(missIdList);
      }
    }
  }
}
