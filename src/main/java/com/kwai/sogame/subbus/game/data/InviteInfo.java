package com.kwai.sogame.subbus.game.data;

/**
 * Shared invite view; implementers differ in which id getKey returns. It is a GameInviteable
 * (the type the pending-invite map of GameManager holds): the inviter is the source uid, the key
 * is the map key and the match type is the invite type.
 */
public interface InviteInfo extends GameInviteable {

    long getInviter();

    String getGameId();

    String getKey();

    int getMatchType();

    @Override
    default long getSourceUid() {
        return getInviter();
    }

    @Override
    default String getRoomId2() {
        return getKey();
    }

    @Override
    default int getInviteType() {
        return getMatchType();
    }
}
