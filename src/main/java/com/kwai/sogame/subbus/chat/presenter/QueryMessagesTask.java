/*
 * Runnable posted to the chat client's handler. It pulls up to 40 older messages starting from the
 * view's last sequence number and hands them to the view's chat info.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.chat.cache.model.CachedMessage;
import com.kwai.sogame.subbus.chat.service.ChatRoomBiz;

import java.util.List;

class QueryMessagesTask implements Runnable {
    final ComposeMessagePresenter3 presenter;

    QueryMessagesTask(ComposeMessagePresenter3 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }

        List<CachedMessage> messages = ChatRoomBiz.pullOldMessages(presenter.viewRef.get().getLastSeq(), 0L, Long.MAX_VALUE, 40);

        // Cleared after the pull so another startQuery can queue the next page.
        presenter.queryPending = false;

        // The view is checked again because it may have gone away during the pull; a null or empty
        // result leaves the view unchanged.
        if (messages != null && messages.size() > 0 && presenter.viewRef != null && presenter.viewRef.get() != null) {

            presenter.viewRef.get().getChatInfo().setMessages(messages);

            if (presenter.viewRef != null && presenter.viewRef.get() != null) {
                presenter.viewRef.get().setTitle("QueryData");
            }
        }
    }
}
