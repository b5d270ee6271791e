package com.kuaishou.im.game.nano;

/**
 * Holds no members; it only groups the message classes named after it.
 */
public interface ImGameMultiPlayerChatRoomGift {}
