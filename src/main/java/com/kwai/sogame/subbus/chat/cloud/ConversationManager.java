package com.kwai.sogame.subbus.chat.cloud;

import android.util.LongSparseArray;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.event.ChatMessageDatabaseChangedEvent;
import com.kwai.sogame.combus.event.ClearConversationUnreadCountEvent;
import com.kwai.sogame.combus.event.ConversationCacheChangedEvent;
import com.kwai.sogame.combus.event.SetConversationUnreadCountEvent;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.MsgSeqInfo;
import com.kwai.sogame.subbus.chat.db.dataobj.ConversationDataObj;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.ConversationCache;

/**
 * Keeps the conversation list in step with the messages: a message saved in a one-to-one chat puts
 * its conversation in the list with that message and the unread ones it brought, the server's session
 * list sets the unread counts, and a conversation that the user opens is read (the server is told).
 * It also holds the unread totals of the conversation list for the badges outside it: the unread count
 * of chats, that of system conversations, and whether muted conversations hold unread mentions. The
 * conversation list sets them each time it counts its items.
 */
public class ConversationManager {

    private static volatile ConversationManager sInstance;

    private volatile int chatUnread;
    private volatile int systemUnread;
    private volatile boolean muted;
    private volatile boolean registered;

    private ConversationManager() {
    }

    public static ConversationManager getInstance() {
        if (sInstance == null) {
            synchronized (ConversationManager.class) {
                if (sInstance == null) {
                    sInstance = new ConversationManager();
                }
            }
        }
        return sInstance;
    }

    /** Called once at app start; the counts start at zero until the conversation list is counted. */
    public void register() {
        if (!registered) {
            registered = true;
            chatUnread = 0;
            systemUnread = 0;
            muted = false;
            EventBusUtils.register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ChatMessageDatabaseChangedEvent event) {
        if (event.isDeleteEvent() || event.getTargetType() != TargetTypeEnum.SINGLE || event.getChangedMessageList() == null) {
            return;
        }
        for (ChatMessage message : event.getChangedMessageList()) {
            Integer unread = event.isInsertEvent() && event.getTargetUnreadCountMap() != null
                    ? event.getTargetUnreadCountMap().get(message.getTarget()) : null;
            // the unread ones of a target are counted once, with its first message here
            if (unread != null) {
                event.getTargetUnreadCountMap().remove(message.getTarget());
            }
            if (ConversationCache.getInstance().getConversation(message.getTarget(), event.getTargetType()) == null) {
                // a new conversation: its peer's profile (name, avatar) is fetched for the list
                long peer = message.getTarget();
                ThreadPools.executeLong(() -> {
                    if (RelationUtils.findProfileCore(peer, true, true) != null) {
                        EventBusUtils.post(new ConversationCacheChangedEvent(ConversationCacheChangedEvent.EVENT_TYPE_UPDATE));
                    }
                });
            }
            ConversationCache.getInstance().putMessage(message.getTarget(), event.getTargetType(), message,
                    unread == null ? 0 : unread);
        }
        EventBusUtils.post(new ConversationCacheChangedEvent(ConversationCacheChangedEvent.EVENT_TYPE_UPDATE));
    }

    /** The server's unread counts of the sessions it listed. */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SetConversationUnreadCountEvent event) {
        LongSparseArray<Integer> counts = event.getUnreadCountMap() == null ? null
                : event.getUnreadCountMap().get(TargetTypeEnum.SINGLE);
        for (int i = 0; counts != null && i < counts.size(); i++) {
            ConversationCache.getInstance().setUnread(counts.keyAt(i), TargetTypeEnum.SINGLE, counts.valueAt(i));
        }
        EventBusUtils.post(new ConversationCacheChangedEvent(ConversationCacheChangedEvent.EVENT_TYPE_UPDATE));
    }

    /** The user saw the conversation: its messages up to the latest are read, and the server is told. */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ClearConversationUnreadCountEvent event) {
        if (ConversationCache.getInstance().setUnread(event.target, event.targetType, 0)) {
            EventBusUtils.post(new ConversationCacheChangedEvent(ConversationCacheChangedEvent.EVENT_TYPE_UPDATE));
        }
        MsgSeqInfo info = MsgSeqCache.getInstance().getSeqInfo(event.target, event.targetType);
        if (info != null && info.getMaxSeq() > info.getReadSeq()) {
            info.setReadSeq(info.getMaxSeq());
            MsgSeqCache.getInstance().putSeqInfo(info);
            ChatCloudStoreMgr.getInstance().markLocalRead(event.target, event.targetType, info.getReadSeq(), 0);
            ChatCloudStoreMgr.getInstance().sendReadAck(event.target, event.targetType, info.getReadSeq());
        }
    }

    /** The server's latest notification (synced at sign-in, or pushed) shows as the notification conversation. */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(com.kwai.sogame.subbus.notification.event.NotificationHolder event) {
        com.kwai.sogame.subbus.notification.data.NotificationStatus status = event.getNotification();
        if (status != null && ConversationCache.getInstance().putStatus(ConversationDataObj.TARGET_NOTIFICATION, status,
                status.unreadCount, status.item == null ? 0 : status.item.createTime)) {
            EventBusUtils.post(new ConversationCacheChangedEvent(ConversationCacheChangedEvent.EVENT_TYPE_UPDATE));
        }
    }

    /** The news of the users one follows (synced, or pushed) shows as the conversation list's news row. */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(com.kwai.sogame.subbus.feed.event.FeedFollowedStatusEvent event) {
        com.kwai.sogame.subbus.feed.data.FeedFollowedStatus status = event.getStatus();
        if (status != null && ConversationCache.getInstance().putStatus(ConversationDataObj.TARGET_NEW_THING, status,
                status.unreadCount, 0)) {
            EventBusUtils.post(new ConversationCacheChangedEvent(ConversationCacheChangedEvent.EVENT_TYPE_UPDATE));
        }
    }

    public int getTotalUnread() {
        // the list counts -1 for the reserved chat row (target SECOND_SENTINEL) when it holds none
        return Math.max(chatUnread, 0) + systemUnread;
    }

    public int getChatUnread() {
        return chatUnread;
    }

    public void setChatUnread(int chatUnread) {
        this.chatUnread = chatUnread;
    }

    public int getSystemUnread() {
        return systemUnread;
    }

    public void setSystemUnread(int systemUnread) {
        this.systemUnread = systemUnread;
    }

    /** True when muted conversations hold unread mentions, which show as a dot without a count. */
    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
