/*
 * Listener with two callbacks, each handed the user id of a follow or avatar click.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

public interface UserActionListener {

    void onFollowClick(long userId);

    void onAvatarClick(long userId);
}
