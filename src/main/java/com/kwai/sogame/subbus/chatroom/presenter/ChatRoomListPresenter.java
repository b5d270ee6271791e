/*
 * Loads chat room list screen data (room pages, a random room, banner promotions) off the main
 * thread and hands each result to a view bridge that is held only weakly. Every public method
 * follows the same order: it checks that the bridge is still alive, wraps a blocking call in an
 * Observable run on the network scheduler, and binds the chain to the activity's DESTROY event.
 * Results are then delivered on the main thread, and the bridge is checked again before each
 * callback. Before a room page is emitted, it is filled in place with friend profiles and with the
 * profiles of room owners and link-mic players.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.ResourceConfig;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.promotion.data.PromotionData;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.bridge.IChatRoomListBridge;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomBiz;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomListData;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChatRoomListPresenter {
    /**
     * Held weakly so a pending request does not keep the view alive; the reference can clear
     * between request and result, so each callback re-runs isValid.
     */
    WeakReference<IChatRoomListBridge> mActivityWr;
    /**
     * Page size sent with the score to ChatRoomBiz.getChatRoomList.
     */
    private static final int LIST_COUNT = 20;

    public ChatRoomListPresenter(IChatRoomListBridge iChatRoomListActivity) {
        mActivityWr = new WeakReference<>(iChatRoomListActivity);
    }

    public void getRoomList(final long score) {
        // This check also guards the chain below, which dereferences mActivityWr.get() to get the
        // lifecycle transformer.
        if (!isValid()) {
            return;
        }
        Observable<GlobalPBParseResponse<ChatRoomListData>> observable = Observable.create(
                new ObservableOnSubscribe<GlobalPBParseResponse<ChatRoomListData>>() {
                    @Override
                    public void subscribe(
                            ObservableEmitter<GlobalPBParseResponse<ChatRoomListData>> emitter) throws Exception {
                        // Runs on the network scheduler, so this call and the profile lookups
                        // after it never block the main thread.
                        GlobalPBParseResponse<ChatRoomListData> pbResponse = ChatRoomBiz
                                .getChatRoomList(score, LIST_COUNT);
                        // A response with null data is still emitted as a success; only a null
                        // response takes the error path.
                        if (pbResponse != null) {
                            if (pbResponse.getData() != null) {
                                final ChatRoomListData data = pbResponse.getData();
                                addFriendProfile(data);
                                data.setProfileList(getProfileList(data));
                            }
                            // The activity may have been destroyed while the request blocked, so
                            // nothing is emitted to a disposed emitter.
                            if (!emitter.isDisposed()) {
                                emitter.onNext(pbResponse);
                                emitter.onComplete();
                            }
                        } else {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new Throwable());
                            }
                        }
                    }
                });
        // The DESTROY binding ends the chain when the activity is destroyed, and observeOn moves
        // both consumers onto the main thread.
        observable.subscribeOn(RxHelper.getNetworkScheduler())
                .compose(mActivityWr.get().myBindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(RxHelper.getMainThreadScheduler())
                .subscribe(new Consumer<GlobalPBParseResponse<ChatRoomListData>>() {
                    @Override
                    public void accept(
                            GlobalPBParseResponse<ChatRoomListData> response)
                            throws Exception {
                        if (isValid()) {
                            mActivityWr.get().onGetRoomList(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isValid()) {
                            // Failures are turned into a response with error code -2 and the
                            // common_response_null message, so the view handles success and
                            // failure in the same onGetRoomList callback.
                            GlobalPBParseResponse<ChatRoomListData> response = new GlobalPBParseResponse<>();
                            response.setErrorCode(-2);
                            response.setMsg(GlobalData.app()
                                    .getString(R.string.common_response_null));
                            mActivityWr.get().onGetRoomList(response);
                        }
                    }
                });
    }

    public void getRandomChatRoom() {
        if (!isValid()) {
            return;
        }
        Observable<GlobalPBParseResponse> observable = Observable.create(
                new ObservableOnSubscribe<GlobalPBParseResponse>() {
                    @Override
                    public void subscribe(
                            ObservableEmitter<GlobalPBParseResponse> emitter) throws Exception {
                        GlobalPBParseResponse pbResponse = ChatRoomManager.getInstance()
                                .getRandomChatRoom();
                        // When the emitter is disposed, neither a value nor an error is emitted.
                        if (!emitter.isDisposed()) {
                            if (pbResponse != null) {
                                emitter.onNext(pbResponse);
                                emitter.onComplete();
                            }  else {
                                emitter.onError(new Throwable());
                            }
                        }
                    }
                });
        observable.subscribeOn(RxHelper.getNetworkScheduler())
                .compose(mActivityWr.get().myBindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(RxHelper.getMainThreadScheduler())
                .subscribe(new Consumer<GlobalPBParseResponse>() {
                    @Override
                    public void accept(
                            GlobalPBParseResponse response)
                            throws Exception {
                        if (isValid()) {
                            mActivityWr.get().onGetRandomChatRoom(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isValid()) {
                            // Failure is reported as a null response, so onGetRandomChatRoom must
                            // accept null.
                            mActivityWr.get().onGetRandomChatRoom(null);
                        }
                    }
                });
    }

    public void getBannerInfo(){
        if(!isValid()){
            return;
        }
        Observable<List<PromotionData>> observable = Observable.create(new ObservableOnSubscribe<List<PromotionData>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PromotionData>> emitter) throws Exception {
                GlobalPBParseResponse<PromotionData> pbResponse = ChatRoomBiz.getBannerPromotion();
                // Only a successful response with a non-null data list is emitted; any other
                // outcome emits nothing, so onGetBannerList only ever receives a non-null list.
                if(!emitter.isDisposed() && pbResponse != null && pbResponse.isSuccess() && pbResponse.getDataList() != null){
                    emitter.onNext(pbResponse.getDataList());
                    emitter.onComplete();
                }
            }
        });
        observable.subscribeOn(RxHelper.getNetworkScheduler())
                .compose(mActivityWr.get().myBindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(RxHelper.getMainThreadScheduler())
                .subscribe(new Consumer<List<PromotionData>>() {
                    @Override
                    public void accept(List<PromotionData> bannerList) throws Exception {
                        if(isValid()){
                            mActivityWr.get().onGetBannerList(bannerList);
                        }
                    }
                });
    }

    /**
     * Mutates data in place: each friend room gets the profile core returned by RP for its
     * friendId. It is called from inside subscribe, so the lookup runs on the network scheduler.
     */
    final void addFriendProfile(ChatRoomListData data) {
        if (data.friendRooms != null) {
            for (ChatRoomListData.FriendRoom friendRoom : data.friendRooms) {
                friendRoom.profileCore = RP
                        .getUserProfileCore(friendRoom.friendId, true, true);
            }
        }
    }

    /**
     * Collects, for each non-null room, the owner id followed by its link-mic player ids, then
     * fetches them in one server call. For example, rooms {owner 1, players [2,3]} and {owner 4,
     * players null} give ids [1,2,3,4]. Ids are not deduplicated, so an owner listed in two rooms
     * appears twice. The method returns null for null data or an empty room list.
     */
    final List<Profile> getProfileList(ChatRoomListData data) {
        if (data == null || data.chatRoomInfoList == null || data.chatRoomInfoList.isEmpty()) {
            return null;
        }
        List<Long> idList = new ArrayList<>();
        for (ChatRoomInfo info : data.chatRoomInfoList) {
            if (info != null) {
                idList.add(info.ownerId);
                if (info.linkMicPlayers != null) {
                    idList.addAll(info.linkMicPlayers);
                }
            }
        }
        List<Profile> profileList = RP.getUserCoreProfilesFromServer(idList);
        if (profileList != null && !profileList.isEmpty()) {
            for (Profile profile : profileList) {
                // Overwrites each profile's icon with a scaled URL of its display icon.
                profile.setIcon(ResourceConfig
                        .getScaledUrl(RP.getUserDisplayIcon(profile.getProfileCore()),
                                 1));
            }
        }
        return profileList;
    }

    /**
     * True only while the bridge has not been collected; every entry point and callback gates on
     * this.
     */
    final boolean isValid() {
        return mActivityWr != null && mActivityWr.get() != null;
    }
}
