package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.subbus.chat.cache.ConversationData;
import com.kwai.sogame.subbus.chat.cloud.ChatSessionManager;
import com.kwai.sogame.subbus.chat.contract.ChatMemberView;
import com.kwai.sogame.subbus.chat.data.ChatConversation;
import com.kwai.sogame.subbus.notification.NotificationSyncManager;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Holds the view weakly. Every callback checks isViewAttached before it touches the view.
 */
public class ConversationPresenter {

    private String tag = "ConversationPresenter";

    WeakReference<ChatMemberView> viewRef = null;

    public ConversationPresenter(ChatMemberView view) {
        viewRef = new WeakReference<>(view);
    }

    public void fetchOnlineStatus(final List<Long> friendIds) {
        // A null or empty list starts no work.
        if (friendIds == null || friendIds.size() == 0) {
            return;
        }
        io.reactivex.q.a(new RemoveRelationsTask(this, friendIds)).b(RxSchedulers.io()).k();
    }

    public void loadFriendData(final List<Long> friendIds) {
        if (!isViewAttached()) {
            return;
        }
        if (friendIds == null || friendIds.size() == 0) {
            return;
        }

        // FriendMapMapper indexes the friends by uid and FriendMapConsumer hands the map to the
        // view. Failures are only logged.
        io.reactivex.q.a(new FriendListSource(this, friendIds)).b(RxSchedulers.io()).e(new FriendMapMapper(this)).a(RxSchedulers.main()).a(viewRef.get().bindToLifecycle()).a(new FriendMapConsumer(this), new ErrorLogConsumer(this));
    }

    public void loadFriendDataWithMissing(final List<Long> friendIds) {
        if (!isViewAttached()) {
            return;
        }
        if (friendIds == null || friendIds.size() == 0) {
            return;
        }
        // FriendFilterConsumer also reports ids that got no data. On error, FriendErrorConsumer
        // reports every id as missing.
        io.reactivex.q.a(new UserMedalLoader(this, friendIds)).b(RxSchedulers.io()).e(new FriendArrayMapper(this)).a(RxSchedulers.main()).a(viewRef.get().bindToLifecycle()).a(new FriendFilterConsumer(this, friendIds), new FriendErrorConsumer(this, friendIds));
    }

    public void loadCachedProfiles(List<Long> userIds) {
        // Only null is rejected here. An empty list reaches DeleteRelationsTask, which skips the
        // lookup.
        if (userIds == null) {
            return;
        }
        io.reactivex.q.a(new DeleteRelationsTask(this, userIds)).b(RxSchedulers.io()).k();
    }

    public void ensureLinkConnected() {
        if (!KwaiLinkClientManager.getInstance().isConnected()) {
            io.reactivex.q.a(new KwaiLinkConnectTask(this)).b(RxSchedulers.background()).k();
        }
    }

    /**
     * 删除会话
     */
    public void deleteConversation(long targetId, int chatType) {
        ChatConversation conversation = ChatSessionManager.getInstance().getConversation(targetId, chatType);
        if (conversation == null) {
            return;
        }
        // The conversation is removed from the session manager first. Read-status cleanup runs
        // afterwards on the io scheduler.
        ChatSessionManager.getInstance().removeConversation(conversation);
        if (targetId == ChatConversation.NOTIFICATION_TARGET) {
            ConversationData.MsgContent msgContent = conversation.getMsgContent();
            // Only a positive seq from the notification conversation is passed on to
            // NotificationSyncManager.
            if (msgContent != null && msgContent.seq > 0L) {
                NotificationSyncManager.getInstance().updateSeq(msgContent.seq);
            }
        }
        io.reactivex.q.a(new ConversationClearTask(this, targetId, chatType, conversation)).b(RxSchedulers.io()).k();
    }


    final boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }


}
