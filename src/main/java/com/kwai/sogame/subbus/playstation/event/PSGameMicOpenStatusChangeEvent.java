/*
 * Carries the local user's and a friend's mic state, each as a Pair of a Long and a Boolean open
 * flag. Either pair or flag may be null. Readers can take the raw pairs, test the flags as
 * booleans, or turn a pair into UpdateLinkMicParams.
 */
package com.kwai.sogame.subbus.playstation.event;

import android.util.Pair;

import com.kwai.sogame.subbus.playstation.data.UpdateLinkMicParams;

/**
 * H5游戏的上下麦信息发生变化
 *
 */
public class PSGameMicOpenStatusChangeEvent {
    /**
     * Pair.first is the Long later turned into a String for UpdateLinkMicParams, and Pair.second
     * is the open flag. The constructor stores both pairs as given.
     */
    private Pair<Long, Boolean> myMicStatus;
    private Pair<Long, Boolean> myFriendMicStatus;

    public Pair<Long, Boolean> getMyMicStatus() {
        return myMicStatus;
    }

    public Pair<Long, Boolean> getMyFriendMicStatus() {
        return myFriendMicStatus;
    }

    /**
     * False for a missing pair or a null flag.
     */
    public boolean isLocalEnabled() {
        return myMicStatus != null && myMicStatus.second != null && myMicStatus.second;
    }

    public boolean isRemoteEnabled() {
        return myFriendMicStatus != null && myFriendMicStatus.second != null && myFriendMicStatus.second;
    }

    public PSGameMicOpenStatusChangeEvent(Pair<Long, Boolean> myMicStatus, Pair<Long, Boolean> myFriendMicStatus) {
        this.myMicStatus = myMicStatus;
        this.myFriendMicStatus = myFriendMicStatus;
    }

    public UpdateLinkMicParams getMyMicStatusUpdateLinkMicParams() {
        if (myMicStatus != null) {
            // A null flag becomes false, so (42L, null) gives "42" and false. A null pair returns
            // null instead of params, so callers must check.
            return new UpdateLinkMicParams(String.valueOf(myMicStatus.first),
                    myMicStatus.second == null ? false : myMicStatus.second);
        } else {
            return null;
        }
    }

    public UpdateLinkMicParams getMyFriendMicStatusUpdateLinkMicParams() {
        if (myFriendMicStatus != null) {
            return new UpdateLinkMicParams(String.valueOf(myFriendMicStatus.first),
                    myFriendMicStatus.second == null ? false : myFriendMicStatus.second);
        } else {
            return null;
        }
    }

    /**
     * Gives the same answer as isLocalEnabled: true only when the pair and its flag are non-null
     * and the flag is true.
     */
    public boolean isMyMicStatusOpen() {
        return myMicStatus != null ? (this.myMicStatus.second != null
                ? this.myMicStatus.second : false) : false;
    }

    public boolean isMyFriendMicStatusOpen() {
        return myFriendMicStatus != null ? (this.myFriendMicStatus.second != null
                ? this.myFriendMicStatus.second : false) : false;
    }
}
