/*
 * Loads the saved draft on the io thread and records its text and timestamp on the presenter
 * before emitting it, so DraftSaveSource can later compare against them. With no draft it resets
 * the fields to 0 and null and only completes, so DraftLoadConsumer is not called.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.service.ChatMessageStore;

import io.reactivex.ObservableEmitter;
import io.reactivex.annotations.NonNull;

class DraftLoadSource implements io.reactivex.ObservableOnSubscribe<ChatMessage> {

  final ComposeMessagePresenter self;

  final long sessionId;

  final int type;

  DraftLoadSource(ComposeMessagePresenter presenter, final long sessionId, final int type) {
    self = presenter;
    this.sessionId = sessionId;
    this.type = type;
  }

  @Override
  public void subscribe(@NonNull ObservableEmitter<ChatMessage> emitter) throws Exception {

    ChatMessage chatMessage = ChatMessageStore.loadDraft(sessionId, type);

    if (chatMessage != null) {
      self.draftText = chatMessage.getText();
      self.draftTime = chatMessage.getTimestamp();
      emitter.onNext(chatMessage);
    } else {
      self.draftTime = 0;
      self.draftText = null;
    }

    emitter.onComplete();
  }
}
