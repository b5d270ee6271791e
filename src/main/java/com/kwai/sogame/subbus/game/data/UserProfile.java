package com.kwai.sogame.subbus.game.data;

/**
 * The user that a game invite or room push is about, as the invite infos describe them: id,
 * nickname, avatar and gender.
 */
public interface UserProfile {

    long getUid();

    String getNickname();

    String getAvatarUrl();

    int getGender();
}
