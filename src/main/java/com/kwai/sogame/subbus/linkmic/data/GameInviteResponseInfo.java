/*
 * Holds the server's reply to an invite: the invite sequence, the assigned room id, whether an
 * existing room is reused, and the media engine type.
 */
package com.kwai.sogame.subbus.linkmic.data;

import com.kuaishou.im.game.nano.ImGameInvite;

public class GameInviteResponseInfo extends LinkMicInfo{
    private String inviteSeq;
    private boolean reuseExistingRoom;

    /**
     * A null response leaves reuseExistingRoom false and the engine at 1.
     */
    public GameInviteResponseInfo(ImGameInvite.GameInviteResponse response) {
        if (response != null) {
            inviteSeq = response.inviteSeq;
            linkMicId = response.linkMicId;
            reuseExistingRoom = response.reuseExistingRoom;
            micMediaEngine = response.mediaEngineType;
        }
    }

    public String getInviteSeq() {
        return inviteSeq;
    }

    public boolean getReuseExistingRoom() {
        return reuseExistingRoom;
    }

}
