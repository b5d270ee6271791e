package com.kwai.sogame.subbus.chat.cloud;

import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.base.ServerTimeManager;
import com.kwai.sogame.subbus.chat.data.MessageItem;
import com.kwai.sogame.subbus.chat.service.ChatMessageStore;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Builds one outgoing text message and hands it to the owner on the Rx background thread.
 */
class SendTextMessageTask implements ObservableOnSubscribe<Void> {

    final MultiPlayerGameRoomStore owner;
    final String targetId;
    final String content;
    final long seq;

    SendTextMessageTask(MultiPlayerGameRoomStore owner, String targetId, String content,
                                  long seq) {
        this.owner = owner;
        this.targetId = targetId;
        this.content = content;
        this.seq = seq;
    }


    @Override
    public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
        MessageItem item = new MessageItem(ChatMessageStore.generateId());
        item.setMsgType(1);
        // The local id doubles as clientSeq, so the echo can be matched to this item.
        item.setClientSeq(item.getId());
        // the callers hand the text first, then the room: the extra text, the key of its MessageGroup
        item.setText(targetId);
        item.setSender(AccountManager.getInstance().getUserId());
        item.setExtraText(content);
        //发件人自己的消息不需要显示未读消息
        item.setReadStatus(0);
        // Outbound status 2 marks the message as in flight; it is not changed here after sending.
        item.setOutboundStatus(2);
        item.setLocalStatus(0);
        item.setSentTime(ServerTimeManager.getInstance().getServerTime(false));
        // Next seq after the caller's known one, e.g. seq 41 gives 42.
        item.setSeq(seq + 1);

        owner.sendMessage(item, true);
        emitter.onComplete();
    }
}
