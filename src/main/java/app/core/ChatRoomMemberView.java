/*
 * Display contract that renders a list of member profiles and binds Rx lifecycle.
 */
package app.core;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface ChatRoomMemberView {

    void showMembers(List<UserProfile> memberList);

    LifecycleTransformer bindLifecycle();
}
