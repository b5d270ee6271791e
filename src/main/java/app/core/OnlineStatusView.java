/*
 * View contract for the followed-user list: it receives profile lists and a map of online statuses
 * by user id, and supplies a lifecycle transformer.
 */
package app.core;

import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;
import java.util.Map;

public interface OnlineStatusView {
    void showProfiles(List<UserProfile> profiles);
    void showOnlineStatuses(Map<Long, OnlineStatus> statusMap);
    LifecycleTransformer getLifecycleProvider();
}
