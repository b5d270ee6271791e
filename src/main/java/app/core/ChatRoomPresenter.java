/*
 * Drives a chat-room screen: each public action checks its preconditions on the calling thread,
 * runs one blocking business call inside Observable.create on a background scheduler, and, where
 * it has a result, hands it to the view on the main thread. The view is held only through a weak
 * reference, and every stream that talks back to it is bound to the activity's DESTROY event, so
 * late results are dropped. Shared state is small: requestSeq discards stale profile loads,
 * lastClickTime throttles quitting, and timerDisposable holds the one polling timer the
 * constructor starts. The @Subscribe methods are greenrobot EventBus handlers that forward room
 * events to the view once this instance is registered on a bus.
 */
package app.core;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.mylogger.TraceFlagRegistry;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.antispam.event.LockStatusEvent;
import com.kwai.sogame.combus.data.GenericResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.follow.FollowRelationEnum;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chatroom.ChatRoomLogConfig;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomBasicInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetailInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomGameList;
import com.kwai.sogame.subbus.chatroom.data.UserAchievementInfo;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomAchievementChangeEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomAchievementRuleEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomFlagEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomIntEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomJoinFailEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomKickEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomOnGetGiftEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomPairEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomSeatsEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomTaggedEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomTextEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomTypedEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomUserEvent;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoomPresenter {

    //region constant
    private static final String TAG = "ChatRoomPresenter";

    /**
     * Period of the polling timer in startPolling: 100 ms gives about ten showEmpty calls per
     * second while the view lives.
     */
    private static final int TIMER_INTERVAL_MS = 100;
    /**
     * Throttle window for quitChatRoom: 10 * 1000 = 10,000 ms, so a second quit within ten seconds
     * of an accepted one only shows a toast.
     */
    private static final int CLICK_INTERVAL_MS = 10 * 1000;
    //endregion

    private WeakReference<ChatRoomDetailView> viewRef;

    /**
     * The one active polling subscription; startPolling disposes any previous one before replacing
     * it, so two timers never run at once.
     */
    private Disposable timerDisposable;

    /**
     * Filter for ChatRoomTypedEvent: when empty, every such event is accepted, otherwise only one
     * whose text equals this id.
     */
    private String matchId;

    /**
     * Counter bumped by each accepted loadUserProfiles call; profile results carrying an older
     * value are ignored, so only the newest request reaches the view.
     */
    private long requestSeq = 0;

    /**
     * Filter for ChatRoomJoinFailEvent; -1 means no specific room, and any room's failure is then
     * shown.
     */
    private long roomId = -1;

    /**
     * Wall-clock time of the last quit that passed every check; 0 at start, so the first quit is
     * never throttled.
     */
    private long lastClickTime = 0;

    /**
     * Polling starts right away, so the view must already be usable here; if the weak reference is
     * empty, startPolling returns and no timer runs.
     */
    public ChatRoomPresenter(ChatRoomDetailView view, String matchId, long roomId) {
        viewRef = new WeakReference<>(view);
        this.matchId = matchId;
        this.roomId = roomId;
        startPolling();
    }

    /**
     * The view can be collected at any moment, so callbacks call this again just before touching
     * it rather than trusting an earlier check.
     */
    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * Fetches the games a room supports and passes their items to the view; an empty roomId or a
     * missing view returns without any request.
     */
    @SuppressLint("CheckResult")
    public void loadGameList(final String roomId) {
        Logger.d(TAG, "getGameList");
        if (!isViewAttached() || TextUtils.isEmpty(roomId)) {
            return;
        }
        Observable
                .create(new ObservableOnSubscribe<ChatRoomGameList>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<ChatRoomGameList> emitter) throws Exception {
                        // Runs on the computation scheduler, so this blocking call never holds up
                        // the main thread.
                        PbResult<ChatRoomGameList> result = ChatRoomGameBiz.listGames(roomId);
                        // Once the subscriber is gone, for example after DESTROY, nothing more is
                        // emitted, and the result is simply dropped.
                        if (!emitter.isDisposed()) {
                            if (result != null && result.isSuccess()) {
                                emitter.onNext(result.getData());
                                emitter.onComplete();
                            } else {
                                // A null or unsuccessful result becomes an error, which reaches
                                // the second consumer and is only logged; the view is not told.
                                emitter.onError(new Throwable());
                            }
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.computation())
                .observeOn(SchedulerProvider.main())
                .compose(viewRef.get().<ChatRoomGameList>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultConsumer() {
                               @Override
                               public void accept(Object value) throws Exception {
                                   // The consumer receives untyped values, so each accept casts
                                   // back to the element type this stream emits before delegating.
                                   onSuccess((ChatRoomGameList) value);
                               }

                               public void onSuccess(@NonNull ChatRoomGameList chatRoomGameList) throws Exception {
                                   Logger.d(TAG, "getGameList onSuccess");
                                   // The weak reference is read again because the view may have
                                   // been collected between the request and this main-thread
                                   // callback.
                                   if (viewRef.get() == null) {
                                       return;
                                   }
                                   viewRef.get().showSupportedGames(chatRoomGameList.getGameItems());
                               }
                           },
                          new ResultConsumer() {
                              @Override
                              public void accept(Object value) throws Exception {
                                  onError((Throwable) value);
                              }

                              public void onError(@NonNull Throwable throwable) throws Exception {
                                  Logger.d(TAG, "getGameList onError");
                              }
                          });
    }

    /**
     * Fire-and-forget: saves one room setting and reports nothing back; skipped offline, without a
     * view, or when key or value is empty.
     */
    public void saveRoomSetting(final String key, final String value) {
        if (!AppUtils.isNetworkConnected() || !isViewAttached() || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        // The view's hash is read here on the calling thread, so the background task never touches
        // the weak reference; it is passed as the first argument to the business call.
        final int viewHash = viewRef.get().hashCode();
        Observable
                .create(new ObservableOnSubscribe<Void>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Void> emitter) throws Exception {
                        // value is passed before key, in this order, to createGame; keep that
                        // order if the signature is touched.
                        ChatRoomGameBiz.createGame(viewHash, value, key);
                        if (!emitter.isDisposed()) {
                            emitter.onComplete();
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.computation())
                .subscribe();
    }

    /**
     * Removes one member from a room with no result handling; only roomId is checked, uid is
     * passed unchanged.
     */
    public void removeRoomMember(final String roomId, final long uid) {
        if (!AppUtils.isNetworkConnected() || !isViewAttached() || TextUtils.isEmpty(roomId)) {
            return;
        }
        final int viewHash = viewRef.get().hashCode();
        Observable
                .create(new ObservableOnSubscribe<Void>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Void> emitter) throws Exception {
                        ChatRoomManager.getInstance().removeRoomMember(viewHash, roomId, uid);
                        if (!emitter.isDisposed()) {
                            emitter.onComplete();
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.computation())
                .subscribe();
    }

    /**
     * Invites a user to link the mic and, if the server reports success, shows a confirmation
     * through showKickTip.
     */
    public void inviteLinkMic(final String roomId, final long uid) {
        if (!AppUtils.isNetworkConnected() || !isViewAttached() || TextUtils.isEmpty(roomId)) {
            return;
        }
        final int viewHash = viewRef.get().hashCode();
        Observable
                .create(new ObservableOnSubscribe<PbResult>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<PbResult> emitter) throws Exception {
                        PbResult result = ChatRoomManager.getInstance().inviteLinkMic(viewHash, roomId, uid);
                        if (!emitter.isDisposed()) {
                            // A null result emits no item but still completes, so the consumer
                            // below only ever sees non-null results.
                            if (result != null) {
                                emitter.onNext(result);
                            }
                            emitter.onComplete();
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.computation())
                .observeOn(SchedulerProvider.main())
                .compose(viewRef.get().<PbResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object value) throws Exception {
                        onSuccess((PbResult) value);
                    }

                    // Unsuccessful results are dropped without any message; only success shows the
                    // invite text, and only while the view is still there.
                    public void onSuccess(@NonNull PbResult result) throws Exception {
                        if (result != null) {
                            if (result.isSuccess()) {
                                if (isViewAttached()) {
                                    viewRef.get().showKickTip(AppContext.getContext().getString(R.string.chatroom_host_invite_link_mic_suc));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Answers a link-mic invitation; the success text appears only when accept is true, so a
     * successful decline shows nothing.
     */
    public void acceptLinkMic(final String roomId, final boolean accept) {
        if (!AppUtils.isNetworkConnected() || !isViewAttached() || TextUtils.isEmpty(roomId)) {
            return;
        }
        final int viewHash = viewRef.get().hashCode();
        Observable
                .create(new ObservableOnSubscribe<PbResult>() {
                    @Override
                    public void subscribe(ObservableEmitter<PbResult> emitter) throws Exception {
                        PbResult result = ChatRoomManager.getInstance().acceptLinkMic(viewHash, roomId, accept);
                        if (!emitter.isDisposed()) {
                            if (result != null) {
                                emitter.onNext(result);
                            }
                            emitter.onComplete();
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.computation())
                .observeOn(SchedulerProvider.main())
                .compose(viewRef.get().<PbResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object value) throws Exception {
                        onSuccess((PbResult) value);
                    }

                    public void onSuccess(PbResult result) throws Exception {
                        if (result != null && result.isSuccess()) {
                            if (isViewAttached()) {
                                if (accept) {
                                    viewRef.get().showKickTip(AppContext.getContext().getString(R.string.chatroom_link_mic_accept_suc));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Toggles the mic state for uid in the room with no result handling; the outcome is not
     * reported to the view.
     */
    public void updateMicState(final String roomId, final long uid) {
        if (!AppUtils.isNetworkConnected() || !isViewAttached() || TextUtils.isEmpty(roomId)) {
            return;
        }
        final int viewHash = viewRef.get().hashCode();
        Observable
                .create(new ObservableOnSubscribe<Void>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Void> emitter) throws Exception {
                        ChatRoomManager.getInstance().updateMicState(viewHash, roomId, uid);
                        if (!emitter.isDisposed()) {
                            emitter.onComplete();
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.computation())
                .subscribe();
    }

    /**
     * Calls kickOutPlayer for uid in gameId; both consumers are empty and no observeOn is applied,
     * so any callback would run on the computation thread.
     */
    @SuppressLint("CheckResult")
    public void updateRoomConfig(final String roomId, final String gameId, final long uid) {
        if (!AppUtils.isNetworkConnected() || !isViewAttached() || TextUtils.isEmpty(roomId)) {
            return;
        }
        final int viewHash = viewRef.get().hashCode();
        Observable
                .create(new ObservableOnSubscribe<Void>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Void> emitter) throws Exception {
                        ChatRoomGameBiz.kickOutPlayer(viewHash, roomId, gameId, uid);
                        if (!emitter.isDisposed()) {
                            emitter.onComplete();
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.computation())
                .subscribe(new ResultConsumer() {
                               @Override
                               public void accept(Object value) throws Exception {
                                   // Never reached in practice: the stream only completes and
                                   // emits no item, so this success consumer is not called.
                                   onSuccess((Void) value);
                               }

                               public void onSuccess(Void aVoid) throws Exception {
                               }
                           },
                        new ResultConsumer() {
                            @Override
                            public void accept(Object value) throws Exception {
                                onError((Throwable) value);
                            }

                            public void onError(Throwable throwable) throws Exception {
                            }
                        });
    }

    /**
     * Sets the current user's role in the room without reporting back; role is passed through
     * unchecked.
     */
    public void setMemberRole(final String roomId, final int role) {
        if (!AppUtils.isNetworkConnected() || !isViewAttached() || TextUtils.isEmpty(roomId)) {
            return;
        }
        final int viewHash = viewRef.get().hashCode();
        Observable
                .create(new ObservableOnSubscribe<Void>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Void> emitter) throws Exception {
                        ChatRoomManager.getInstance().setMemberRole(viewHash, roomId, role);
                        if (!emitter.isDisposed()) {
                            emitter.onComplete();
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.computation())
                .subscribe();
    }

    /**
     * Leaves the linked mic and, on success, shows the leave text through showKickTip while the
     * view is still there.
     */
    public void leaveLinkMic(final String roomId) {
        if (!AppUtils.isNetworkConnected() || !isViewAttached() || TextUtils.isEmpty(roomId)) {
            return;
        }
        final int viewHash = viewRef.get().hashCode();
        Observable
                .create(new ObservableOnSubscribe<PbResult>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<PbResult> emitter) throws Exception {
                        PbResult result = ChatRoomManager.getInstance().leaveLinkMic(viewHash, roomId);
                        if (!emitter.isDisposed()) {
                            if (result != null) {
                                emitter.onNext(result);
                            }
                            emitter.onComplete();
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.computation())
                .observeOn(SchedulerProvider.main())
                .compose(viewRef.get().<PbResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object value) throws Exception {
                        onSuccess((PbResult) value);
                    }

                    public void onSuccess(PbResult result) throws Exception {
                        if (result != null && result.isSuccess()) {
                            if (isViewAttached()) {
                                viewRef.get().showKickTip(AppContext.getContext().getString(R.string.chatroom_link_mic_leave_suc));
                            }
                        }
                    }
                });
    }

    /**
     * Loads the room details; forceRefresh is handed to the manager, which decides whether cached
     * data may answer.
     */
    public void loadChatRoomDetail(final String roomId, final boolean forceRefresh) {
        if (!AppUtils.isNetworkConnected() || !isViewAttached() || TextUtils.isEmpty(roomId)) {
            return;
        }
        Observable
                .create(new ObservableOnSubscribe<PbResult<ChatRoomDetailInfo>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<PbResult<ChatRoomDetailInfo>> emitter) throws Exception {
                        PbResult<ChatRoomDetailInfo> result =
                                ChatRoomManager.getInstance()
                                        .loadChatRoomDetail(roomId, forceRefresh);
                        if (!emitter.isDisposed()) {
                            if (result != null) {
                                emitter.onNext(result);
                            }
                            emitter.onComplete();
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.computation())
                .observeOn(SchedulerProvider.main())
                .compose(viewRef.get().<PbResult<ChatRoomDetailInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object value) throws Exception {
                        onSuccess((PbResult<ChatRoomDetailInfo>) value);
                    }

                    public void onSuccess(PbResult<ChatRoomDetailInfo> result) throws Exception {
                        // A null or failed result leaves the current detail on screen untouched;
                        // no error is shown.
                        if (result == null || !result.isSuccess()) {
                            return;
                        }
                        if (isViewAttached()) {
                            viewRef.get().showDetail(result.getData());
                        }
                    }
                });
    }

    /**
     * Only roomId is checked, so an empty or null remark is still sent on to the manager as it is.
     */
    public void setUserRemark(final String roomId, final String remark) {
        if (!AppUtils.isNetworkConnected() || !isViewAttached() || TextUtils.isEmpty(roomId)) {
            return;
        }
        final int viewHash = viewRef.get().hashCode();
        Observable
                .create(new ObservableOnSubscribe<Void>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Void> emitter) throws Exception {
                        ChatRoomManager.getInstance().setUserRemark(viewHash, roomId, remark);
                        if (!emitter.isDisposed()) {
                            emitter.onComplete();
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.computation())
                .subscribe();
    }

    /**
     * Throttle comes first: with lastClickTime at 20,000 ms, a call at 24,000 ms gives 4,000 <
     * 10,000 and only toasts, while a call at 30,000 ms passes.
     */
    public void quitChatRoom(final String roomId) {
        if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL_MS) {
            AppUtils.showToast(AppContext.getContext().getString(R.string.click_too_frequency));
            return;
        }
        // A quit rejected here, for example offline, does not move lastClickTime, so the user can
        // retry at once.
        if (!AppUtils.isNetworkConnected() || !isViewAttached() || TextUtils.isEmpty(roomId)) {
            return;
        }
        // Stamped only once the request is sure to be sent, which starts the ten-second window.
        lastClickTime = System.currentTimeMillis();
        final int viewHash = viewRef.get().hashCode();
        Observable
                .create(new ObservableOnSubscribe<Void>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Void> emitter) throws Exception {
                        ChatRoomManager.getInstance().quitChatRoom(viewHash, roomId);
                        if (!emitter.isDisposed()) {
                            emitter.onComplete();
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.computation())
                .subscribe();
    }

    /**
     * Follows a user and toasts the outcome; the numeric and empty-string arguments are passed to
     * followUser as they stand.
     */
    public void followUser(final long uid) {
        if (!AppUtils.isNetworkConnected() || !isViewAttached()) {
            return;
        }
        final int viewHash = viewRef.get().hashCode();
        Observable
                .create(new ObservableOnSubscribe<GenericResult<Integer>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<GenericResult<Integer>> emitter) throws Exception {
                        GenericResult<Integer> result =
                                RelationUtils.followUser(viewHash, uid, 24, "");
                        if (!emitter.isDisposed()) {
                            if (result != null) {
                                emitter.onNext(result);
                            }
                            emitter.onComplete();
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.computation())
                .observeOn(SchedulerProvider.main())
                .compose(viewRef.get().<GenericResult<Integer>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object value) throws Exception {
                        onSuccess((GenericResult<Integer>) value);
                    }

                    public void onSuccess(@NonNull GenericResult<Integer> result) throws Exception {
                        // Only a null result is filtered here; an unsuccessful result falls
                        // through both branches and shows nothing.
                        if (result == null) {
                            return;
                        }
                        if (result.isSuccess()) {
                            // The returned relation value picks the toast: a mutual relation shows
                            // the became-friends text, any other successful result the plain
                            // follow text.
                            if (FollowRelationEnum.isFriend(result.getData())) {
                                AppUtils.showToast(R.string.follow_be_friend);
                            } else {
                                AppUtils.showToast(R.string.follow_suc);
                            }
                        }
                    }
                });
    }

    /**
     * Each accepted call bumps requestSeq before fetching: if call A gets seq 1 and call B seq 2,
     * A's results arriving later fail isLatestRequest(1) and are dropped.
     */
    public void loadUserProfiles(final List<Long> uids) {
        if (!isViewAttached() || uids == null || uids.isEmpty()) {
            return;
        }
        requestSeq += 1;
        fetchProfiles(uids, requestSeq);
    }

    /**
     * Loads achievement info for uids and passes the list to the view together with roomId; there
     * is no view or empty-list guard before the request.
     */
    @SuppressLint("CheckResult")
    public void loadUserAchievements(final String roomId,final List<Long> uids) {
        if (Logger.isLogEnabled()) {
            Logger.v(TAG, "getUserAchievement");
        }
        Observable
                .create(new ObservableOnSubscribe<PbResult<UserAchievementInfo>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<PbResult<UserAchievementInfo>> emitter) throws Exception {
                        PbResult<UserAchievementInfo> result =
                                ChatRoomGiftBiz.getAchievements(uids);
                        // A null result emits nothing and does not end the stream, so neither
                        // consumer runs for it.
                        if (!emitter.isDisposed() && result != null) {
                            emitter.onNext(result);
                            emitter.onComplete();
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.single())
                .observeOn(SchedulerProvider.main())
                .compose(viewRef.get().<PbResult<UserAchievementInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultConsumer() {
                               @Override
                               public void accept(Object value) throws Exception {
                                   onSuccess((PbResult<UserAchievementInfo>) value);
                               }

                               public void onSuccess(@NonNull PbResult<UserAchievementInfo> result) throws Exception {
                                   // Unsuccessful results are ignored; success forwards
                                   // result.getList(), not getData().
                                   if (isViewAttached() && result.isSuccess()) {
                                       viewRef.get().showPlayers(roomId,result.getList());
                                   }
                               }
                           },
                          new ResultConsumer() {
                              @Override
                              public void accept(Object value) throws Exception {
                                  onError((Throwable) value);
                              }

                              public void onError(@NonNull Throwable throwable) throws Exception {
                              }
                          });
    }

    /**
     * Fetches the room fields listed in fields and passes the basic info to showGameState; the
     * array is passed on unchanged.
     */
    @SuppressLint("CheckResult")
    public void loadChatRoomUpdate(final String roomId, final int[] fields) {
        Observable
                .create(new ObservableOnSubscribe<PbResult<ChatRoomBasicInfo>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<PbResult<ChatRoomBasicInfo>> emitter) throws Exception {
                        PbResult<ChatRoomBasicInfo> result =
                                ChatRoomBiz2.getChatRoomUpdateInfo(roomId, fields);
                        if (!emitter.isDisposed()) {
                            if (result != null) {
                                emitter.onNext(result);
                                emitter.onComplete();
                            } else {
                                // A null result is an error and only logged, while a non-null
                                // unsuccessful result reaches onSuccess and is logged there as a
                                // failure.
                                emitter.onError(new Throwable());
                            }
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.computation())
                .observeOn(SchedulerProvider.main())
                .compose(viewRef.get().<PbResult<ChatRoomBasicInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultConsumer() {
                               @Override
                               public void accept(Object value) throws Exception {
                                   onSuccess((PbResult<ChatRoomBasicInfo>) value);
                               }

                               // On success the whole basic info goes to the view; on failure the
                               // view is left as it is.
                               public void onSuccess(@NonNull PbResult<ChatRoomBasicInfo> result) throws Exception {
                                   if (isViewAttached()) {
                                       if (result.isSuccess()) {
                                           Logger.d(TAG, "getChatRoomUpdateInfo onSuccess");
                                           viewRef.get().showGameState(result.getData());
                                       } else {
                                           Logger.d(TAG, "getChatRoomUpdateInfo onFailure");
                                       }
                                   }
                               }
                           },
                          new ResultConsumer() {
                              @Override
                              public void accept(Object value) throws Exception {
                                  onError((Throwable) value);
                              }

                              public void onError(@NonNull Throwable throwable) throws Exception {
                                  Logger.d(TAG, "getChatRoomUpdateInfoSuccess onError");
                              }
                          });
    }

    /**
     * Loads the announcement, not tied to any room id here, and shows its text through showNotice.
     */
    @SuppressLint("CheckResult")
    public void loadAnnouncement() {
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        GenericResult<ImGameMultiPlayerChatRoom.MultiPlayerChatRoomAnnouncementGetResponse> result =
                                ChatRoomBiz2.getChatRoomAnnouncement();
                        if (!emitter.isDisposed()) {
                            // A null result, a failed result and a missing payload all collapse
                            // into the same logged error, so the view sees no difference.
                            if (result == null || !result.isSuccess() || result.getData() == null) {
                                emitter.onError(new Throwable());
                            } else {
                                // Only the announcement string of the response is passed on; the
                                // rest of the payload is discarded.
                                emitter.onNext(result.getData().announcement);
                                emitter.onComplete();
                            }
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.computation())
                .observeOn(SchedulerProvider.main())
                .compose(viewRef.get().<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultConsumer() {
                               @Override
                               public void accept(Object value) throws Exception {
                                   onSuccess((String) value);
                               }

                               public void onSuccess(String result) throws Exception {
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   Logger.d(TAG, "getAnnouncement onSuccess");
                                   viewRef.get().showNotice(result);
                               }
                           },
                          new ResultConsumer() {
                              @Override
                              public void accept(Object value) throws Exception {
                                  onError((Throwable) value);
                              }

                              public void onError(@NonNull Throwable throwable) throws Exception {
                                  Logger.d(TAG, "getAnnouncement onError");
                              }
                          });
    }

    /**
     * Posts an announcement; on success the posted text itself is shown as a toast, on failure the
     * server code and message go to showGameStatus.
     */
    @SuppressLint("CheckResult")
    public void postAnnouncement(final String roomId, final String announcement) {
        Observable
                .create(new ObservableOnSubscribe<GenericResult>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<GenericResult> emitter) throws Exception {
                        GenericResult result =
                                ChatRoomBiz2.setChatRoomAnnouncement(roomId, announcement);
                        if (!emitter.isDisposed()) {
                            if (result != null) {
                                emitter.onNext(result);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Throwable());
                            }
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.computation())
                .observeOn(SchedulerProvider.main())
                .compose(viewRef.get().<GenericResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultConsumer() {
                               @Override
                               public void accept(Object value) throws Exception {
                                   onSuccess((GenericResult) value);
                               }

                               // Reached for every non-null result; the success flag decides
                               // between the toast and the error display.
                               public void onSuccess(GenericResult result) throws Exception {
                                   if (isViewAttached()) {
                                       if (result.isSuccess()) {
                                           Logger.d(TAG, "postAnnouncement onSuccess");
                                           viewRef.get().showToast(announcement);
                                       } else {
                                           Logger.d(TAG, "postAnnouncement onFailure");
                                           viewRef.get().showGameStatus(result.getCode(),result.getMessage());
                                       }
                                   }
                               }
                           },
                          new ResultConsumer() {
                              @Override
                              public void accept(Object value) throws Exception {
                                  onError((Throwable) value);
                              }

                              public void onError(@NonNull Throwable throwable) throws Exception {
                                  Logger.d(TAG, "postAnnouncement onError");
                              }
                          });
    }

    /**
     * Changes the room background; success hides the loading state, failure passes code and
     * message to updateGameStatus.
     */
    @SuppressLint("CheckResult")
    public void modifyChatRoomBackground(final String roomId, final String background) {
        Observable
                .create(new ObservableOnSubscribe<GenericResult>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<GenericResult> emitter) throws Exception {
                        GenericResult result =
                                ChatRoomBiz2.modifyChatRoomBackground(roomId, background);
                        if (!emitter.isDisposed()) {
                            if (result != null) {
                                emitter.onNext(result);
                                emitter.onComplete();
                            } else {
                                // Only a null result becomes an error, which is logged and leaves
                                // any loading state as it was.
                                emitter.onError(new Throwable());
                            }
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.computation())
                .observeOn(SchedulerProvider.main())
                .compose(viewRef.get().<GenericResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultConsumer() {
                               @Override
                               public void accept(Object value) throws Exception {
                                   onSuccess((GenericResult) value);
                               }

                               public void onSuccess(@NonNull GenericResult result) throws Exception {
                                   if (isViewAttached()) {
                                       if (result.isSuccess()) {
                                           Logger.d(TAG, "modifyChatRoomBackground onSuccess");
                                           viewRef.get().hideLoading();
                                       } else {
                                           Logger.d(TAG, "modifyChatRoomBackground onFailure");
                                           viewRef.get().updateGameStatus(result.getCode(),result.getMessage());
                                       }
                                   }
                               }
                           },
                          new ResultConsumer() {
                              @Override
                              public void accept(Object value) throws Exception {
                                  onError((Throwable) value);
                              }

                              public void onError(@NonNull Throwable throwable) throws Exception {
                                  Logger.d(TAG, "modifyChatRoomBackground onError");
                              }
                          });
    }

    /**
     * True only for the newest profile request; compares the seq captured by a request with the
     * current counter.
     */
    private boolean isLatestRequest(long seq) {
        return seq == requestSeq;
    }

    /**
     * First source for profiles: stored data read on the io scheduler. If that read errors or
     * misses some ids, fetchProfilesFallback tries the cache with the same seq, so stale chains
     * still drop out.
     */
    private void fetchProfiles(final List<Long> uids, final long seq) {
        Observable
                .create(new ObservableOnSubscribe<List<UserProfile>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<List<UserProfile>> emitter) throws Exception {
                        List<UserProfile> list = RelationUtils.getStoredProfileDataList(uids);
                        if (!emitter.isDisposed()) {
                            if (list != null) {
                                emitter.onNext(list);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Throwable());
                            }
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.io())
                .compose(viewRef.get().<List<UserProfile>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(SchedulerProvider.main())
                .subscribe(new ResultConsumer() {
                               @Override
                               public void accept(Object value) throws Exception {
                                   onSuccess((List<UserProfile>) value);
                               }

                               public void onSuccess(@NonNull List<UserProfile> userProfiles) throws Exception {
                                   // Both checks are needed: the view may be gone, and a newer
                                   // loadUserProfiles call may have moved requestSeq on.
                                   if (isViewAttached() && isLatestRequest(seq)) {
                                       viewRef.get().showProfiles(userProfiles);
                                       // some profiles are missing from the stored data, fetch them again
                                       if (!containsAllIds(uids, userProfiles)) {
                                           // The partial list is already on screen; the fallback
                                           // replaces it with the cached list, for example uids
                                           // [1,2,3] with stored profiles for 1 and 2 shows two
                                           // and then refetches all three.
                                           fetchProfilesFallback(uids, seq);
                                       }
                                   }
                               }
                           },
                        new ResultConsumer() {
                            @Override
                            public void accept(Object value) throws Exception {
                                onError((Throwable) value);
                            }

                            public void onError(@NonNull Throwable throwable) throws Exception {
                                // An error in the stored read goes to the cache only for the
                                // latest request; older requests end silently.
                                if (isLatestRequest(seq)) {
                                    fetchProfilesFallback(uids, seq);
                                }
                            }
                        });
    }

    /**
     * Builds a set of the uids of the non-null profiles, then checks every requested id against
     * it. A null list returns false, an empty uids list returns true, and duplicate ids do not
     * matter.
     */
    private boolean containsAllIds(List<Long> uids, List<UserProfile> userProfiles) {
        if (uids == null || userProfiles == null) {
            return false;
        }
        // A set keeps each lookup cheap, so the check grows with the list sizes rather than their
        // product.
        Set<Long> exists = new HashSet<>(userProfiles.size());
        for (int i = 0; i < userProfiles.size(); i++) {
            UserProfile userProfile = userProfiles.get(i);
            if (userProfile != null) {
                exists.add(userProfile.getUid());
            }
        }
        for (int i = 0; i < uids.size(); i++) {
            if (!exists.contains(uids.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Second source for profiles: the cache, read on the computation scheduler. A null list emits
     * nothing, and there is no error consumer, so nothing further happens for that request.
     */
    private void fetchProfilesFallback(final List<Long> uids, final long seq) {
        if (!isViewAttached() || uids == null || uids.isEmpty()) {
            return;
        }
        Observable
                .create(new ObservableOnSubscribe<List<UserProfile>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<List<UserProfile>> emitter) throws Exception {
                        List<UserProfile> list = RelationUtils.getCachedProfileDataList(uids);
                        if (!emitter.isDisposed()) {
                            if (list != null) {
                                emitter.onNext(list);
                                emitter.onComplete();
                            }
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.computation())
                .compose(viewRef.get().<List<UserProfile>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(SchedulerProvider.main())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object value) throws Exception {
                        onSuccess((List<UserProfile>) value);
                    }

                    public void onSuccess(@NonNull List<UserProfile> userProfiles) throws Exception {
                        // Checked again because time passes between the first fetch and this one;
                        // an older seq must not overwrite newer profiles.
                        if (isViewAttached() && isLatestRequest(seq)) {
                            viewRef.get().showProfiles(userProfiles);
                        }
                    }
                });
    }

    /**
     * Timer with an initial delay of 0 and then every TIMER_INTERVAL_MS on the io scheduler, so
     * the first tick comes at once; each tick calls showEmpty on the main thread until stopPolling
     * or DESTROY.
     */
    private void startPolling() {
        if (!isViewAttached()) {
            return;
        }
        // Disposes any earlier timer first, so calling this twice leaves one timer, not two.
        stopPolling();
        timerDisposable = Observable.interval(0, TIMER_INTERVAL_MS, TimeUnit.MILLISECONDS, SchedulerProvider.io())
                .observeOn(SchedulerProvider.main())
                .compose(viewRef.get().<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object value) throws Exception {
                        onTick((Long) value);
                    }

                    public void onTick(@NonNull Long tick) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        viewRef.get().showEmpty();
                    }
                });
    }

    /**
     * Safe to call any number of times: a null or already disposed timer is left alone.
     */
    public void stopPolling() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * Runs on the main thread and passes the event's data to showGameMessage when the view is
     * present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomTaggedEvent event) {
        if (event != null && (isViewAttached())) {
            viewRef.get().showGameMessage(event.getData());
        }
    }

    /**
     * POSTING runs on whatever thread posted the event, so showMembers may be called off the main
     * thread, unlike the other handlers here.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ChatRoomUserEvent event) {
        if (event != null && (isViewAttached())) {
            viewRef.get().showMembers(event.user);
        }
    }

    /**
     * Shows the invite tip from the event's second element; the log line appears only when the
     * chat-room trace flag is on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomPairEvent event) {
        if (TraceFlagRegistry.isTraceEnabled(ChatRoomLogConfig.getLogControlTag())) {
            Logger.v(TAG, "ChatRoomLinkMicInviteEvent");
        }
        if (event != null && isViewAttached()) {
            viewRef.get().showInviteTip(event.second);
        }
    }

    /**
     * Sticky, so an event posted before registration is still delivered; it is removed first so it
     * is not delivered again. With matchId "m1", text "m1" shows loading and "m2" does not, while
     * an empty matchId accepts both.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomTypedEvent event) {
        if (TraceFlagRegistry.isTraceEnabled(ChatRoomLogConfig.getLogControlTag())) {
            Logger.v(TAG, "ChatRoomQuickMatchFailEvent");
        }
        if (event != null) {
            EventBusHelper.removeSticky(event);
        }
        if (event != null && isViewAttached()
                && (TextUtils.isEmpty(matchId) || (!TextUtils.isEmpty(matchId) && matchId.equals(event.getText())))) {
            viewRef.get().showLoading();
        }
    }

    /**
     * Handles only failures for this room, or any room when roomId is -1: with roomId 42, an event
     * for 42 is shown and consumed, while one for 7 stays sticky for other subscribers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomJoinFailEvent event) {
        if (TraceFlagRegistry.isTraceEnabled(ChatRoomLogConfig.getLogControlTag())) {
            Logger.v(TAG, "ChatRoomJoinFailEvent");
        }
        if (event != null && ((-1 != roomId && roomId == event.roomId) || -1 == roomId)) {
            if (isViewAttached()) {
                viewRef.get().showGameStatus(event.code, event.message);
            }
            // Removed only when it matched, and even when the view is gone, so a matched failure
            // is not replayed later.
            EventBusHelper.removeSticky(event);
        }
    }

    /**
     * The sticky event is removed before the view check, so it is consumed even when no view can
     * show it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomTextEvent event) {
        if (TraceFlagRegistry.isTraceEnabled(ChatRoomLogConfig.getLogControlTag())) {
            Logger.v(TAG, "ChatRoomDestroyedEvent");
        }
        if (event != null) {
            EventBusHelper.removeSticky(event);
        }
        if (event != null && isViewAttached()) {
            viewRef.get().showJoinTip(event.text);
        }
    }

    /**
     * Clears the join tip by passing null to showJoinTip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomFlagEvent event) {
        if (TraceFlagRegistry.isTraceEnabled(ChatRoomLogConfig.getLogControlTag())) {
            Logger.v(TAG, "ChatRoomGameQuitEvent");
        }
        if (event != null && isViewAttached()) {
            viewRef.get().showJoinTip(null);
        }
    }

    /**
     * Also clears the join tip on a lock-status change, in the same way as the flag event above.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LockStatusEvent event) {
        if (TraceFlagRegistry.isTraceEnabled(ChatRoomLogConfig.getLogControlTag())) {
            Logger.v(TAG, "HandledBannedEvent");
        }
        if (event != null && isViewAttached()) {
            viewRef.get().showJoinTip(null);
        }
    }

    /**
     * Events whose value is 2 are ignored; any other value shows the loading state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomIntEvent event) {
        if (TraceFlagRegistry.isTraceEnabled(ChatRoomLogConfig.getLogControlTag())) {
            Logger.v(TAG, "ChatRoomFloatWindownCloseEvent");
        }
        if (event != null && event.value != 2 && isViewAttached()) {
            viewRef.get().showLoading();
        }
    }

    /**
     * Needs a non-null achievement; passes its uid and charm value to showGameStatus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomAchievementChangeEvent event) {
        if (TraceFlagRegistry.isTraceEnabled(ChatRoomLogConfig.getLogControlTag())) {
            Logger.v(TAG, "ChatRoomAchievementChangeEvent");
        }
        if (event != null && isViewAttached() && event.achievement != null) {
            viewRef.get().showGameStatus(event.achievement.getUid(),event.achievement.getCharmVal());
        }
    }

    /**
     * Any rule event hides the empty state; the event's content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomAchievementRuleEvent event) {
        if (TraceFlagRegistry.isTraceEnabled(ChatRoomLogConfig.getLogControlTag())) {
            Logger.v(TAG, "ChatRoomAchievementRuleEvent");
        }
        if (event != null && isViewAttached()) {
            viewRef.get().hideEmpty();
        }
    }

    /**
     * Passes the gift type and gift info on unchanged for the view to display.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomOnGetGiftEvent event) {
        if (TraceFlagRegistry.isTraceEnabled(ChatRoomLogConfig.getLogControlTag())) {
            Logger.v(TAG, "ChatRoomOnGetGiftEvent");
        }
        if (event != null && isViewAttached()) {
            viewRef.get().showGameItem(event.giftType, event.giftInfo);
        }
    }

    /**
     * Needs a non-null member; its text is shown through showKickTip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomKickEvent event) {
        if (TraceFlagRegistry.isTraceEnabled(ChatRoomLogConfig.getLogControlTag())) {
            Logger.v(TAG, "ChatRoomKickEvent");
        }
        if (event != null && event.getMember() != null && isViewAttached()) {
            viewRef.get().showKickTip(event.getMember().getText());
        }
    }

    /**
     * Passes the event's seat list straight to the view with no filtering.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatRoomSeatsEvent event) {
        if (TraceFlagRegistry.isTraceEnabled(ChatRoomLogConfig.getLogControlTag())) {
            Logger.v(TAG, "ChatRoomUpdateInfoEvent");
        }
        if (event != null && isViewAttached()) {
            viewRef.get().showSeats(event.seats);
        }
    }
}
