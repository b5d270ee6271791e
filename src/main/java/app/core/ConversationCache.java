package app.core;

import com.kwai.sogame.subbus.chat.biz.ConversationBiz;
import com.kwai.sogame.subbus.chat.data.Conversation;
import com.kwai.sogame.subbus.chat.data.ConversationData;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The conversations of the conversation list in memory, keyed by target and target type. They are
 * read once from the conversation table (ConversationBiz); removals go to memory only, the caller
 * deletes the rows.
 */
public class ConversationCache {

    private static volatile ConversationCache sInstance;

    private final ConcurrentHashMap<String, ConversationData> conversations = new ConcurrentHashMap<>();
    private volatile boolean loaded;

    private ConversationCache() {
    }

    public static ConversationCache getInstance() {
        if (sInstance == null) {
            synchronized (ConversationCache.class) {
                if (sInstance == null) {
                    sInstance = new ConversationCache();
                }
            }
        }
        return sInstance;
    }

    private void ensureLoaded() {
        if (loaded) {
            return;
        }
        synchronized (this) {
            if (loaded) {
                return;
            }
            List<Conversation> stored = ConversationBiz.getAllConversation();
            if (stored != null) {
                for (Conversation conversation : stored) {
                    if (conversation == null) {
                        continue;
                    }
                    ConversationData data = new ConversationData();
                    data.updateByContentValues(conversation.toContentValues());
                    conversations.put(TargetTypeEnum.getKey(data.getTarget(), data.getTargetType()), data);
                }
            }
            loaded = true;
        }
    }

    public ConversationData getConversation(long target, int targetType) {
        ensureLoaded();
        return conversations.get(TargetTypeEnum.getKey(target, targetType));
    }

    public List<ConversationData> getAllConversations() {
        ensureLoaded();
        return new ArrayList<>(conversations.values());
    }

    public List<ConversationData> getUnreadConversations() {
        List<ConversationData> list = new ArrayList<>();
        for (ConversationData data : getAllConversations()) {
            if (data.hasUnread()) {
                list.add(data);
            }
        }
        return list;
    }

    public boolean hasUnread() {
        return !getUnreadConversations().isEmpty();
    }

    public void removeConversation(ConversationData conversation) {
        if (conversation != null) {
            conversations.remove(TargetTypeEnum.getKey(conversation.getTarget(), conversation.getTargetType()));
        }
    }

    public void removeConversations(List<Long> targets, int targetType) {
        if (targets == null) {
            return;
        }
        for (Long target : targets) {
            if (target != null) {
                conversations.remove(TargetTypeEnum.getKey(target, targetType));
            }
        }
    }
}
