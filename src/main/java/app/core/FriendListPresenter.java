/*
 * Feeds a weakly held FriendListView2 with friend data from several sources. refresh starts four
 * loads: cached friend profiles go to the view at once, while friends, online statuses and medal
 * data are fetched inside RxJava observables observed on the main scheduler, with friends and
 * medal data reaching the view as uid-keyed maps. Two main-thread event-bus handlers rerun refresh
 * on a friend change and turn a status event into a uid-keyed map for the view. Each delivery
 * first checks the view is still reachable, since the weak reference can be cleared at any time.
 */
package app.core;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.relation.FriendManager;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.friend.data.FriendExtraInfo;
import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.profile.ProfileService;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.event.OnlineStatusEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendListPresenter {

    private static final String TAG = "FriendListPresenter";
    /**
     * Weak so the presenter does not keep the view alive; get() returns null once the view is
     * collected.
     */
    private WeakReference<FriendListView2> viewRef;

    public FriendListPresenter(FriendListView2 view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Only the profile load is synchronous; the other three deliver through observables, so their
     * results can arrive later and in no fixed order.
     */
    public void refresh() {
        loadFriendProfiles();
        loadFriends();
        loadOnlineStatuses();
        loadFriendRelations();
    }

    private void loadFriendProfiles() {
        List<UserProfile> list = FriendCacheManager.getInstance().getFriendProfileList();
        // A null cache list is passed to the view as null, whereas an empty list yields an empty
        // result list.
        if (list != null) {
            List<FriendExtraInfo> result = new ArrayList<>(list.size());

            for (UserProfile profile : list) {
                FriendExtraInfo info = new FriendExtraInfo();
                info.setProfile(profile);
                info.setUid(profile.getUid());
                result.add(info);
            }

            if (isViewAttached()) {
                viewRef.get().showFriendList(result);
            }
        } else {
            Logger.d(TAG, "getFriendProfiles null");
            if (isViewAttached()) {
                viewRef.get().showFriendList((List<FriendExtraInfo>)null);
            }
        }
    }

    public void loadFriends() {
        // Returned early because the chain below calls viewRef.get().lifecycleProvider(), which
        // would throw on a collected view.
        if(!isViewAttached()) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Friend[]>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<Friend[]> e) throws Exception {
                // A null or empty array emits nothing and only completes, so showFriendMap is not
                // called at all.
                Friend[] data = FriendApi.loadFriends();
                if (data != null && data.length > 0) {
                    e.onNext(data);
                }
                e.onComplete();
            }
        }).c(SchedulerProvider.ioScheduler()).observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().lifecycleProvider())
                .j(new ResultConsumer<Friend[]>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // accept receives a plain Object, so it casts to Friend[] and forwards to
                        // the typed onResult.
                        onResult((Friend[]) o);
                    }

                    public void onResult(@NonNull Friend[] friends) throws Exception {
                        if (friends != null) {
                            // Keyed by uid, so a repeated uid keeps the last friend; e.g. uids 7,
                            // 9, 7 give two entries with key 7 holding the third element.
                            Map<Long, Friend> result = new HashMap<>(friends.length);
                            for (Friend friend : friends) {
                                result.put(friend.getUid(), friend);
                            }
                            // Checked again because the view may have been collected while the
                            // fetch ran.
                            if (isViewAttached()) {
                                viewRef.get().showFriendMap(result);
                            }
                        }
                    }
                });
    }

    private void loadOnlineStatuses() {
        if (!isViewAttached()) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<OnlineStatus>>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<List<OnlineStatus>> e) throws Exception {
                // Statuses are requested for the cached friend ids; a null or empty answer emits
                // nothing.
                List<OnlineStatus> list = ProfileService.getOnlineStatuses(
                        FriendCacheManager.getInstance().getFriendIds());
                if (list != null && !list.isEmpty()) {
                    e.onNext(list);
                }
                e.onComplete();
            }
        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().lifecycleProvider())
                .j(new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onResult((List) o);
                    }

                    public void onResult(@NonNull List<OnlineStatus> list) throws Exception {
                        // The fetched statuses are not used here.
                    }
                });
    }

    private void loadFriendRelations() {
        if (!isViewAttached()) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<UserMedalData>>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<List<UserMedalData>> e) throws Exception {
                // Medal data is requested for the same cached friend ids; nothing is emitted for a
                // null or empty list.
                List<UserMedalData> list = FriendManager.getInstance().getMedalDataList(
                        FriendCacheManager.getInstance().getFriendIds());
                if (list != null && !list.isEmpty()) {
                    e.onNext(list);
                }
                e.onComplete();
            }
        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().lifecycleProvider())
                .j(new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onResult((List) o);
                    }

                    public void onResult(@NonNull List<UserMedalData> list) throws Exception {
                        if (list != null) {
                            Map<Long, UserMedalData> result = new HashMap<>(list.size());
                            for (UserMedalData medalData : list) {
                                // Indexed by the uid field; a later entry with a repeated uid
                                // replaces the earlier one.
                                result.put(medalData.uid, medalData);
                            }
                            if (isViewAttached()) {
                                viewRef.get().showFollowers(result);
                            }
                        }
                    }
                });
    }

    /**
     * Sorts the list in place and does nothing for null. When both profiles carry an online
     * status, equal last offline times fall back to tag order and unequal ones go through the
     * branches below; a profile with a status sorts before one without, and two without compare by
     * tag.
     */
    public void sortFriends(List<FriendExtraInfo> profileList) {
        if (profileList != null) {
            Collections.sort(profileList, new Comparator<FriendExtraInfo>() {
                @Override
                public int compare(FriendExtraInfo lhs, FriendExtraInfo rhs) {
                    if (lhs != null && rhs != null) {
                        UserProfile item1 = lhs.getProfile();
                        UserProfile item2 = rhs.getProfile();

                        if (item1.getOnlineStatus() != null && item2.getOnlineStatus() != null) {
                            if (item1.getOnlineStatus().getLastOfflineTime()
                                    == item2.getOnlineStatus().getLastOfflineTime()) {
                                return item1.getTag().compareTo(item2.getTag());
                            } else {
                                // Unequal times put the larger first; e.g. lhs 5 against rhs 10
                                // enters here and returns 1, placing lhs after rhs.
                                if (item1.getOnlineStatus().getLastOfflineTime()
                                        < item2.getOnlineStatus().getLastOfflineTime()) {
                                    // A time of -1 returns 1 like any other smaller time, so it
                                    // too sorts after the larger one.
                                    if (item1.getOnlineStatus().getLastOfflineTime() == -1L) {
                                        return 1;
                                    } else if (item1.getOnlineStatus().getLastOfflineTime() == 1L) {
                                        // A time of exactly 1 is placed first even though it is
                                        // smaller; e.g. lhs 1 against rhs 5 returns -1.
                                        return -1;
                                    }
                                    return 1;
                                } else {
                                    // Here lhs is larger and goes first unless rhs is exactly 1;
                                    // e.g. lhs 5 against rhs 1 returns 1, keeping the 1 ahead.
                                    if (item2.getOnlineStatus().getLastOfflineTime() == 1L) {
                                        return 1;
                                    }
                                    return -1;
                                }
                            }

                        } else if (item1.getOnlineStatus() != null) {
                            // Only lhs has a status, so it comes first; the next branch is the
                            // mirror case.
                            return -1;
                        } else if (item2.getOnlineStatus() != null) {
                            return 1;
                        }

                        return item1.getTag().compareTo(item2.getTag());
                    }
                    // A null element compares equal to anything.
                    return 0;
                }
            });
        }
    }

    private boolean isViewAttached() {
        // viewRef is assigned only in the constructor; get() turns null once the view is
        // collected.
        return viewRef != null && viewRef.get() != null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendChangeEvent event) {
        if (!isViewAttached()) {
            return;
        }

        // Any non-null friend change reloads all four sources through refresh rather than patching
        // the current data.
        if (event != null) {
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnlineStatusEvent ev) {
        if (!isViewAttached()) {
            return;
        }

        // Built straight from the event without a fetch; a repeated user id keeps the last status,
        // and a null status list is ignored.
        if (ev != null && ev.statuses != null) {
            Map<Long, OnlineStatus> result = new HashMap<>(ev.statuses.size());
            for (OnlineStatus status : ev.statuses) {
                result.put(status.getUserId(), status);
            }
            viewRef.get().showOnlineStatus(result);
        }
    }
}
