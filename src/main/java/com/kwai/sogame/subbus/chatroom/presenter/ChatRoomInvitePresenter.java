/*
 * Loads the friends a user can invite to a chat room, sends room invites and fetches third-party
 * share info, reporting each result to a bridge held only through a weak reference. requestData
 * runs three lookups on background schedulers and zips them into one sorted list: profiles from
 * the database, online statuses from the server, and whether each friend is already in the room.
 * Each public method returns early when the bridge is gone, delivers on the main thread, and
 * checks the bridge again before calling back. The methods share only the bridge reference, so
 * they can be called in any order.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.PushManager;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.enums.ThirdPlatformTypeEnum;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomBiz;
import com.kwai.sogame.subbus.chatroom.bridge.IChatRoomInviteBridge;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomInviteItemData;

import io.reactivex.functions.Consumer;
import io.reactivex.c.i;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatRoomInvitePresenter {
    /**
     * Weak so the presenter does not keep the bridge alive; any callback may find it cleared and
     * then silently does nothing.
     */
    WeakReference<IChatRoomInviteBridge> inviteBridgeWR;

    public ChatRoomInvitePresenter(IChatRoomInviteBridge inviteBridge) {
        this.inviteBridgeWR = new WeakReference<>(inviteBridge);
    }

    /**
     * 获取到所有好友
     */
    @SuppressLint("CheckResult")
    public void requestData(final List<Long> chatRoomMembers) {
        // With no live bridge there is nowhere to deliver results or bind the stream to, so no
        // work starts.
        if (inviteBridgeWR == null || inviteBridgeWR.get() == null) {
            return;
        }
        // The one friend-id list feeds all three lookups and the combiner, which keeps their keys
        // aligned.
        final List<Long> myAllFriends = RP.getMyAllFriends();
        if (myAllFriends == null) {
            // Reported at once on the calling thread, without starting the Rx chain.
            inviteBridgeWR.get().onFetchComplete(new ArrayList<ChatRoomInviteItemData>());
            return;
        }
        // zip emits once all three sources have each emitted; each source emits exactly one map,
        // so the bridge gets one list.
        Observable.zip(Observable.create(new ObservableOnSubscribe<LongSparseArray<Profile>>() {
            @Override
            public void subscribe(ObservableEmitter<LongSparseArray<Profile>> emitter) throws Exception {
                // Profiles are read from the local database, not from the server.
                List<Profile> profiles = RP.getUserProfilesFromDB(myAllFriends);
                // If there are no profiles, an empty map is emitted, so the combiner still runs.
                // The same holds for an empty status list below.
                LongSparseArray<Profile> profileList = new LongSparseArray<>();
                if (profiles != null && profiles.size() > 0) {
                    for (Profile profile : profiles) {
                        if (profile != null) {
                            // If two profiles share a user id, the later one overwrites the
                            // earlier in the map.
                            profileList.put((profile.getUserId()), profile);
                        }
                    }
                }
                // Skips emitting when the subscriber disposed while the lookup was running.
                if (!emitter.isDisposed()) {
                    emitter.onNext(profileList);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()),
                Observable.create(new ObservableOnSubscribe<LongSparseArray<OnlineStatus>>() {
                    @Override
                    public void subscribe(ObservableEmitter<LongSparseArray<OnlineStatus>> emitter) throws Exception {
                        // This is the one lookup that goes to the server, and it runs beside the
                        // database read.
                        List<OnlineStatus> onlineStatuses = RP.getOnlineStatusFromServer(myAllFriends);
                        LongSparseArray<OnlineStatus> onlineStatusList = new LongSparseArray<>();
                        if (onlineStatuses != null && onlineStatuses.size() > 0) {
                            for (OnlineStatus onlineStatus : onlineStatuses) {
                                if (onlineStatus != null) {
                                    onlineStatusList.put((onlineStatus.getUserId()), onlineStatus);
                                }
                            }
                        }
                        if (!emitter.isDisposed()) {
                            emitter.onNext(onlineStatusList);
                            emitter.onComplete();
                        }
                    }
                }).subscribeOn(RxHelper.getNetworkScheduler()),
                Observable.create(new ObservableOnSubscribe<LongSparseArray<Boolean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<LongSparseArray<Boolean>> emitter) throws Exception {
                        LongSparseArray<Boolean> cMemberList = new LongSparseArray<>();
                        if (myAllFriends != null) {
                            // Every friend id gets an entry, so the unboxing in the combiner never
                            // meets a missing key. Example: friends [1, 2, 3] and members [2] give
                            // {1: false, 2: true, 3: false}.
                            for (long userId : myAllFriends) {
                                boolean inChatRoom = false;
                                // A linear scan per friend, so cost grows with friends times
                                // members.
                                for (Long cUserId : chatRoomMembers) {
                                    if (userId == cUserId) {
                                        inChatRoom = true;
                                        break;
                                    }
                                }
                                cMemberList.put(userId, inChatRoom);
                            }
                            if (!emitter.isDisposed()) {
                                emitter.onNext(cMemberList);
                                emitter.onComplete();
                            }
                        }
                    }
                }).subscribeOn(RxHelper.getIOScheduler()),
                new i<LongSparseArray<Profile>, LongSparseArray<OnlineStatus>, LongSparseArray<Boolean>, List<ChatRoomInviteItemData>>() {
                    // Walks the friend ids in their original order and looks up each one in the
                    // three maps.
                    @Override
                    public List<ChatRoomInviteItemData> apply(LongSparseArray<Profile> profileList,
                                                              LongSparseArray<OnlineStatus> onlineStatusList,
                                                              LongSparseArray<Boolean> cMemberList) throws Exception {
                        // Sized for the case where every friend has both a profile and a status.
                        List<ChatRoomInviteItemData> contacts = new ArrayList<>(myAllFriends.size());
                        for (long userId : myAllFriends) {
                            Profile profile = profileList.get(userId);
                            OnlineStatus onlineStatus = onlineStatusList.get(userId);
                            boolean inChatRoom = cMemberList.get(userId);
                            // A friend missing either a profile or an online status is dropped.
                            // Example: if friend 3 has no status entry, only friends 1 and 2 reach
                            // the list.
                            if (profile != null && onlineStatus != null) {
                                contacts.add(new ChatRoomInviteItemData(profile, onlineStatus, inChatRoom));
                            }
                        }
                        // The order is the natural ordering of ChatRoomInviteItemData, which the
                        // presenter does not define.
                        Collections.sort(contacts);
                        return contacts;
                    }
                }).b(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(inviteBridgeWR.get().<List<ChatRoomInviteItemData>>bindUntilEvent())
                .subscribe(new Consumer<List<ChatRoomInviteItemData>>() {
                    @Override
                    public void accept(List<ChatRoomInviteItemData> contacts) throws Exception {
                        // Checked again because the bridge may have been collected while the
                        // background work ran.
                        if (inviteBridgeWR == null || inviteBridgeWR.get() == null) {
                            return;
                        }
                        inviteBridgeWR.get().onFetchComplete(contacts);
                    }
                });

    }

    /**
     * Sends one invite request for all given friends and reports a single success flag.
     */
    @SuppressLint("CheckResult")
    public void inviteFriends(final String roomId, final List<Long> friendIds){
        if (inviteBridgeWR == null || inviteBridgeWR.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                GlobalPBParseResponse response = ChatRoomBiz.inviteChatRoom(roomId, friendIds);
                if(!emitter.isDisposed()) {
                    // A null response counts as failure, so the bridge always gets true or false,
                    // never null.
                    emitter.onNext(response != null && response.isSuccess());
                    emitter.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(inviteBridgeWR.get().<Boolean>bindUntilEvent())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                        if (inviteBridgeWR == null || inviteBridgeWR.get() == null) {
                            return;
                        }
                        inviteBridgeWR.get().onInviteFriendComplete(success);
                    }
                });
    }

    /**
     * Fetches share info for the given channel; the channel is also handed back to the bridge with
     * the result.
     */
    @SuppressLint("CheckResult")
    public void requestShareInfo(final String channel, final String gameId, final String chatRoomId) {
        if (inviteBridgeWR == null || inviteBridgeWR.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<ThirdPartyShareInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ThirdPartyShareInfo> emitter) throws Exception {
                ThirdPartyShareInfo shareInfo = null;
                // A non-empty gameId asks for a game share inside the room. A null or empty gameId
                // asks for a plain room share. Both map the channel name to a platform id.
                if (!TextUtils.isEmpty(gameId)) {
                    // 聊天室游戏分享信息
                    shareInfo = PushManager.getInstance().getChatRoomGameShareSync(
                            chatRoomId, gameId, ThirdPlatformTypeEnum.getPlatformId(channel));
                } else {
                    // 聊天室分享信息
                    shareInfo = PushManager.getInstance().getChatRoomShareSync(chatRoomId, ThirdPlatformTypeEnum.getPlatformId(channel));
                }
                if(!emitter.isDisposed()) {
                    // A null share result becomes an error rather than an empty stream, so the
                    // error consumer still calls back.
                    if (shareInfo != null) {
                        emitter.onNext(shareInfo);
                        emitter.onComplete();
                    }else {
                        emitter.onError(new NullPointerException("3rd party share info is Null!"));
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
        .compose(inviteBridgeWR.get().<ThirdPartyShareInfo>bindUntilEvent())
        .subscribe(new Consumer<ThirdPartyShareInfo>() {
            @Override
            public void accept(ThirdPartyShareInfo shareInfo) throws Exception {
                if (inviteBridgeWR == null || inviteBridgeWR.get() == null) {
                    return;
                }
                inviteBridgeWR.get().onFetchShareInfo(shareInfo, channel);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The bridge check comes before logging, so errors that arrive after the bridge is
                // gone are not logged.
                if (inviteBridgeWR == null || inviteBridgeWR.get() == null) {
                    return;
                }
                MyLog.e(throwable);
                // Failure reaches the bridge as a null share info with the same channel, so the
                // caller gets exactly one callback whether the fetch succeeds or fails.
                inviteBridgeWR.get().onFetchShareInfo(null, channel);
            }
        });
    }
}
