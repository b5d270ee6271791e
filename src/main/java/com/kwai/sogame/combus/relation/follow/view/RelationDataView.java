/*
 * Contract for a view fed relation data: an Rx lifecycle binding, a loaded list of user profiles,
 * and a map of friend-creation info keyed by long ids.
 */
package com.kwai.sogame.combus.relation.follow.view;

import com.kwai.sogame.combus.relation.FriendCreateInfo;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;
import java.util.Map;

public interface RelationDataView {

    LifecycleTransformer bindLifecycle();

    void onListLoaded(List<UserProfile> userProfileList);

    void onRelationMapLoaded(Map<Long, FriendCreateInfo> relationMap);
}
