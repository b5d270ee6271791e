/*
 * Drives a chat-room share view in three ways: building the friend invite list, submitting
 * invites, and fetching third-party share info. Each method returns at once if the view is gone,
 * does its work on a background scheduler, observes on the main thread, and binds to the view's
 * lifecycle. Each callback re-checks the WeakReference before touching the view. loadMemberList
 * joins three per-uid lookups with zip, so the list is built only after profiles, online statuses
 * and room-membership flags have each produced one value.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.PushDispatcher;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.enums.ThirdPlatformTypeEnum;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomBiz;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomInviteItem;
import com.kwai.sogame.subbus.chatroom.iview.ChatRoomShareView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;

public class ChatRoomMemberPresenter {
    /**
     * Weak reference to the share view; a null get() makes every entry point and callback return
     * without acting.
     */
    WeakReference<ChatRoomShareView> viewRef;

    public ChatRoomMemberPresenter(ChatRoomShareView viewRef) {
        this.viewRef = new WeakReference<>(viewRef);
    }

    @SuppressLint("CheckResult")
    public void loadMemberList(List<Long> currents) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // Friend ids are read once on the calling thread and captured by all three sources and the
        // combiner, so every stage sees the same list.
        final List<Long> friendIds = RelationUtils.getFriendIds();
        // zip waits for exactly one item from each source. If a source emits nothing, for example
        // when there are no local profiles, no combined list is produced and showShareList is not
        // called.
        Observable.zip(
                Observable.create(new ObservableOnSubscribe<LongSparseArray<UserProfile>>() {
                    @Override
                    public void subscribe(ObservableEmitter<LongSparseArray<UserProfile>> emitter) throws Exception {
                        List<UserProfile> boundaryFromDB = RelationUtils.getLocalProfileDataList(friendIds);

                        if (boundaryFromDB != null && boundaryFromDB.size() > 0) {
                            // Keying by uid lets the combiner look up each friend's profile
                            // directly; null entries are dropped.
                            LongSparseArray<UserProfile> sparseArray = new LongSparseArray<>();
                            for (UserProfile entity : boundaryFromDB) {
                                if (entity != null) {
                                    sparseArray.put(entity.getUid(), entity);
                                }
                            }
                            if (!emitter.isDisposed()) {
                                emitter.onNext(sparseArray);
                                emitter.onComplete();
                            }
                        }
                    }
                }).subscribeOn(RxSchedulers.io()),

                Observable.create(new ObservableOnSubscribe<LongSparseArray<OnlineStatus>>() {
                    @Override
                    public void subscribe(ObservableEmitter<LongSparseArray<OnlineStatus>> emitter) throws Exception {
                        // The statuses come from fetchAndPostOnlineStatus for the same friend ids
                        // and are keyed by uid the same way as the profiles.
                        List<OnlineStatus> statusList = RelationUtils.fetchAndPostOnlineStatus(friendIds);
                        if (statusList != null && statusList.size() > 0) {
                            LongSparseArray<OnlineStatus> sparseArray = new LongSparseArray<>();
                            for (OnlineStatus entity : statusList) {
                                if (entity != null) {
                                    sparseArray.put(entity.getUid(), entity);
                                }
                            }
                            if (!emitter.isDisposed()) {
                                emitter.onNext(sparseArray);
                                emitter.onComplete();
                            }
                        }
                    }
                }).subscribeOn(RxSchedulers.io()),

                Observable.create(new ObservableOnSubscribe<LongSparseArray<Boolean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<LongSparseArray<Boolean>> emitter) throws Exception {
                        // Each friend id is marked by a linear scan of currents. For example,
                        // friends [5,7] with currents [7] give {5:false, 7:true}. This source
                        // emits only when friendIds is non-null.
                        LongSparseArray<Boolean> status = new LongSparseArray<>();
                        if (friendIds != null) {
                            for (long uid : friendIds) {
                                boolean exist = false;
                                for (Long id : currents) {
                                    if (uid == id) {
                                        exist = true;
                                        break;
                                    }
                                }
                                status.put(uid, exist);
                            }
                            if (!emitter.isDisposed()) {
                                emitter.onNext(status);
                                emitter.onComplete();
                            }
                        }
                    }
                }).subscribeOn(RxSchedulers.computation()),

                new Function3
                        <LongSparseArray<UserProfile>,
                                LongSparseArray<OnlineStatus>,
                                LongSparseArray<Boolean>,
                                List<ChatRoomInviteItem>>() {
                    @Override
                    public List<ChatRoomInviteItem> apply(LongSparseArray<UserProfile> t,
                                                          LongSparseArray<OnlineStatus> t2,
                                                          LongSparseArray<Boolean> t3) throws Exception {
                        // Walks friendIds in order and keeps only uids that have both a profile
                        // and an online status. Each kept item is tagged with its membership flag,
                        // and the result is sorted by ChatRoomInviteItem's natural ordering.
                        List<ChatRoomInviteItem> members = new ArrayList<>(friendIds.size());
                        for (long uid : friendIds) {
                            UserProfile userProfile = t.get(uid);
                            OnlineStatus status = t2.get(uid);
                            boolean isCurrent = t3.get(uid);
                            if (userProfile != null && status != null) {
                                members.add(new ChatRoomInviteItem(userProfile, status, isCurrent));
                            }
                        }
                        Collections.sort(members);
                        return members;
                    }
                })
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new Consumer<List<ChatRoomInviteItem>>() {
                    // Runs on the main thread; the list goes to the view only if it still exists.
                    public void accept(List<ChatRoomInviteItem> members) throws Exception {
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        viewRef.get().showShareList(members);
                    }
                });
    }

    /**
     * 提交 uid 列表，并把请求是否成功回调给界面
     *
     * @param thirdId    聊天室id
     * @param followList uid 列表
     */
    @SuppressLint("CheckResult")
    public void loadFollowStatus(final String thirdId, final List<Long> followList) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Any response, including null, is reduced to one boolean: true only for a
                // non-null successful result.
                PbResult boundaryFromNet = ChatRoomBiz.inviteChatRoom(thirdId, followList);
                if (!emitter.isDisposed()) {
                    emitter.onNext(boundaryFromNet != null && boundaryFromNet.isSuccess());
                    emitter.onComplete();
                }
            }
        })
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean onlineStatus) throws Exception {
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        // The invite outcome is passed to setRefreshing.
                        viewRef.get().setRefreshing(onlineStatus);
                    }
                });

    }

    /**
     * 加载第三方分享数据并回调给界面
     *
     * @param platformCode 分享的平台
     * @param title        分享标题
     * @param thirdId      分享引用id
     */
    @SuppressLint("CheckResult")
    public void loadShareInfo(final String platformCode, final String title, final String thirdId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<ThirdPartyShareInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ThirdPartyShareInfo> emitter) throws Exception {
                ThirdPartyShareInfo info;
                // A non-empty title selects the titled share request; otherwise the room share
                // request is used. Both parse the platform from the same code.
                if (!TextUtils.isEmpty(title)) {
                    info = PushDispatcher.getInstance().fetchShareInfoWithTitle(thirdId, title,
                            ThirdPlatformTypeEnum.parsePlatformType(platformCode));
                } else {
                    info = PushDispatcher.getInstance().fetchRoomShareInfo(thirdId,
                            ThirdPlatformTypeEnum.parsePlatformType(platformCode));
                }
                if (!emitter.isDisposed()) {
                    if (info != null) {
                        emitter.onNext(info);
                        emitter.onComplete();
                    } else {
                        // A null share info becomes an error, so the error consumer logs it and
                        // calls showShareResult with null.
                        emitter.onError(new NullPointerException("3rd party share info is Null!"));
                    }
                }
            }
        })
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new Consumer<ThirdPartyShareInfo>() {
                    @Override
                    public void accept(ThirdPartyShareInfo info) throws Exception {
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        // The original platformCode goes back with the result, so the view knows
                        // which platform the info belongs to.
                        viewRef.get().showShareResult(info, platformCode);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        Logger.logThrowable(throwable);
                        // Failure still calls the view with the same platformCode and a null info,
                        // so the view can finish the share attempt on both paths.
                        viewRef.get().showShareResult(null, platformCode);
                    }
                });
    }

}
