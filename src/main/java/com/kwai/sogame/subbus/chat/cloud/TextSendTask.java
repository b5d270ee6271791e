/*
 * Builds a text message to targetId, with the current user as sender, when the RxJava Observable
 * is subscribed. It hands the message straight to the room store's sendMessage and then completes
 * the emitter.
 */
package com.kwai.sogame.subbus.chat.cloud;

import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.service.ChatMessageStore;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class TextSendTask implements ObservableOnSubscribe<Void> {
    final TempChatRoomStore sender;
    final String text;
    final long targetId;
    final long sequence;

    TextSendTask(TempChatRoomStore sender, String text, long targetId, long sequence) {
        this.sender = sender;
        this.text = text;
        this.targetId = targetId;
        this.sequence = sequence;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
        ChatMessage message = new ChatMessage(ChatMessageStore.generateClientSeq());
        message.setMsgType(1);
        // The local sort key is the client sequence that was just generated.
        message.setLocalSortSeq(message.getClientSeq());
        message.setText(text);
        message.setSender(AccountManager.getInstance().getUserId());
        message.setTarget(targetId);
        message.setReadStatus(0);
        message.setOutboundStatus(2);
        message.setPlayedStatus(0);
        message.setSentTime(System.currentTimeMillis());
        // seq is one past the caller's sequence; for example, 41 becomes 42.
        message.setSeq(sequence + 1);
        // Passes true where the upload callbacks pass false, and no notifyInserted call comes
        // before it here.
        sender.sendMessage(message, true);
        emitter.onComplete();
    }
}
