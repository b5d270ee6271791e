package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.chat.components.clogic.async.LooperHandler;
import com.kwai.sogame.subbus.chat.contract.ChatSessionView;
import com.kwai.sogame.subbus.chat.cloud.ChatCloudStoreMgr;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.service.ChatMessageStore;
import com.kwai.sogame.subbus.chat.view.ChatMessageListStore;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Loads a conversation's messages page by page from the message store into the screen's list
 * (ChatSessionView.getChatInfo()), on the conversation's handler thread, and asks the screen to
 * redraw. Each refresh (pull down) adds an older page, from the server where the store lacks it.
 */
public class BaseMessagePresenter {

    protected static final int PAGE_SIZE = 20;

    protected final WeakReference<ChatSessionView> viewRef;
    protected final long target;
    protected final int targetType;
    protected volatile int pageLimit = PAGE_SIZE;
    protected volatile boolean loadingHistory = false;

    public BaseMessagePresenter(ChatSessionView view) {
        viewRef = new WeakReference<>(view);
        target = view.getLastSeq();
        targetType = view.getChatType();
    }

    protected boolean isViewAttached() {
        return viewRef.get() != null;
    }

    /** Loads the newest page into the list. */
    public void queryMessages() {
        load(false);
    }

    /** Loads one more (older) page into the list (the list's pull down). */
    public void reload() {
        pageLimit += PAGE_SIZE;
        load(true);
    }

    /** Reloads the pages that the list shows (a change of the store, the screen opening or leaving). */
    public void refresh() {
        load(false);
    }

    /** Reloads what the store holds now (after a reconnect the store may have new messages). */
    public void syncMessages() {
        load(false);
    }

    public boolean isLoadingHistory() {
        return loadingHistory;
    }

    /** Stops delivering to the screen; a load still queued ends without touching it. */
    public void destroy() {
        viewRef.clear();
    }

    private void load(final boolean history) {
        ChatSessionView view = viewRef.get();
        LooperHandler client = view == null ? null : view.getChatClient();
        if (client == null || client.getHandler() == null) {
            if (view != null) {
                view.onFinish();
            }
            return;
        }
        final int limit = pageLimit;
        client.getHandler().post(() -> {
            List<ChatMessage> page = ChatMessageStore.loadPage(target, targetType, limit);
            // an older page that the store lacks comes from the server, below the oldest message
            // held (its reply is stored and so reaches the list)
            if (history && page.size() < limit) {
                long oldest = Long.MAX_VALUE;
                for (ChatMessage message : page) {
                    if (message.getSeq() > 0) {
                        oldest = Math.min(oldest, message.getSeq());
                    }
                }
                if (oldest != Long.MAX_VALUE) {
                    ChatCloudStoreMgr.getInstance().sendPullOld(-1, oldest - 1, limit - page.size(), target, targetType);
                }
            }
            ChatSessionView current = viewRef.get();
            if (current == null) {
                return;
            }
            ChatMessageListStore list = current.getChatInfo();
            if (list != null) {
                list.insertMessages(page);
            }
            loadingHistory = history;
            current.setTitle(history ? "loadHistory" : "queryMessages");
            loadingHistory = false;
            current.onFinish();
        });
    }
}
