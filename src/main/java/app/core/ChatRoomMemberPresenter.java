/*
 * Feeds a ChatRoomShareView with a friend list, an invite result and third-party share info, each
 * fetched off the main thread and delivered on SchedulerProvider.mainThread(). loadMemberStatuses
 * builds three maps keyed by the current friend ids: profiles, online statuses, and whether each
 * friend is already in memberIds. A three-argument combiner merges these maps into a sorted
 * ChatRoomMemberOrder list for onMembersLoaded. checkRoomMembership sends the member ids for a
 * room through ChatRoomBiz2.inviteChatRoom and reports a plain boolean. fetchThirdPartyShareInfo
 * looks up share info by key and either package name or platform type, then reports it, or null on
 * failure, together with the platform name.
 */
package app.core;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.enums.ThirdPlatformTypeEnum;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.PushManager2;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMemberOrder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import app.core.ceo;
import app.core.ceq;

public class ChatRoomMemberPresenter {
    /**
     * Weak, so the view can be collected mid-request. Every callback checks get() before using it.
     */
    private WeakReference<ChatRoomShareView> view;

    public ChatRoomMemberPresenter(ChatRoomShareView view) {
        this.view = new WeakReference<>(view);
    }

    /**
     * 拉取房间成员状态并进行排序
     * @param memberIds 成员Id列表
     */
    @SuppressLint("CheckResult")
    public void loadMemberStatuses(List<Long> memberIds) {
        if (this.view == null || this.view.get() == null) {
            return;
        }
        // Friend ids are read once on the calling thread and shared by all three sources and the
        // combiner, so every map is indexed by the same set of ids.
        List<Long> friendIds = RelationUtils.getFriendIds();
        Observable<LongSparseArray<UserProfile>> friendProfileObservable = Observable.create(new ObservableOnSubscribe<LongSparseArray<UserProfile>>() {
            @Override
            public void subscribe(ObservableEmitter<LongSparseArray<UserProfile>> emitter) throws Exception {
                List<UserProfile> profiles = RelationUtils.getFriendProfiles(friendIds);
                // Emits only when at least one profile came back. With a null or empty result,
                // this source emits no map.
                if (profiles != null && profiles.size() > 0) {
                    LongSparseArray<UserProfile> profilesArray = new LongSparseArray<>();
                    for (UserProfile profile : profiles) {
                        if (profile != null) {
                            // Keyed by user id so the combiner can look profiles up per friend id.
                            // A later profile with the same id replaces the earlier one.
                            profilesArray.put(profile.getUserId(), profile);
                        }
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onNext(profilesArray);
                        emitter.onComplete();
                    }
                }
            }
        }).c(SchedulerProvider.io());

        Observable<LongSparseArray<OnlineStatus>> onlineStatusObservable = Observable.create(new ObservableOnSubscribe<LongSparseArray<OnlineStatus>>() {
            @Override
            public void subscribe(ObservableEmitter<LongSparseArray<OnlineStatus>> emitter) throws Exception {
                // Statuses are requested for the same friend ids. As with profiles, a null or
                // empty result emits nothing.
                List<OnlineStatus> statuses = RelationUtils.getOnlineStatuses(friendIds);
                if (statuses != null && statuses.size() > 0) {
                    LongSparseArray<OnlineStatus> statusArray = new LongSparseArray<>();
                    for (OnlineStatus status : statuses) {
                        if (status != null) {
                            statusArray.put(status.getUserId(), status);
                        }
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onNext(statusArray);
                        emitter.onComplete();
                    }
                }
            }
        }).c(SchedulerProvider.io());

        Observable<LongSparseArray<Boolean>> membershipObservable = Observable.create(new ObservableOnSubscribe<LongSparseArray<Boolean>>() {
            @Override
            public void subscribe(ObservableEmitter<LongSparseArray<Boolean>> emitter) throws Exception {
                // Every friend id gets an entry, true or false. memberIds must be non-null by the
                // time this runs.
                LongSparseArray<Boolean> membershipArray = new LongSparseArray<>();
                // With null friendIds, this source emits nothing.
                if (friendIds != null) {
                    for (long friendId : friendIds) {
                        boolean isMember = false;
                        // Linear scan of memberIds for each friend, so cost grows with friends
                        // times members. Example: friendIds [1, 2, 3] and memberIds [2] yield {1:
                        // false, 2: true, 3: false}.
                        for (long memberId : memberIds) {
                            if (friendId == memberId) {
                                isMember = true;
                                break;
                            }
                        }
                        membershipArray.put(friendId, isMember);
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onNext(membershipArray);
                        emitter.onComplete();
                    }
                }
            }
        }).c(SchedulerProvider.computation());

        Observable.b(
                friendProfileObservable,
                onlineStatusObservable,
                membershipObservable,
                new ceq<LongSparseArray<UserProfile>, LongSparseArray<OnlineStatus>, LongSparseArray<Boolean>, List<ChatRoomMemberOrder>>() {
                    @Override
                    public List<ChatRoomMemberOrder> a(LongSparseArray<UserProfile> friendProfilesArray, LongSparseArray<OnlineStatus> friendStatusArray, LongSparseArray<Boolean> membershipArray) throws Exception {
                        List<ChatRoomMemberOrder> outList = new ArrayList<>(friendIds.size());
                        for (long friendId : friendIds) {
                            // A friend is kept only if both a profile and a status exist for it.
                            // For example, with statuses for 1 and 2 only, friend 3 is dropped
                            // even though its membership flag is present.
                            UserProfile profile = friendProfilesArray.get(friendId);
                            OnlineStatus status = friendStatusArray.get(friendId);
                            // Unboxing relies on the membership map holding an entry for every
                            // friend id, which the membership source guarantees for the same
                            // friendIds.
                            boolean isMember = membershipArray.get(friendId);
                            if (profile != null && status != null) {
                                outList.add(new ChatRoomMemberOrder(profile, status, isMember));
                            }
                        }
                        // The final order is defined by ChatRoomMemberOrder's natural ordering.
                        // Insertion order follows friendIds only until this sort.
                        Collections.sort(outList);
                        return outList;
                    }
                }).c(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .a(this.view.get().bindToLifecycle())
                .j(new ceo() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onMembersLoaded((List<ChatRoomMemberOrder>) o);
                    }

                    public void onMembersLoaded(List<ChatRoomMemberOrder> result) throws Exception {
                        // Rechecks the weak view because it may have been collected while the maps
                        // were loading.
                        if (ChatRoomMemberPresenter.this.view != null && ChatRoomMemberPresenter.this.view.get() != null) {
                            ChatRoomMemberPresenter.this.view.get().onMembersLoaded(result);
                        }
                    }
                });
    }


    /**
     * 提交房间成员列表并回调请求是否成功
     * @param roomId 聊天房间Id
     * @param memberIds 成员Id列表
     */
    @SuppressLint("CheckResult")
    public void checkRoomMembership(String roomId, List<Long> memberIds) {
        if (this.view == null || this.view.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // The request sent is ChatRoomBiz2.inviteChatRoom with the given room and member
                // ids. Its PbResult is reduced to a single boolean.
                PbResult res = ChatRoomBiz2.inviteChatRoom(roomId, memberIds);
                if (!emitter.isDisposed()) {
                    // False for both a null result and an unsuccessful one, so the view cannot
                    // tell a missing response from a rejected request. A value is emitted on every
                    // call unless the emitter is disposed.
                    boolean isMember = res != null && res.isSuccess();
                    emitter.onNext(isMember);
                    emitter.onComplete();
                }
            }
        }).c(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .a(this.view.get().bindToLifecycle())
                .j(new ceo() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onMembershipChecked((Boolean) o);
                    }

                    public void onMembershipChecked(Boolean isMember) throws Exception {
                        if (ChatRoomMemberPresenter.this.view != null && ChatRoomMemberPresenter.this.view.get() != null) {
                            ChatRoomMemberPresenter.this.view.get().onMembershipChecked(isMember);
                        }
                    }
                });
    }

    /**
     * thirdPlatform is resolved by ThirdPlatformTypeEnum.fromName. A non-empty packageName selects
     * the lookup by source instead of by type, and sharedKey is used by both lookups.
     */
    @SuppressLint("CheckResult")
    public void fetchThirdPartyShareInfo(final String thirdPlatform,final String packageName, final String sharedKey) {
        if (this.view == null || this.view.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<ThirdPartyShareInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ThirdPartyShareInfo> emitter) throws Exception {
                ThirdPartyShareInfo shareInfo = null;
                ThirdPlatformTypeEnum type = ThirdPlatformTypeEnum.fromName(thirdPlatform);
                // A non-empty package name uses the lookup by key and source package, still
                // passing the resolved type. An empty or null package name uses the lookup by key
                // and type alone.
                if (!TextUtils.isEmpty(packageName)) {
                    shareInfo = PushManager2.getInstance().getShareInfoByKeyAndSource(sharedKey, packageName, type);

                } else {
                    shareInfo = PushManager2.getInstance().getShareInfoByKeyAndType(sharedKey, type);
                }
                if (!emitter.isDisposed()) {
                    if (shareInfo != null) {
                        emitter.onNext(shareInfo);
                        emitter.onComplete();
                    } else {
                        // A missing share info is raised as a NullPointerException so it reaches
                        // the error consumer rather than the success one.
                        emitter.onError(new NullPointerException("3rd party share info is Null!"));
                    }
                }
            }
        }).c(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .a(this.view.get().bindToLifecycle())
                .b(new ceo() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onShareInfoLoaded((ThirdPartyShareInfo) o);
                    }

                    public void onShareInfoLoaded(ThirdPartyShareInfo shareInfo) throws Exception {
                        if (ChatRoomMemberPresenter.this.view != null && ChatRoomMemberPresenter.this.view.get() != null) {
                            // thirdPlatform is passed back so the view knows which platform the
                            // info belongs to.
                            ChatRoomMemberPresenter.this.view.get().onShareInfoLoaded(shareInfo,thirdPlatform);
                        }
                    }
                }, new ceo() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        // Logs the error, then the view gets onShareInfoLoaded(null,
                        // thirdPlatform), so a null shareInfo is the failure signal. If the view
                        // is already gone, even the log is skipped.
                        if (ChatRoomMemberPresenter.this.view != null && ChatRoomMemberPresenter.this.view.get() != null) {
                            Logger.logException(throwable);
                            ChatRoomMemberPresenter.this.view.get().onShareInfoLoaded(null,thirdPlatform);
                        }
                    }
                });
    }
}
