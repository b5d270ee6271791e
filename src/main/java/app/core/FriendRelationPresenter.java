/*
 * Serves a weakly held FriendInfoView with two kinds of friend data, each built inside an RxJava
 * observable and observed on the main scheduler. loadOnlineFriends reads locally held online
 * statuses for the cached friend ids, keeps the online ones, pairs each with its friend record and
 * cached profile, and hands the list to the view through deliverFriends. loadFriendsByIds fetches
 * medal data for given uids, caches it through FriendManager, turns it into a uid-indexed
 * LongSparseArray for the view, and logs any failure.
 */
package app.core;

import android.util.LongSparseArray;

import com.kwai.sogame.combus.relation.FriendManager;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.FriendInfo;
import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.chat.components.mylogger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FriendRelationPresenter {

    private WeakReference<FriendInfoView> viewRef;

    public FriendRelationPresenter(FriendInfoView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * just load online friends
     */
    public void loadOnlineFriends() {
        // Returned early because the chain calls viewRef.get().lifecycleProvider, which would
        // throw on a collected view.
        if(!isViewAttached()) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<FriendInfo>>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<List<FriendInfo>> e) throws Exception {
                List<OnlineStatus> statuses = RelationUtils.getOnlineStatusesLocal(
                        FriendCacheManager.getInstance().getFriendIds());
                // No statuses means no emission; statuses that are all offline still give an
                // empty, non-null list, which is emitted.
                if(statuses != null && !statuses.isEmpty()) {
                    List<FriendInfo> data = buildFriendItems(statuses);
                    if(data != null && !e.isDisposed()) {
                        e.onNext(data);
                    }
                }
                e.onComplete();
            }
        }).c(SchedulerProvider.computationScheduler())
        .observeOn(SchedulerProvider.mainScheduler())
        .a(viewRef.get().lifecycleProvider(ActivityEvent.DESTROY))
        .j(new ResultConsumer() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // accept receives a plain Object, so it casts to List and forwards to the typed
                // onResult.
                onResult((List) o);
            }

            public void onResult(@NonNull List<FriendInfo> idList) throws Exception {
                deliverFriends(idList);
            }
        });
    }

    /**
     * Returns null for a null or empty input, otherwise one FriendInfo per online status in input
     * order. Each friend record comes from FriendApi.loadFriend, and the profile is found by a
     * linear search of the cached list, so the work grows with statuses times profiles.
     */
    private List<FriendInfo> buildFriendItems(List<OnlineStatus> list) {
        if(list != null && !list.isEmpty()) {
            List<FriendInfo> result = new ArrayList<>(list.size());
            List<UserProfile> profiles = FriendCacheManager.getInstance().getFriendListWithStatus();
            for(OnlineStatus onlineStatus : list) {
                if(!onlineStatus.isOnline()) {
                    continue;
                }
                FriendInfo friendInfo = new FriendInfo();
                final long uid = onlineStatus.getUserId();
                friendInfo.setFriend(FriendApi.loadFriend(uid));
                friendInfo.setUid(uid);
                // A status without a matching profile still yields an entry, only without a
                // profile.
                if(profiles != null && profiles.size() > 0) {
                    for(UserProfile profile : profiles) {
                        if(profile != null && profile.getUid() == onlineStatus.getUserId()) {
                            // The status is set on the profile object returned by the cache before
                            // it is attached.
                            profile.setOnlineStatus(onlineStatus);
                            friendInfo.setProfile(profile);
                            break;
                        }
                    }
                }
                result.add(friendInfo);
            }

            return result;
        }

        return null;
    }

    /**
     * Receives the list from loadOnlineFriends, possibly empty, and passes it to showInfoList.
     */
    private void deliverFriends(List<FriendInfo> infos) {
        if(isViewAttached() && infos != null) {
            infos.isEmpty();
        }

        viewRef.get().showInfoList(infos);
    }

    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * Loads medal data for the given users, caches it and hands it to the view.
     *
     * @param uids uid list
     */
    public void loadFriendsByIds(final List<Long> uids) {
        // Nothing runs for a collected view or for a null or empty uid list.
        if (viewRef == null || viewRef.get() == null || uids == null || uids.size() == 0) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<List<? extends UserMedalData>>() {

            @Override
            public void subscribe(ObservableEmitter<List<? extends UserMedalData>> e) throws Exception {
                List<UserMedalData> medalData = FriendManager.getInstance().getMedalDataList(uids);

                // A non-null list, even an empty one, is cached and emitted; caching precedes the
                // disposal check, so it happens even if the view has gone. A null list becomes an
                // error for the logging consumer.
                if(medalData != null) {
                    FriendManager.getInstance().cacheMedalData(medalData);
                    if(!e.isDisposed()) {
                        e.onNext(medalData);
                        e.onComplete();
                    }
                } else if(!e.isDisposed()) {
                    e.onError(new RuntimeException("Empty UserMedalData List"));
                }
            }
        }).c(SchedulerProvider.computationScheduler())
        .p(new ResultMapper() {

            @Override
            public Object apply(Object o) throws Exception {
                return toSparseArray((List) o);
            }

            public LongSparseArray<UserMedalData> toSparseArray(List<? extends UserMedalData> userMedalData) throws Exception {
                LongSparseArray<UserMedalData> medalArray = new LongSparseArray<>();
                // Keyed by uid, so a repeated uid keeps the last entry; e.g. uids 3, 5, 3 give two
                // entries with key 3 holding the third.
                for(UserMedalData medalData : userMedalData) {
                    medalArray.put(medalData.uid, medalData);
                }

                return medalArray;
            }
        })
        .observeOn(SchedulerProvider.mainScheduler())
        .a(viewRef.get().lifecycleProvider(ActivityEvent.DESTROY))
        .b(new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                onResult((LongSparseArray) o);
            }

            public void onResult(LongSparseArray<UserMedalData> medalArray) throws Exception {
                // Re-checked because the view may have been collected while the work ran.
                if(viewRef != null && viewRef.get() != null) {
                    viewRef.get().showUserInfo(medalArray, true);
                }
            }
        }, new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                onError((Throwable) o);
            }

            public void onError(Throwable e) throws Exception {
                // Only the message is logged; the view is not told of the failure.
                Logger.e(e.getMessage());
            }
        });
    }
}
