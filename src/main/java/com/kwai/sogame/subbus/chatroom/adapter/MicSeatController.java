/*
 * Declares the mic seat operations: adding profiles, removing or kicking by uid, muting,
 * membership checks, reacting to users joining, leaving or changing profile, and releasing
 * bitmaps.
 */
package com.kwai.sogame.subbus.chatroom.adapter;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;

public interface MicSeatController {
    void addProfileToMic(UserProfile profile);

    void recycleBitmap();

    boolean containsProfile(UserProfile profile);

    void removeMic(long uid);

    void updateMicState(boolean isOpen, long muteUid);

    void kickMic(long uid);

    boolean isUserOnMic(long uid);

    void onUserJoined(long uid);

    void onProfileUpdated(UserProfile profile);

    void onUserLeft(long uid);

    boolean isActive();
}
