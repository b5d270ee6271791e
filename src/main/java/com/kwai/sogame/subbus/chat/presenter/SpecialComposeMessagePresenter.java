package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.chat.biz.TempChatRoomBiz;
import com.kwai.sogame.subbus.chat.contract.ChatSessionView;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.db.dataobj.ChatMessageDataObj;

import java.util.ArrayList;
import java.util.List;

/**
 * The loader of a chat-room conversation (target type 2): like the plain one, but a sync first
 * fetches the room's latest page from the server (TempChatRoomBiz.pullold) into the list, then
 * reloads what the store holds.
 */
public class SpecialComposeMessagePresenter extends BaseMessagePresenter {

    public SpecialComposeMessagePresenter(ChatSessionView view) {
        super(view);
    }

    @Override
    public void syncMessages() {
        ChatSessionView view = viewRef.get();
        if (view == null || view.getChatClient() == null || view.getChatClient().getHandler() == null) {
            return;
        }
        view.getChatClient().getHandler().post(() -> {
            List<ChatMessageDataObj> rows = TempChatRoomBiz.pullold(target, 0L, Long.MAX_VALUE, PAGE_SIZE);
            ChatSessionView current = viewRef.get();
            if (rows != null && current != null && current.getChatInfo() != null) {
                List<ChatMessage> pulled = new ArrayList<>(rows.size());
                for (ChatMessageDataObj row : rows) {
                    // Both hold the message columns; sender and content are named differently.
                    ChatMessage message = new ChatMessage(row.getId());
                    message.updateFromValues(row.toContentValues());
                    message.setFromUid(row.getSender());
                    message.setContentBytes(row.getContent());
                    pulled.add(message);
                }
                current.getChatInfo().insertMessages(pulled);
            }
            SpecialComposeMessagePresenter.super.syncMessages();
        });
    }
}
