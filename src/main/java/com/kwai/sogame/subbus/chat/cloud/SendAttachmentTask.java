/*
 * Builds and sends one attachment message for TempChatRoomStore when an Observable created with
 * this task is subscribed, which sendAttachment does on RxSchedulers.io(). The message gets a
 * fresh id that is reused as its clientSeq, the current user as sender, and content encoded from
 * the attachment via toProtoGif. It is announced through owner.notifyInserted before
 * owner.sendMessage runs with save2DB false, so the insert event is posted once. A null attachment
 * sends nothing, but the emitter still completes.
 */
package com.kwai.sogame.subbus.chat.cloud;

import com.google.protobuf.nano.MessageNano;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.imagewatch.ChatMessageUtils;
import com.kwai.sogame.subbus.chat.service.ChatMessageStore;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class SendAttachmentTask implements ObservableOnSubscribe<Void> {

    final TempChatRoomStore owner;
    final Attachment attachment;
    final long targetId;
    final long seq;

    SendAttachmentTask(TempChatRoomStore owner, Attachment attachment, long targetId, long seq) {
        this.owner = owner;
        this.attachment = attachment;
        this.targetId = targetId;
        this.seq = seq;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
        ChatMessage chatMessage;
        if (attachment != null) {
            chatMessage = new ChatMessage(ChatMessageStore.generateId());
            chatMessage.setMsgType(6);
            chatMessage.setClientSeq(chatMessage.getId());
            chatMessage.setSender(AccountManager.getInstance().getUserId());
            chatMessage.setTarget(targetId);
            //发件人自己的消息不需要显示未读消息
            chatMessage.setReadStatus(0);
            chatMessage.setOutboundStatus(2);
            chatMessage.setLocalStatus(0);
            chatMessage.setSentTime(System.currentTimeMillis());
            // One above the value handed in; example: seq 41 gives the new message seq 42.
            chatMessage.setSeq(seq + 1);
            chatMessage.setContent(MessageNano.toByteArray(ChatMessageUtils.toProtoGif(attachment)));
            //发送时先入库
            owner.notifyInserted(chatMessage);

            owner.sendMessage(chatMessage, false);
        }
        emitter.onComplete();
    }
}
