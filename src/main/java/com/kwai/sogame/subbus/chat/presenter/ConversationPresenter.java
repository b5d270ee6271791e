/*
 * Serves a conversation and member view with friend data, online status, cached profiles, a link
 * check and conversation deletion. Each operation builds an RxJava chain from a task class in this
 * package that runs on the io scheduler. The two friend loaders also map results on io, deliver
 * them to consumers on the main thread and bind to the view's lifecycle. The consumers reach back
 * through viewRef and isViewAttached, which is why those stay package-visible.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.chat.cache.ConversationData;
import com.kwai.sogame.subbus.chat.cloud.ChatSessionManager;
import com.kwai.sogame.subbus.chat.contract.ChatMemberView;
import com.kwai.sogame.subbus.chat.data.ChatConversation;
import com.kwai.sogame.subbus.notification.NotificationSyncManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class ConversationPresenter {

    private String tag = "ConversationPresenter";

    WeakReference<ChatMemberView> viewRef = null;

    public ConversationPresenter(ChatMemberView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Returns early on a null or empty list; otherwise RemoveRelationsTask passes the ids to
     * fetchAndPostOnlineStatus, with no result or error handling here.
     */
    public void fetchOnlineStatus(final List<Long> friendIds) {
        if (friendIds == null || friendIds.size() == 0) {
            return;
        }
        io.reactivex.Observable.create(new RemoveRelationsTask(this, friendIds)).subscribeOn(RxSchedulers.io()).subscribe();
    }

    public void loadFriendData(final List<Long> friendIds) {
        if (!isViewAttached()) {
            return;
        }
        if (friendIds == null || friendIds.size() == 0) {
            return;
        }

        // FriendListSource emits the friend list, FriendMapMapper indexes it by uid, and
        // FriendMapConsumer or ErrorLogConsumer gets the outcome on the main thread.
        io.reactivex.Observable.create(new FriendListSource(this, friendIds)).subscribeOn(RxSchedulers.io()).map(new FriendMapMapper(this)).observeOn(RxSchedulers.mainThread()).compose(viewRef.get().bindToLifecycle()).subscribe(new FriendMapConsumer(this), new ErrorLogConsumer(this));
    }

    public void loadFriendDataWithMissing(final List<Long> friendIds) {
        if (!isViewAttached()) {
            return;
        }
        if (friendIds == null || friendIds.size() == 0) {
            return;
        }
        // Same shape as loadFriendData, but both consumers also get the requested ids so they can
        // report ids without data to the view.
        io.reactivex.Observable.create(new UserMedalLoader(this, friendIds)).subscribeOn(RxSchedulers.io()).map(new FriendArrayMapper(this)).observeOn(RxSchedulers.mainThread()).compose(viewRef.get().bindToLifecycle()).subscribe(new FriendFilterConsumer(this, friendIds), new FriendErrorConsumer(this, friendIds));
    }

    public void loadCachedProfiles(List<Long> userIds) {
        if (userIds == null) {
            return;
        }
        // Unlike the other loaders this accepts an empty list; DeleteRelationsTask skips it and
        // discards whatever getCachedProfileList returns.
        io.reactivex.Observable.create(new DeleteRelationsTask(this, userIds)).subscribeOn(RxSchedulers.io()).subscribe();
    }

    public void ensureLinkConnected() {
        // Checked here and again inside KwaiLinkConnectTask, which also requires an available
        // network.
        if (!KwaiLinkClientManager.getInstance().isConnected()) {
            io.reactivex.Observable.create(new KwaiLinkConnectTask(this)).subscribeOn(RxSchedulers.io()).subscribe();
        }
    }

    /**
     * 删除会话
     */
    public void deleteConversation(long targetId, int chatType) {
        // Unknown conversations are ignored. The conversation is removed from ChatSessionManager
        // synchronously, the notification conversation's positive seq goes to
        // NotificationSyncManager, and the stored read status is cleared afterwards on io.
        ChatConversation conversation = ChatSessionManager.getInstance().getConversation(targetId, chatType);
        if (conversation == null) {
            return;
        }
        ChatSessionManager.getInstance().removeConversation(conversation);
        if (targetId == ChatConversation.NOTIFICATION_TARGET) {
            ConversationData.MsgContent msgContent = conversation.getMsgContent();
            if (msgContent != null && msgContent.seq > 0L) {
                NotificationSyncManager.getInstance().updateSeq(msgContent.seq);
            }
        }
        io.reactivex.Observable.create(new ConversationClearTask(this, targetId, chatType, conversation)).subscribeOn(RxSchedulers.io()).subscribe();
    }


    /**
     * Package-private so the consumer classes can check the weak view before using it.
     */
    final boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }


}
