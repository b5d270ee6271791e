/*
 * Builds the list of the user's friends with their online status and cached profile and hands it
 * to TravelInviteActivity.showInvites, or shows a request_failed toast on error. The activity is
 * held weakly. The list is assembled inside the Observable's subscribe body. It joins friend ids
 * from FriendCacheManager, statuses from RelationUtils.getOnlineStatusesLocal and profiles from
 * RelationUtils.getCachedProfileDataList.
 */
package app.core;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.travel.data.TravelOnlineInfo;
import com.kwai.sogame.subbus.travel.ui.TravelInviteActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TravelInvitePresenter2 {
    private static final String TAG = "TravelInvitePresenter";
    /**
     * Weak, so a pending request does not keep a finished activity reachable.
     */
    WeakReference<TravelInviteActivity> activity;

    public TravelInvitePresenter2(TravelInviteActivity activity) {
        this.activity = new WeakReference<TravelInviteActivity>(activity);
    }

    public void loadFriends() {
        Logger.logWithTag(TAG, "reqeust Friends");
        Observable.create(new ObservableOnSubscribe<List<TravelOnlineInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TravelOnlineInfo>> emitter) throws Exception {
                List<Long> userIdList = FriendCacheManager.getInstance().getFriendIds();
                // A null id list from the friend cache is reported as an error, so the activity
                // shows the failure toast instead of an empty list.
                if (userIdList == null) {
                    //没有好友id
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable());
                    }
                    return;
                }

                List<com.kwai.sogame.combus.relation.profile.data.OnlineStatus> statusList = RelationUtils.getOnlineStatusesLocal(userIdList);
                if (statusList != null && statusList.size() >= 0) {
                    // Sorting the statuses fixes the display order: the output list follows
                    // OnlineStatus's natural ordering, not the order of the friend ids.
                    Collections.sort(statusList);
                    List<UserProfile> pfList = RelationUtils.getCachedProfileDataList(userIdList);
                    List<TravelOnlineInfo> dataList = new ArrayList<>();
                    // Null status entries are skipped; each other status yields one
                    // TravelOnlineInfo.
                    for (OnlineStatus os : statusList) {
                        if (os != null) {
                            TravelOnlineInfo info = new TravelOnlineInfo();
                            info.setUserId(os.getUserId());
                            info.setOnlineStatus(os);
                            // Linear search for the first profile whose uid matches. With n
                            // statuses and m profiles this is up to n times m comparisons. A
                            // friend without a cached profile is still added, with no profile set.
                            for (UserProfile pf : pfList) {
                                if (pf != null && pf.getUid() == os.getUserId()) {
                                    info.setProfile(pf);
                                    break;
                                }
                            }
                            dataList.add(info);
                        }
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onNext(dataList);
                        emitter.onComplete();
                    }
                } else {
                    // Reached only when the local status lookup returns null.
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(activity.get().bindUntilEvent(ActivityEvent.DESTROY))
                .b(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The raw List cast relies on the emitter only ever producing a List of
                        // TravelOnlineInfo.
                        onFriendsLoaded((List) o);
                    }

                    public void onFriendsLoaded(List<TravelOnlineInfo> friends) throws Exception {
                        Logger.log("recv Friends");
                        activity.get().showInvites(friends);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable err) throws Exception {
                        activity.get().showToast(R.string.request_failed);
                    }
                });

    }
}
