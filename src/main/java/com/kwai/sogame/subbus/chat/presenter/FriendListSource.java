/*
 * Source for loadFriendData: it loads friend data for the ids, caches their medals, then emits the
 * list once and completes, while a null result becomes a RuntimeException error. Once the
 * subscriber has disposed nothing is emitted, though the caching still happens.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.combus.relation.RelationManager;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.UserMedalData;

import java.util.List;

class FriendListSource implements io.reactivex.ObservableOnSubscribe<List<? extends UserMedalData>> {
  final ConversationPresenter presenter;

  final List ids;

  FriendListSource(ConversationPresenter presenter, List ids) {
    this.presenter = presenter;
    this.ids = ids;
  }

  @Override
  public void subscribe(io.reactivex.ObservableEmitter<List<? extends UserMedalData>> emitter) throws Exception {
    List<UserMedalData> list = RelationUtils.getFriendDataList(ids);
    if (list != null) {
      RelationManager.getInstance().cacheMedals(list);
      if (!emitter.isDisposed()) {
        emitter.onNext(list);
        emitter.onComplete();
      }
    } else {
      if (!emitter.isDisposed()) {
        emitter.onError(new RuntimeException("Empty UserMedalData List"));
      }
    }
  }
}
