/*
 * Main-thread callback for a loaded draft: it inserts the draft message into the input box. If the
 * view is already gone, the draft is dropped silently.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.chat.data.ChatMessage;

import io.reactivex.annotations.NonNull;

class DraftLoadConsumer implements io.reactivex.functions.Consumer {

  final ComposeMessagePresenter self;

  DraftLoadConsumer(final ComposeMessagePresenter presenter) {
    self = presenter;
  }

  @Override
  public void accept(@NonNull Object o) throws Exception {
    onDraftLoaded((ChatMessage) o);
  }

  public void onDraftLoaded(@NonNull ChatMessage chatMessage) throws Exception {
    if (self.isValid()) {
      self.viewRef.get().insertSmileyText(chatMessage);
    }
  }
}
