/*
 * Callback contract for a chat room user panel: implementers answer host, linked-microphone and
 * gift-panel queries and perform report, follow, profile, gift, microphone and removal actions on
 * a user id or profile.
 */
package com.kwai.sogame.subbus.chatroom.adapter;

import com.kwai.sogame.combus.relation.profile.data.Profile;

public interface ChatRoomUserCallListener {

    boolean isHost();

    void reportUser(long userId);

    void followFriend(long userId);

    void scanUserProfile(Profile profile);

    boolean isLinkMic(long userId);

    void linkMicLeave();

    void hostModifyUserMic(boolean open, long userId);

    void hostKnockOutUser(long userId);

    void sendGift(Profile user);

    boolean checkGiftPanelShown(Profile user);

    void gameKickOutUser(long userId);

}
