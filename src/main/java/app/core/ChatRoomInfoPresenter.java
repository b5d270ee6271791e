/*
 * Loads chat room data off the main thread and hands the outcome to a ChatRoomGameView that is
 * held only through a weak reference. loadChatRoomInfo fetches the room list for a room id. It
 * attaches a profile to each friend room and a cached profile list for room owners and mic users,
 * then delivers the PbResult to showGameResult. loadCurrentChatRoom joins a random room through
 * ChatRoomManager and delivers the result to showGameAction. Both chains do the blocking work on
 * SchedulerProvider.io(), switch to SchedulerProvider.mainThread() for callbacks, and are bound to
 * the view's lifecycle until DESTROY; every callback rechecks isViewAttached.
 */
package app.core;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.ResourceUrlConfig;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomListResult;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

/**
 * 加载聊天房间信息
 */
public class ChatRoomInfoPresenter {
    /**
     * Upper bound passed with the room id to ChatRoomBiz.getChatRoomList on each load.
     */
    private static final int LOAD_LIMIT = 20;
    /**
     * Held weakly so a pending load does not keep the view alive. Any access must go through
     * isViewAttached or a null check on get().
     */
    private WeakReference<ChatRoomGameView> view;

    public ChatRoomInfoPresenter(ChatRoomGameView view) {
        this.view = new WeakReference<>(view);
    }

    /**
     * 加载指定Id聊天房间信息
     *
     * @param roomId 聊天房间Id
     */
    public void loadChatRoomInfo(final long roomId) {
        // Returns before building a chain when the view is gone, because the chain itself calls
        // view.get() for lifecycle binding.
        if (!isViewAttached()) {
            return;
        }
        Observable
                .create(new ObservableOnSubscribe<PbResult<ChatRoomListResult>>() {
                    @Override
                    public void subscribe(ObservableEmitter<PbResult<ChatRoomListResult>> emitter) throws Exception {
                        // Runs on the io scheduler. The call blocks, and a null return is turned
                        // into an error below.
                        PbResult<ChatRoomListResult> result = com.kwai.sogame.subbus.chatroom.biz.ChatRoomBiz.getChatRoomList(roomId, LOAD_LIMIT);
                        if (result != null) {
                            if (result.getData() != null) {
                                ChatRoomListResult listResult = result.getData();
                                // Profiles are attached in place on the same listResult that is
                                // later emitted, so the view finds them inside result.getData().
                                fillSeatProfiles(listResult);
                                listResult.setFriends(loadSeatProfiles(listResult));
                            }

                            // A non-null result is emitted even when its data is null, so the view
                            // must handle a PbResult without data.
                            if (!emitter.isDisposed()) {
                                emitter.onNext(result);
                                emitter.onComplete();
                            }
                        } else {
                            // A null result becomes a bare Throwable. The error consumer replaces
                            // it with its own PbResult, so the view still receives showGameResult.
                            if (!emitter.isDisposed()) {
                                emitter.onError(new Throwable());
                            }
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.io())
                .compose(view.get().bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onRoomLoaded((PbResult<ChatRoomListResult>) o);
                    }

                    public void onRoomLoaded(PbResult<ChatRoomListResult> result) throws Exception {
                        if (isViewAttached()) {
                            view.get().showGameResult(result);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        if (isViewAttached()) {
                            // Builds a fresh PbResult with error code -2 and the
                            // common_response_null string. Success and failure both arrive at
                            // showGameResult, and the view tells them apart by the code.
                            PbResult pbResult = new PbResult();
                            pbResult.setErrorCode(-2);
                            pbResult.setMessage(AppContext.getContext().getString(R.string.common_response_null));
                            view.get().showGameResult(pbResult);
                        }
                    }
                });
    }

    public void loadCurrentChatRoom() {
        if (!isViewAttached()) {
            return;
        }
        Observable
                .create(new ObservableOnSubscribe<PbResult>() {
                    @Override
                    public void subscribe(ObservableEmitter<PbResult> emitter) throws Exception {
                        // Blocking join done on the io scheduler. A null result is treated as
                        // failure.
                        PbResult res = ChatRoomManager.getInstance().joinRandomRoom();
                        if (!emitter.isDisposed()) {
                            if (res != null) {
                                emitter.onNext(res);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Throwable());
                            }
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.io())
                .compose(view.get().bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onCurrentRoomLoaded((PbResult) o);
                    }

                    public void onCurrentRoomLoaded(PbResult result) throws Exception {
                        if (isViewAttached()) {
                            view.get().showGameAction(result);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        if (isViewAttached()) {
                            // On failure the view receives showGameAction(null), so null is the
                            // failure signal for this callback.
                            view.get().showGameAction(null);
                        }
                    }
                });
    }

    /**
     * 为好友房间填充好友资料
     */
    private void fillSeatProfiles(ChatRoomListResult listResult) {
        // A null friendRooms list is skipped. Each friend room's profile field is overwritten with
        // the looked-up profile core for its friendId.
        if (listResult.friendRooms != null) {
            for (ChatRoomListResult.FriendRoom friendRoom : listResult.friendRooms) {
                friendRoom.profile = RelationUtils.findProfileCore(friendRoom.friendId, true, true);
            }
        }
    }

    /**
     * 加载房主与麦上人的资料，并填充头像
     */
    private List<UserProfile> loadSeatProfiles(ChatRoomListResult listResult) {
        // Returns null, not an empty list, when there are no chat rooms. That null is what
        // loadChatRoomInfo passes to setFriends.
        if (listResult == null || listResult.chatRooms == null || listResult.chatRooms.isEmpty()) {
            return null;
        }
        // Ids are collected in room order without deduplication. For example, a room with owner 10
        // and mic users [11, 10] adds 10, 11, 10.
        List<Long> tmp = new ArrayList<>();
        for (ChatRoomInfo info : listResult.chatRooms) {
            if (info != null) {
                tmp.add(info.ownerUid);
                if (info.linkmicPlayerUids != null) {
                    tmp.addAll(info.linkmicPlayerUids);
                }
            }
        }
        // Only cached profiles are read, so the returned list may be shorter than the id list.
        List<UserProfile> list = RelationUtils.getCachedProfileList(tmp);
        if (list != null && !list.isEmpty()) {
            for (UserProfile profile : list) {
                // Each profile's avatar is set to the URL that ResourceUrlConfig builds from the
                // profile's display name with type 1.
                profile.setAvatar(ResourceUrlConfig.getUrlWithType(RelationUtils.getDisplayName(profile.getProfileCore()), 1));
            }
        }
        return list;
    }

    /**
     * True only while the weak reference still points at a live view.
     */
    private boolean isViewAttached() {
        return view != null && view.get() != null;
    }
}
