/*
 * Callback for plain and long clicks on a user's avatar, both passing that user's uid.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

public interface AvatarClickListener {

    void onAvatarClick(long uid);

    void onAvatarLongClick(long uid);
}
