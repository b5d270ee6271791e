/*
 * Saves the current input as the session's draft, keeping the loaded draftTime when the text
 * equals draftText and using the current time otherwise. Typing "hi" over a loaded draft "hi"
 * keeps the old timestamp, while "hi!" gets a new one.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.chat.service.ChatMessageStore;

import io.reactivex.ObservableEmitter;
import io.reactivex.annotations.NonNull;

class DraftSaveSource implements io.reactivex.ObservableOnSubscribe<Void> {

  final ComposeMessagePresenter self;

  final String text;

  final long sessionId;

  final int type;


  DraftSaveSource(ComposeMessagePresenter presenter, final String text, final long sessionId,
      final int type) {
    self = presenter;
    this.text = text;
    this.sessionId = sessionId;
    this.type = type;
  }

  @Override
  public void subscribe(@NonNull ObservableEmitter<Void> emitter) throws Exception {

    ChatMessageStore
        .saveDraft(text, text.equals(self.draftText) ? self.draftTime : System.currentTimeMillis(),
            sessionId, type);

    emitter.onComplete();
  }
}
