/*
 * Gathers the data a friend list screen needs from several sources and pushes each piece to a
 * weakly held view bridge as soon as it is ready. initData first delivers friend profiles from the
 * in-memory cache synchronously. It then starts three background loads for Friend records, sort
 * info and medal data, and each load is turned into a map keyed by user id on the main thread.
 * These three loads run independently, so their callbacks can arrive in any order. A
 * FriendChangeEvent received on the main thread reruns the whole load, and a comparator helper
 * orders list items by online status and creation time.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.relation.RelationCreateWithOnlineTime;
import com.kwai.sogame.combus.relation.RelationManager;
import com.kwai.sogame.combus.relation.friend.bridge.IFriendListBridge;
import com.kwai.sogame.combus.relation.friend.biz.FriendBiz;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.friend.data.FriendItemInfo;
import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.friend.mgr.FriendInternalMgr;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.rx.RxHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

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
     * Every bridge call is preceded by isValid, because the referent may be collected at any time.
     */
    WeakReference<IFriendListBridge> weakReference;

    public FriendListPresenter(IFriendListBridge bridge) {
        weakReference = new WeakReference<>(bridge);
    }

    /**
     * Only the first step finishes before this returns: profiles are delivered at once, while the
     * other three results come back later on the main thread.
     */
    public void initData() {
        getFriendProfiles();
        getFriendSource();
        getFriendSortInfo();
        getFriendMedalData();
    }

    private void getFriendProfiles() {
        // Reads from the cache on the caller's thread, with no background scheduling.
        List<Profile> list = FriendInternalMgr.getInstance().getAllFriendsProfileInCache();
        List<FriendItemInfo> result = null;
        if (list != null) {
            // Each cached profile becomes one FriendItemInfo that carries the profile and its user
            // id.
            result = new ArrayList<>(list.size());
            for (Profile p : list) {
                FriendItemInfo f = new FriendItemInfo();
                f.setProfile(p);
                f.setUserId(p.getUserId());
                result.add(f);
            }
            if (isValid()) {
                weakReference.get().getFriendItemList(result);
            }
        } else {
            MyLog.w(TAG, "getFriendProfiles null");
            // When the cache returns null, the bridge receives null rather than an empty list.
            if (isValid()) {
                weakReference.get().getFriendItemList(null);
            }
        }
    }

    /**
     * Unlike the other three loaders, this one is public and runs on the IO scheduler rather than
     * the network one.
     */
    public void getFriendSource() {
        if (!isValid()) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<Friend[]>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Friend[]> e) throws Exception {
                Friend[] friends = FriendBiz.getAllFriends();
                // A null or empty result emits nothing, so the consumer never runs and the bridge
                // is not called.
                if (friends != null && friends.length > 0) {
                    e.onNext(friends);
                }

                e.onComplete();
            }
        })
                .subscribeOn(RxHelper.getIOScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(weakReference.get().bindLifecycle())
                .subscribe(new Consumer<Friend[]>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Friend[] friends) throws Exception {
                        if (friends != null) {
                            // Keyed by uid; if two records share a uid, the later one in the array
                            // wins.
                            Map<Long, Friend> friendMap = new HashMap<>(friends.length);
                            for (Friend f : friends) {
                                friendMap.put(f.getUid(), f);
                            }
                            if (isValid()) {
                                weakReference.get().getFriendSource(friendMap);
                            }
                        }
                    }
                });
    }

    /**
     * Looks up sort info for every cached friend id in one call on the network scheduler.
     */
    private void getFriendSortInfo() {
        if (!isValid()) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<List<RelationCreateWithOnlineTime>>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<List<RelationCreateWithOnlineTime>> e)
                    throws Exception {
                List<RelationCreateWithOnlineTime> list = FriendInternalMgr.getInstance()
                        .getSortInfo(FriendInternalMgr.getInstance().getAllFriendsId());
                // Emits only while still subscribed; a null list completes without any callback.
                if (!e.isDisposed()) {
                    if (list != null) {
                        e.onNext(list);
                    }
                    e.onComplete();
                }

            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(weakReference.get().bindLifecycle())
                .subscribe(new Consumer<List<RelationCreateWithOnlineTime>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull List<RelationCreateWithOnlineTime> relationCreateWithOnlineTimes) throws Exception {
                        // Checked before the map is built, whereas the other consumers check just
                        // before handing their map over.
                        if (!isValid()) {
                            return;
                        }
                        if (relationCreateWithOnlineTimes != null) {
                            Map<Long, RelationCreateWithOnlineTime> timeMap = new HashMap<>(relationCreateWithOnlineTimes.size());
                            for (RelationCreateWithOnlineTime r : relationCreateWithOnlineTimes) {
                                timeMap.put(r.getUserId(), r);
                            }
                            weakReference.get().getFriendSortInfo(timeMap);
                        }
                    }
                });
    }

    /**
     * Fetches medal data for all cached friend ids on the network scheduler; a null or empty list
     * emits nothing.
     */
    private void getFriendMedalData() {
        if (!isValid()) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<UserMedalData>>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<List<UserMedalData>> e) throws Exception {
                List<UserMedalData> list = RelationManager.getInstance().batchSyncMedal((FriendInternalMgr.getInstance().getAllFriendsId()));
                if (list != null && !list.isEmpty()) {
                    e.onNext(list);
                }
                e.onComplete();
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(weakReference.get().bindLifecycle())
                .subscribe(new Consumer<List<UserMedalData>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull List<UserMedalData> userMedalData) throws Exception {
                        if (userMedalData != null) {
                            Map<Long, UserMedalData> userMedalDataMap = new HashMap<>(userMedalData.size());
                            for (UserMedalData u : userMedalData) {
                                // Keyed by the public userId field; duplicate ids keep the last
                                // entry.
                                userMedalDataMap.put(u.userId, u);
                            }
                            if (isValid()) {
                                weakReference.get().getFriendMedalData(userMedalDataMap);
                            }
                        }
                    }
                });
    }

    /**
     * Sorts the given list in place using only each item's sort info, with no comparison of names.
     * Items that have sort info come first, then online before offline, and within each group a
     * larger creation time comes first.
     */
    public void sortFriendItemByStatusAndName(List<FriendItemInfo> friendItemInfos) {
        if (friendItemInfos != null) {
            Collections.sort(friendItemInfos, new Comparator<FriendItemInfo>() {
                @Override
                public int compare(FriendItemInfo o1, FriendItemInfo o2) {
                    // A null item compares as equal to any other item.
                    if (o1 == null || o2 == null) {
                        return 0;
                    }
                    RelationCreateWithOnlineTime sortInfo1 = o1.getSortInfo();
                    RelationCreateWithOnlineTime sortInfo2 = o2.getSortInfo();
                    // An item without sort info sorts after one that has it, and two such items
                    // compare equal.
                    if (sortInfo1 == null || sortInfo2 == null) {
                        if (sortInfo1 != null) {
                            return -1;
                        } else if (sortInfo2 != null) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                    // Example: if both items are online with creation times 200 and 100, the
                    // result is -1 and the 200 item comes first. If only the second item is
                    // online, the result is 1 and that item moves ahead.
                    if (OnlineStatus.isOnline(sortInfo1.getLastOfflineTime())
                            && OnlineStatus.isOnline(sortInfo2.getLastOfflineTime())) {
                        if (sortInfo1.getCreateTime() == sortInfo2.getCreateTime()) {
                            return 0;
                        } else if (sortInfo1.getCreateTime() > sortInfo2.getCreateTime()) {
                            return -1;
                        } else {
                            return 1;
                        }
                    } else {
                        if (OnlineStatus.isOnline(sortInfo1.getLastOfflineTime())) {
                            return -1;
                        } else if (OnlineStatus.isOnline(sortInfo2.getLastOfflineTime())) {
                            return 1;
                        } else {
                            // When both items are offline, the same newest-first rule on creation
                            // time applies as for two online items.
                            if (sortInfo1.getCreateTime() == sortInfo2.getCreateTime()) {
                                return 0;
                            } else if (sortInfo1.getCreateTime() > sortInfo2.getCreateTime()) {
                                return -1;
                            } else {
                                return 1;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * True only while the bridge has not been collected; it is checked before every bridge call
     * and before starting each background load.
     */
    final boolean isValid() {
        return weakReference != null && weakReference.get() != null;
    }

    /**
     * EventBus delivers this on the main thread. Any friend change reloads all four data sets
     * rather than updating the list piece by piece.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendChangeEvent event) {
        if (isValid() && event != null) {
            initData();
        }
    }

}
