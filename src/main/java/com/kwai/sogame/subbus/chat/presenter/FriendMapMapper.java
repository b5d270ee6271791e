/*
 * Mapping step for loadFriendData, run on the io scheduler: it turns the friend list from
 * FriendListSource into a LongSparseArray keyed by uid. When two entries share a uid, the later
 * one replaces the earlier.
 */
package com.kwai.sogame.subbus.chat.presenter;

import android.util.LongSparseArray;

import com.kwai.sogame.combus.relation.friend.data.UserMedalData;

import java.util.List;

class FriendMapMapper implements io.reactivex.c.h {
  final ConversationPresenter presenter;

  FriendMapMapper(ConversationPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public Object apply(Object data) throws Exception {
    return indexFriendsById((List<? extends UserMedalData>) data);
  }

  public LongSparseArray<UserMedalData> indexFriendsById(List<? extends UserMedalData> friends) throws Exception {
    LongSparseArray<UserMedalData> friendMap = new LongSparseArray<>();

    for (UserMedalData baseFriendData : friends) {
      friendMap.put(baseFriendData.uid, baseFriendData);
    }

    return friendMap;
  }
}
