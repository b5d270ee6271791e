/*
 * Read-only view of a player's uid, nickname, avatar URL and gender.
 */
package com.kwai.sogame.subbus.game.data;

public interface PlayerInfo {
    long getUid();
    String getNickname();
    String getAvatarUrl();
    int getGender();
}
