package app.core;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.event.ConversationCacheChangedEvent;
import com.kwai.sogame.subbus.chat.biz.ConversationBiz;
import com.kwai.sogame.subbus.chat.data.Conversation;
import com.kwai.sogame.subbus.chat.data.ConversationData;
import com.kwai.sogame.subbus.chat.db.dataobj.ChatMessageDataObj;
import com.kwai.sogame.subbus.chat.db.dataobj.ConversationDataObj;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The conversations of the conversation list in memory, keyed by target and target type. They are
 * read once from the conversation table (ConversationBiz); a message puts its conversation in, and
 * that is stored too; a removal goes to memory (the list is told), the caller deletes the rows.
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

    /** Takes the conversation out of the list (the list is told). */
    public void removeConversation(ConversationData conversation) {
        if (conversation != null
                && conversations.remove(TargetTypeEnum.getKey(conversation.getTarget(), conversation.getTargetType())) != null) {
            EventBusUtils.post(new ConversationCacheChangedEvent(ConversationCacheChangedEvent.EVENT_TYPE_DELETE));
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

    /**
     * The message becomes the latest of its conversation (made at its first message) unless a newer
     * one is there; unread is added to its unread count. The conversation is stored.
     */
    public ConversationData putMessage(long target, int targetType, com.kwai.sogame.subbus.chat.data.ChatMessage message, int unread) {
        ensureLoaded();
        ConversationData data = conversations.get(TargetTypeEnum.getKey(target, targetType));
        if (data == null) {
            data = new ConversationData();
            data.setTarget(target);
            data.setTargetType(targetType);
            data.setUnreadCount(0);
            conversations.put(TargetTypeEnum.getKey(target, targetType), data);
        }
        ConversationDataObj.MsgContent latest = data.getLatestMsg();
        if (latest == null || latest.msgId == message.getId() || latest.seq <= message.getSeq()) {
            android.content.ContentValues values = message.toValues();
            values.put("sender", message.getFromUid());
            values.put("contentBytes", message.getContentBytes());
            data.setLatestMsg(new ConversationDataObj.MsgContent(new ChatMessageDataObj(values)));
            data.setUpdatedTime(Math.max(data.getUpdatedTime(), message.getSentTime()));
        }
        data.setUnreadCount(data.getUnreadCount() + unread);
        save(data);
        return data;
    }

    /**
     * A special conversation (the notification one, the followed users' news) shows the server's
     * latest status: its text and the unread count, made at the first status; it is stored and
     * sorted by time (0 keeps its time). False without a status.
     */
    public boolean putStatus(long target, com.kwai.sogame.combus.data.IPBParse<?> status, int unread, long time) {
        if (status == null) {
            return false;
        }
        ensureLoaded();
        String key = TargetTypeEnum.getKey(target, TargetTypeEnum.SINGLE);
        ConversationData data = conversations.get(key);
        if (data == null) {
            data = new ConversationData();
            data.setTarget(target);
            data.setTargetType(TargetTypeEnum.SINGLE);
            conversations.put(key, data);
        }
        data.setLatestMsg(new ConversationDataObj.MsgContent().toMsgContent(status));
        data.setUnreadCount(unread);
        data.setUpdatedTime(Math.max(data.getUpdatedTime(), time));
        save(data);
        return true;
    }

    /** Sets the conversation's unread count (0 marks its latest message read); false when there is none. */
    public boolean setUnread(long target, int targetType, int unread) {
        ConversationData data = getConversation(target, targetType);
        if (data == null) {
            return false;
        }
        if (unread == 0) {
            data.clearUnread();
        } else {
            data.setUnreadCount(unread);
        }
        save(data);
        return true;
    }

    private static void save(ConversationData data) {
        List<Conversation> list = new ArrayList<>(1);
        list.add(new Conversation(data));
        ConversationBiz.bulkInsertConversation(list);
    }
}
