package com.kwai.sogame.subbus.chat.cloud;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.sogame.subbus.chat.data.ChatConversation;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.chat.service.ChatMessageStore;
import com.kwai.sogame.subbus.chat.service.ChatReadStatusStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The chat sessions (conversations) in memory, keyed by target and target type, backed by
 * {@link ChatReadStatusStore}. init loads the stored ones; updates are written through.
 */
public class ChatSessionManager {

    private static volatile ChatSessionManager sInstance;

    private final ConcurrentHashMap<String, ChatConversation> sessions = new ConcurrentHashMap<>();
    private volatile boolean loaded;

    private ChatSessionManager() {
    }

    public static ChatSessionManager getInstance() {
        if (sInstance == null) {
            synchronized (ChatSessionManager.class) {
                if (sInstance == null) {
                    sInstance = new ChatSessionManager();
                }
            }
        }
        return sInstance;
    }

    /** Loads the stored conversations once. */
    public synchronized void init() {
        if (loaded) {
            return;
        }
        for (ChatConversation conversation : ChatReadStatusStore.loadAll()) {
            sessions.put(TargetTypeEnum.getKey(conversation.getTarget(), conversation.getTargetType()), conversation);
        }
        loaded = true;
    }

    public ChatConversation getConversation(long target, int targetType) {
        init();
        return sessions.get(TargetTypeEnum.getKey(target, targetType));
    }

    public List<ChatConversation> getAllConversations() {
        init();
        return new ArrayList<>(sessions.values());
    }

    /** Keeps the conversation in memory and stores it. */
    public void updateConversation(ChatConversation conversation) {
        if (conversation == null || !conversation.hasTarget()) {
            return;
        }
        init();
        sessions.put(TargetTypeEnum.getKey(conversation.getTarget(), conversation.getTargetType()), conversation);
        ChatReadStatusStore.save(conversation);
    }

    public void removeConversation(long target, int targetType) {
        sessions.remove(TargetTypeEnum.getKey(target, targetType));
        ChatReadStatusStore.delete(target, targetType);
    }

    /** Counts the unread messages of each target again from the message store. */
    public void updateUnreadCount(List<Long> targets, int targetType) {
        if (targets == null) {
            return;
        }
        for (Long target : targets) {
            if (target == null) {
                continue;
            }
            ChatConversation conversation = getConversation(target, targetType);
            if (conversation != null) {
                conversation.setUnreadCount(ChatMessageStore.refreshUnread(target, targetType));
            }
        }
    }

    /** True while the app is in the foreground. */
    public boolean isAppVisible() {
        return AppUtils.isAppOnForeground(AppContext.getContext().getPackageName(), AppContext.getContext());
    }
}
