package com.kwai.sogame.subbus.game.data;

/**
 * Shared invite view; implementers differ in which id getKey returns.
 */
public interface InviteInfo {

    long getInviter();

    String getGameId();

    String getKey();

    int getMatchType();
}
