/*
 * Success callback for loadFriendData: it passes the uid-keyed map to the view with true as the
 * second argument, but only while the view is still attached.
 */
package com.kwai.sogame.subbus.chat.presenter;

import android.util.LongSparseArray;

import com.kwai.sogame.combus.relation.friend.data.UserMedalData;

class FriendMapConsumer implements io.reactivex.c.g {
  final ConversationPresenter presenter;

  FriendMapConsumer(ConversationPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Object data) throws Exception {
    updateFriendInfo((LongSparseArray<UserMedalData>) data);
  }

  public void updateFriendInfo(LongSparseArray<UserMedalData> friendMap) throws Exception {
    if (presenter.isViewAttached()) {
      presenter.viewRef.get().onFriendDataLoaded(friendMap, true);
    }
  }
}
