/*
 * Shows the followed users sorted by online status and keeps a weakly held view up to date.
 * refresh reads the follow profile list synchronously, sorts it and shows it, then starts a
 * background lookup of the statuses for the follow ids. EventBus handlers on the main thread redo
 * the whole refresh on any ProfileListEvent. On each OnlineStatusEvent they push a map of statuses
 * keyed by user id to the view.
 */
package app.core;

import com.kwai.sogame.combus.relation.follow.FollowManager;
import com.kwai.sogame.combus.relation.profile.ProfileService;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.event.OnlineStatusEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnlineStatusPresenter {

    private WeakReference<OnlineStatusView> viewRef;

    public OnlineStatusPresenter(OnlineStatusView view) {
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * The list is shown before the status lookup starts, so the first display uses whatever
     * statuses the profiles already hold.
     */
    public void refresh() {
        loadFollowList();
        loadOnlineStatus();
    }

    /**
     * 加载关注列表按在线状态排序并显示
     */
    private void loadFollowList() {
        // Runs on the caller's thread; a null list makes the view show null instead of keeping the
        // previous list.
        List<UserProfile> profiles = FollowManager.getInstance().getProfileList();
        if (profiles != null) {
            if (isViewAttached()) {
                sortProfiles(profiles);
                // Checked again after sorting, since the weak reference may clear during the sort.
                if (isViewAttached()) {
                    viewRef.get().showProfiles(profiles);
                }
            }
        } else {
            if (isViewAttached()) {
                viewRef.get().showProfiles(null);
            }
        }
    }

    /**
     * 加载关注用户的在线状态
     */
    private void loadOnlineStatus() {
        if (!isViewAttached()) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<List<OnlineStatus>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<OnlineStatus>> emitter) throws Exception {
                List<OnlineStatus> onlineStatusList = ProfileService.getOnlineStatuses(FollowManager.getInstance().getFollowIds());
                // A null or empty status list completes without emitting anything.
                if (onlineStatusList != null && !onlineStatusList.isEmpty()) {
                    emitter.onNext(onlineStatusList);
                }
                emitter.onComplete();
            }
        }).c(SchedulerProvider.computationScheduler())
                .I();
    }

    /**
     * 按在线状态排序，状态相同时按标签排序
     */
    public void sortProfiles(List<UserProfile> profiles) {
        if (profiles == null) {
            return;
        }

        Collections.sort(profiles, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                UserProfile i1 = (UserProfile) o1;
                UserProfile i2 = (UserProfile) o2;
                return compareProfiles(i1, i2);
            }

            // Profiles with a status come before those without. Two without a status, or two with
            // equal last offline time, are ordered by tag. Otherwise the larger last offline time
            // comes first, except that a value of 1 sorts ahead of any different value. Example:
            // 100 vs 200 puts 200 first, while 1 vs 500 puts 1 first.
            public int compareProfiles(UserProfile i1, UserProfile i2) {
                // Null entries compare as equal to everything.
                if (i1 == null || i2 == null) {
                    return 0;
                }
                if (i1.getOnlineStatus() == null || i2.getOnlineStatus() == null) {
                    if (i1.getOnlineStatus() != null) {
                        return -1;
                    } else if (i2.getOnlineStatus() != null) {
                        return 1;
                    } else {
                        return i1.getTag().compareTo(i2.getTag());
                    }
                } else if (i1.getOnlineStatus().getLastOfflineTime() == i2.getOnlineStatus().getLastOfflineTime()) {
                    return i1.getTag().compareTo(i2.getTag());
                } else if (i1.getOnlineStatus().getLastOfflineTime() < i2.getOnlineStatus().getLastOfflineTime()) {
                    if (i1.getOnlineStatus().getLastOfflineTime() == 1L) {
                        return -1;
                    } else if (i1.getOnlineStatus().getLastOfflineTime() == -1L) {
                        return 1;
                    } else {
                        return 1;
                    }
                } else {
                    if (i2.getOnlineStatus().getLastOfflineTime() == 1L) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            }
        });
    }

    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * Any profile list change, whatever its ids, triggers a full reload and re-sort.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileListEvent event) {
        if (!isViewAttached() || event == null) {
            return;
        }
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnlineStatusEvent event) {
        if (!isViewAttached() || event == null || event.statuses == null) {
            return;
        }
        // 更新在线状态UI
        Map<Long, OnlineStatus> map = new HashMap(event.statuses.size());
        for (OnlineStatus status : event.statuses) {
            // If the event lists the same user twice, the later status overwrites the earlier one
            // in the map.
            map.put(status.getUserId(), status);
        }
        viewRef.get().showOnlineStatuses(map);
    }
}
