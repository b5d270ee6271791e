package com.kuaishou.im.game.chat.room.nano;

/**
 * Has no members; the ImGameChatRoom$ message classes here do not implement it.
 */
public interface ImGameChatRoom {
}
