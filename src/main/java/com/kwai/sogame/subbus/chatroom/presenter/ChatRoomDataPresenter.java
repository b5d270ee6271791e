/*
 * Loads chat-room data for a promotion view. Each public loader first checks that the view is
 * still referenced, runs its work inside an Observable on the io scheduler, binds it to the view's
 * lifecycle up to DESTROY, and delivers on the main thread. The view is held only through a
 * WeakReference, so isViewAlive is checked before starting and again in each callback, because the
 * view can be collected while the background work runs. loadRoomDetail adds friend-room profiles
 * and owner and mic-player profiles to the fetched list before emitting it. It also turns a null
 * response into an error result, so a live view gets showPromotionList on both paths.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.clogic.base.GlobalData;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomBiz;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomListResult;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomPermissionData;
import com.kwai.sogame.subbus.chatroom.iview.ChatRoomPromotionView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

public class ChatRoomDataPresenter {
    /**
     * Holds the view weakly; a null get() means the view has been collected, and every entry point
     * and callback treats that as "do nothing".
     */
    WeakReference<ChatRoomPromotionView> viewRef;

    public ChatRoomDataPresenter(ChatRoomPromotionView viewRef) {
        this.viewRef = new WeakReference<>(viewRef);
    }

    /**
     * Fetches the list for roomId and emits the PbResult unchanged when it is non-null, even if it
     * carries a failure code; only a null response takes the error path.
     */
    public void loadRoomDetail(final long roomId) {
        if (!isViewAlive()) {
            return;
        }
        Observable
                .create(new ObservableOnSubscribe<PbResult<ChatRoomListResult>>() {
                    @Override
                    public void subscribe(ObservableEmitter<PbResult<ChatRoomListResult>> resultSubscriber) throws Exception {
                        PbResult<ChatRoomListResult> boundary = ChatRoomBiz.getChatRoomList(roomId, 20);

                        if (boundary != null) {
                            // Enrichment runs only when data is present; a non-null result without
                            // data is still emitted as is.
                            if (boundary.getData() != null) {
                                ChatRoomListResult chatRoomList = boundary.getData();
                                // Both lookups run inside subscribe, so they happen on the io
                                // scheduler before the result reaches the main thread. setFriends
                                // receives null when the list has no chat rooms.
                                fillMemberInfo(chatRoomList);
                                final List<UserProfile> profileList = fetchProfiles(chatRoomList);
                                chatRoomList.setFriends(profileList);
                            }
                            // Skipping emission after disposal keeps signals from going out once
                            // the lifecycle binding has ended the stream.
                            if (!resultSubscriber.isDisposed()) {
                                resultSubscriber.onNext(boundary);
                                resultSubscriber.onComplete();
                            }
                        } else {
                            if (!resultSubscriber.isDisposed()) {
                                // The Throwable carries no detail; the error consumer ignores it
                                // and builds its own result.
                                resultSubscriber.onError(new Throwable());
                            }
                        }
                    }
                })
                .subscribeOn(RxSchedulers.io())
                .compose(viewRef.get().bindLifecycle(ActivityEvent.DESTROY))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Consumer<PbResult<ChatRoomListResult>>() {
                    @Override
                    public void accept(PbResult<ChatRoomListResult> result) throws Exception {
                        // Checked again because the view may have been collected during the
                        // background fetch.
                        if (isViewAlive()) {
                            viewRef.get().showPromotionList(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewAlive()) {
                            // Error code -2 and the common_response_null string let the view
                            // handle failure through the same showPromotionList call it uses for
                            // success.
                            PbResult<ChatRoomListResult> result = new PbResult<>();
                            result.setErrorCode(-2);
                            result.setMessage(GlobalData.app().getString(R.string.common_response_null));
                            viewRef.get().showPromotionList(result);
                        }
                    }
                });
    }

    public void loadRoomPage() {
        if (!isViewAlive()) {
            return;
        }
        // The source and error consumer take this presenter, and a successful PbResult is handed
        // to showError as it arrives.
        Observable.create(new CurrentRoomSource2(this))
                .subscribeOn(RxSchedulers.io())
                .compose(viewRef.get().bindLifecycle(ActivityEvent.DESTROY))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Consumer<PbResult>() {
                    @Override
                    public void accept(PbResult result) throws Exception {
                        if (isViewAlive()) {
                            viewRef.get().showError(result);
                        }
                    }
                }, new ChatRoomErrorConsumer(this));
    }

    public void loadRoomList() {
        if (!isViewAlive()) {
            return;
        }
        // Only a success consumer is attached here; emissions go to the PromotionListConsumer
        // built around this presenter.
        Observable.create(new PromotionListSource(this))
                .subscribeOn(RxSchedulers.io())
                .compose(viewRef.get().bindLifecycle(ActivityEvent.DESTROY))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new PromotionListConsumer(this));
    }

    public void loadCurrentRoom() {
        if (!isViewAlive()) {
            return;
        }
        Observable
                .create(new ObservableOnSubscribe<ChatRoomPermissionData>() {
                    @Override
                    public void subscribe(ObservableEmitter<ChatRoomPermissionData> subscriber) throws Exception {
                        // Permission data is emitted only when the result is non-null, successful
                        // and has data; any other outcome becomes an error.
                        PbResult<ChatRoomPermissionData> permissionCheck = ChatRoomBiz.verifyChatRoomPermission();
                        // The disposal check wraps both branches, so neither onNext nor onError is
                        // sent after disposal.
                        if (!subscriber.isDisposed()) {
                            if (permissionCheck != null && permissionCheck.isSuccess() && permissionCheck.getData() != null) {
                                subscriber.onNext(permissionCheck.getData());
                                subscriber.onComplete();
                            } else {
                                subscriber.onError(new Throwable());
                            }
                        }
                    }
                })
                .subscribeOn(RxSchedulers.io())
                .compose(viewRef.get().bindLifecycle(ActivityEvent.DESTROY))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new RoomInfoConsumer(this), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewAlive()) {
                            // On failure the view is still called, with a null permission object;
                            // the cast fixes the argument type for the null.
                            viewRef.get().showPromotion((ChatRoomPermissionData) null);
                        }
                    }
                });
    }

    /**
     * Mutates the list in place, setting each friend room's profile from findProfileCore by
     * friendId. A null friendRooms list is skipped.
     */
    private void fillMemberInfo(ChatRoomListResult chatRoomList) {
        if (chatRoomList.friendRooms != null) {
            for (ChatRoomListResult.FriendRoom section : chatRoomList.friendRooms) {
                section.profile = RelationUtils.findProfileCore(section.friendId, true, true);
            }
        }
    }

    /**
     * Returns null for a null list or an empty or null chatRooms. Otherwise it gathers each
     * non-null room's owner uid followed by its mic-player uids, without removing duplicates. For
     * example, owner 1 with players [2,3] and owner 2 give [1,2,3,2]. It then looks those uids up
     * in the cached profile list and updates each returned profile's avatar.
     */
    final List<UserProfile> fetchProfiles(ChatRoomListResult list) {
        if (list == null || list.chatRooms == null || list.chatRooms.isEmpty()) {
            return null;
        }
        List<Long> profiles = new ArrayList<>();
        for (ChatRoomInfo info : list.chatRooms) {
            if (info != null) {
                profiles.add(info.ownerUid);
                if (info.linkmicPlayerUids != null) {
                    profiles.addAll(info.linkmicPlayerUids);
                }
            }
        }
        List<UserProfile> userProfiles = RelationUtils.getCachedProfileList(profiles);
        if (userProfiles != null && !userProfiles.isEmpty()) {
            for (UserProfile profile : userProfiles) {
                profile.setAvatar(ImageUrlResolver.getUrlWithSize(RelationUtils.getDisplayName(profile.getProfileCore()), 1));
            }
        }
        return userProfiles;
    }

    /**
     * True only while the presenter holds a reference and the view has not been collected.
     */
    final boolean isViewAlive() {
        return viewRef != null && viewRef.get() != null;
    }
}
