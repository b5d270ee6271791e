/*
 * Runs friend, relation, connection and conversation-removal work for a conversation list off the
 * main thread with RxJava, and hands results back to a FriendListView held by weak reference. The
 * two friend-info loaders build a LongSparseArray keyed by user id on a computation thread, switch
 * to the main thread and bind to the view's lifecycle. They check the view is still attached
 * before calling it. The other methods only start background work: their streams emit nothing but
 * completion, and the subscribe calls pass no consumers.
 */
package app.core;

import android.util.LongSparseArray;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.combus.relation.RelationManager;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.ShownMedalData;
import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.kwai.sogame.subbus.chat.data.ConversationData;
import com.kwai.sogame.subbus.notification.DeleteSeqManager;

import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ConversationListPresenter {
    private String TAG = "ConversationPresenter";
    /**
     * Weak so that pending tasks do not keep the view alive. Callbacks check isViewAttached before
     * using it.
     */
    private WeakReference<FriendListView> viewRef = null;

    public ConversationListPresenter(FriendListView view) {
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * Fetches and posts online status for the ids on a computation thread. A null or empty list
     * does nothing.
     */
    public void removeRelations(final List<Long> userIds) {
        if (userIds == null || userIds.size() == 0) {
            return;
        }
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<Void> emitter) throws Exception {

                RelationUtils.fetchAndPostOnlineStatus(userIds);
                emitter.onComplete();
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .subscribe();
    }

    /**
     * Builds friend data for the ids, caches its medals in RelationManager, and shows it by
     * calling showFriends with true as the second argument. A null list becomes an error that is
     * only logged, so the view is not updated.
     */
    public void loadFriendInfo(final List<Long> userIds) {
        if (!isViewAttached() || userIds == null || userIds.size() == 0) {
            return;
        }
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<List<? extends UserMedalData>>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<List<? extends UserMedalData>> emitter) throws Exception {

                List<UserMedalData> list = RelationUtils.getFriendDataList(userIds);
                if (list != null) {
                    RelationManager.getInstance().cacheMedals(list);
                    if (!emitter.isDisposed()) {
                        emitter.onNext(list);
                        emitter.onComplete();
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new RuntimeException("Empty UserMedalData List"));
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .map(new Function<List<? extends UserMedalData>, LongSparseArray<? extends UserMedalData>>() {
                    @Override
                    public LongSparseArray<UserMedalData> apply(
                            List<? extends UserMedalData> datas) throws Exception {
                        LongSparseArray<UserMedalData> longSparseArray = new LongSparseArray();
                        for (UserMedalData data : datas) {
                            // Keyed by id, so a repeated id keeps the later entry.
                            longSparseArray.put(data.id, data);
                        }
                        return longSparseArray;
                    }
                })
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new ResultConsumer<LongSparseArray<? extends UserMedalData>>() {
                           @Override
                           public void accept(
                                   LongSparseArray<? extends UserMedalData> friends) throws Exception {
                               if (isViewAttached()) {
                                   viewRef.get().showFriends(friends, true);
                               }
                           }
                       },
                        new ResultConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Logger.e(throwable.getMessage());
                            }
                        });
    }

    /**
     * Shows updated medal data by calling showFriends with false, then calls updateFollowStatus
     * for every id that got no data. For a single id, it uses the cached medal only when it
     * differs from the friend stored on that id's conversation. An equal medal completes with no
     * emission, so neither view call runs. For several ids, it emits RelationManager's whole medal
     * list without filtering it by the ids.
     */
    public void refreshFriendInfo(final List<Long> userIds) {
        if (!isViewAttached() || userIds == null || userIds.size() == 0) {
            return;
        }
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<List<? extends UserMedalData>>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<List<? extends UserMedalData>> emitter) throws Exception {

                List<ShownMedalData> list = null;
                boolean isNeedRefresh = true;
                if (userIds.size() == 1) {
                    ShownMedalData medalData = RelationManager.getInstance().getMedal(userIds.get(0));
                    ConversationData conversationData = ConversationCache.getInstance()
                            .getConversation(
                                    userIds.get(0), 0);
                    // If either the medal or the conversation is missing, list stays null and the
                    // stream errors, which passes all ids to updateFollowStatus.
                    if (medalData != null && conversationData != null
                            ) {
                        if (conversationData.getFriend() != null && conversationData.getFriend()
                                .equals(medalData)) {
                            isNeedRefresh = false;
                        } else {
                            list = new ArrayList<ShownMedalData>();
                            list.add(medalData);
                        }
                    }
                } else {
                    list = RelationManager.getInstance().getMedalList();
                }
                if (!isNeedRefresh) {
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                    return;
                }
                if (list != null) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(list);
                        emitter.onComplete();
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new RuntimeException("Empty UserMedalData List"));
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .map(new Function<List<? extends UserMedalData>, LongSparseArray<? extends UserMedalData>>() {
                    @Override
                    public LongSparseArray<UserMedalData> apply(
                            List<? extends UserMedalData> datas) throws Exception {
                        LongSparseArray<UserMedalData> longSparseArray = new LongSparseArray();
                        for (UserMedalData data : datas) {
                            longSparseArray.put(data.id, data);
                        }
                        return longSparseArray;
                    }
                })
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new ResultConsumer<LongSparseArray<? extends UserMedalData>>() {
                           @Override
                           public void accept(
                                   LongSparseArray<? extends UserMedalData> friends) throws Exception {
                               if (isViewAttached()) {
                                   viewRef.get().showFriends(friends, false);
                                   // Removes every requested id found in the result, leaving those
                                   // that still need a status update. Example: ids [1, 2, 3] and a
                                   // result holding only 2 give [1, 3]. Long.valueOf makes remove
                                   // take an object rather than an index.
                                   List<Long> updateLongs = new ArrayList(userIds);
                                   if (friends != null) {
                                       for (int i = 0; i < friends.size(); i++) {
                                           if (userIds.contains(Long.valueOf(friends.valueAt(i).id))) {
                                               updateLongs.remove(Long.valueOf(friends.valueAt(i).id));
                                           }
                                       }
                                   }
                                   if (updateLongs != null && updateLongs.size() > 0) {
                                       viewRef.get().updateFollowStatus(updateLongs);
                                   }
                               }
                           }
                       },
                        new ResultConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Logger.e(throwable.getMessage());
                                if (isViewAttached()) {
                                    // On any error, every requested id gets a follow-status
                                    // update.
                                    viewRef.get().updateFollowStatus(userIds);
                                }
                            }
                        });
    }

    /**
     * Loads the cached profile list for the ids on a computation thread, and the returned list is
     * discarded. A null list returns at once, and an empty one only completes.
     */
    public void addRelations(final List<Long> userIds) {
        if (userIds == null) {
            return;
        }
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<Void> emitter) throws Exception {
                if (userIds != null && !userIds.isEmpty()) {
                    RelationUtils.getCachedProfileList(userIds);
                }
                emitter.onComplete();
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .subscribe();
    }

    /**
     * Nothing is scheduled while the link reports linked. Otherwise the state is checked again on
     * an io thread, because it can change before the task runs. disconnect is called only when the
     * link is still unlinked and the network is available.
     */
    public void connect() {
        if (KwaiLinkManager.getInstance().isLinked()) {
            return;
        }
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<Void> emitter) throws Exception {
                if (!KwaiLinkManager.getInstance().isLinked()
                        && NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                    KwaiLinkManager.getInstance().disconnect();
                }
                emitter.onComplete();
            }
        })
                .subscribeOn(SchedulerProvider.ioScheduler())
                .subscribe();
    }

    /**
     * Removes the cached conversation at once, then deletes it from the database and server in the
     * background. An id that is not in the cache does nothing. For the notification conversation,
     * the latest message seq, when positive, is handed to DeleteSeqManager.
     */
    public void removeConversation(long id, int targetType) {
        ConversationData conversation = ConversationCache.getInstance()
                .getConversation(id, targetType);
        if (conversation != null) {
            ConversationCache.getInstance().removeConversation(conversation);
            if (id == ConversationData.TARGET_NOTIFICATION) {
                ConversationData.MsgContent msgContent = conversation.getLatestMsg();
                if (msgContent != null && msgContent.seq > 0) {
                    DeleteSeqManager.getInstance().setDeleteSeq(msgContent.seq);
                }
            }
            io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<Void>() {
                @Override
                public void subscribe(io.reactivex.ObservableEmitter<Void> emitter) throws Exception {
                    // The unread count comes from the conversation object taken before removal.
                    // Only when the delete reports success and that count is positive is an IdList
                    // holding just this id posted.
                    if (com.kwai.sogame.subbus.chat.biz.ConversationBiz.deleteConversationFromDBWithServer(id, targetType) && conversation
                            .getUnreadCount() > 0) {
                        List<Long> ids = new ArrayList<>(1);
                        ids.add(id);
                        EventBusHelper.post3(new IdList(ids));
                    }
                    emitter.onComplete();
                }
            }).subscribeOn(SchedulerProvider.computationScheduler())
                    .subscribe();
        }
    }

    private boolean isViewAttached() {
        return this.viewRef != null && viewRef.get() != null;
    }

}
