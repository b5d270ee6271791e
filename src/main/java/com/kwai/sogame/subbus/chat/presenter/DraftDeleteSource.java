/*
 * Deletes the stored draft for a session id and type when subscribed, then completes without
 * emitting. The presenter runs it on the io scheduler when the input turns blank.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.chat.service.ChatMessageStore;

import io.reactivex.ObservableEmitter;
import io.reactivex.annotations.NonNull;

class DraftDeleteSource implements io.reactivex.ObservableOnSubscribe<Void> {

  final ComposeMessagePresenter self;

  final long sessionId;

  final int type;

  DraftDeleteSource(ComposeMessagePresenter presenter, final long sessionId, final int type) {
    self = presenter;
    this.sessionId = sessionId;
    this.type = type;
  }

  @Override
  public void subscribe(@NonNull ObservableEmitter<Void> emitter) throws Exception {
    ChatMessageStore.deleteDraft(sessionId, type);
    emitter.onComplete();
  }
}
