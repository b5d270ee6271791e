/*
 * Calls RelationUtils.getCachedProfileList for the ids on the subscribing thread, skipping null or
 * empty lists, and discards the result; the emitter completes afterwards unless that call throws.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.combus.relation.RelationUtils;

import java.util.List;

class DeleteRelationsTask implements io.reactivex.ObservableOnSubscribe<Void> {
  final ConversationPresenter presenter;

  final List ids;

  DeleteRelationsTask(ConversationPresenter presenter, List ids) {
    this.presenter = presenter;
    this.ids = ids;
  }

  @Override
  public void subscribe(io.reactivex.ObservableEmitter<Void> emitter) throws Exception {
    if (!(ids == null || ids.isEmpty())) {
      RelationUtils.getCachedProfileList(ids);
    }
    emitter.onComplete();
  }
}
