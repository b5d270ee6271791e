/*
 * Run on the io scheduler by deleteConversation to delete the stored read status of one
 * conversation and, if it had unread messages, announce that target on the event bus.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.subbus.chat.data.ChatConversation;
import com.kwai.sogame.subbus.chat.event.SeqIdList;
import com.kwai.sogame.subbus.chat.service.ChatReadStatusStore;

import java.util.ArrayList;
import java.util.List;

class ConversationClearTask implements io.reactivex.ObservableOnSubscribe<Void> {
  final ConversationPresenter presenter;

  final long targetId;

  final int chatType;

  final ChatConversation conversation;

  ConversationClearTask(ConversationPresenter presenter, long targetId, int chatType, ChatConversation conversation) {
    this.presenter = presenter;
    this.targetId = targetId;
    this.chatType = chatType;
    this.conversation = conversation;
  }

  @Override
  public void subscribe(io.reactivex.ObservableEmitter<Void> emitter) throws Exception {
    // The event is posted only when deleteByTarget returns true and the conversation's unread
    // count is above zero, and its list holds just this target id; the emitter completes whenever
    // no exception is thrown.
    if (ChatReadStatusStore.deleteByTarget(targetId, chatType)
        && conversation.getUnreadCount() > 0) {
      List<Long> targetIds = new ArrayList<>(1);
      targetIds.add(targetId);
      EventBusUtils.post(new SeqIdList(targetIds));
    }
    emitter.onComplete();
  }
}
