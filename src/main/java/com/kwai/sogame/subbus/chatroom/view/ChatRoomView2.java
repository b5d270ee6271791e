/*
 * Screen contract for a chat room that receives room detail, heartbeat data, a member and audience
 * profiles, and separate updates for name, notice, cover and background.
 */
package com.kwai.sogame.subbus.chatroom.view;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetailInfo;
import com.kwai.sogame.subbus.chatroom.data.HeartbeatResponseData;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomUser;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

public interface ChatRoomView2 {
    void showRoomDetail(ChatRoomDetailInfo detailInfo);

    void setAudienceListener(HeartbeatResponseData data);

    void showMessage(ChatRoomUser user);

    void showAudiences(List<UserProfile> userProfiles);

    void updateRoomName(String name);

    void updateRoomNotice(String notice);

    void updateRoomCover(String coverUrl);

    void updateRoomBackground(String bgUrl);

    void finishRefresh();

    void showLoadMoreEnd();

    /**
     * Supplies an RxLifecycle transformer keyed to the given ActivityEvent, unlike the no-argument
     * variants in the other view interfaces.
     */
    LifecycleTransformer bindUntilEvent(ActivityEvent event);

}
