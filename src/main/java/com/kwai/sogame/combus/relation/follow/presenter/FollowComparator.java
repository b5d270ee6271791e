/*
 * Orders UserProfile items for FollowListPresenter.sortFollows: profiles whose last offline time
 * counts as active come before those that don't, and within either group a higher version comes
 * first.
 */
package com.kwai.sogame.combus.relation.follow.presenter;

import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.Comparator;

class FollowComparator implements Comparator {
    final FollowListPresenter presenter;

    FollowComparator(FollowListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareProfiles((UserProfile) o1, (UserProfile) o2);
    }

    /**
     * A null profile compares equal to anything. Example: A active with version 3 and B inactive
     * with version 9 gives -1, so A sorts first despite the lower version.
     */
    public int compareProfiles(UserProfile profile1, UserProfile profile2) {
        if (profile1 == null || profile2 == null) {
            return 0;
        }
        OnlineStatus user1 = profile1.getOnlineStatus();
        OnlineStatus user2 = profile2.getOnlineStatus();
        if (user1 != null && user2 != null) {
            if (OnlineStatus.isActiveTime(user1.getLastOfflineTime())
                    && OnlineStatus.isActiveTime(user2.getLastOfflineTime())) {
                // 都在最近活跃时间内，按版本号降序
                if (profile1.getVersion() == profile2.getVersion()) {
                    return 0;
                } else if (profile1.getVersion() > profile2.getVersion()) {
                    return -1;
                } else {
                    return 1;
                }
            }
            // Exactly one of the two is active here, so the active one wins without looking at
            // versions.
            if (OnlineStatus.isActiveTime(user1.getLastOfflineTime())) {
                return -1;
            }
            if (OnlineStatus.isActiveTime(user2.getLastOfflineTime())) {
                return 1;
            }
            // 都不在最近活跃时间内，按版本号降序
            if (profile1.getVersion() == profile2.getVersion()) {
                return 0;
            } else if (profile1.getVersion() > profile2.getVersion()) {
                return -1;
            } else {
                return 1;
            }
        } else if (user1 != null) {
            // Only profile1 has a status: it goes first if active; otherwise both fall through to
            // the version comparison.
            if (OnlineStatus.isActiveTime(user1.getLastOfflineTime())) {
                return -1;
            }
        } else if (user2 != null) {
            // Mirror case: only profile2 has a status, and it goes first if active.
            if (OnlineStatus.isActiveTime(user2.getLastOfflineTime())) {
                return 1;
            }
        }
        // 都不在最近活跃时间内，按版本号降序
        if (profile1.getVersion() == profile2.getVersion()) {
            // Reached when neither status marks an active user, including both statuses null.
            // Example: versions 7 and 4 give -1, so 7 sorts first.
            return 0;
        } else if (profile1.getVersion() > profile2.getVersion()) {
            return -1;
        } else {
            return 1;
        }
    }
}
