/*
 * Run on the io scheduler by fetchOnlineStatus: it passes the ids to
 * RelationUtils.fetchAndPostOnlineStatus and completes, since the caller has already rejected null
 * or empty lists.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.combus.relation.RelationUtils;

import java.util.List;

class RemoveRelationsTask implements io.reactivex.ObservableOnSubscribe<Void> {
  final ConversationPresenter presenter;

  final List ids;

  RemoveRelationsTask(ConversationPresenter presenter, List ids) {
    this.presenter = presenter;
    this.ids = ids;
  }

  @Override
  public void subscribe(io.reactivex.ObservableEmitter<Void> emitter) throws Exception {
    RelationUtils.fetchAndPostOnlineStatus(ids);
    emitter.onComplete();
  }
}
