/*
 * Declares an empty interface with no members or constants.
 */
package com.kuaishou.im.game.chat.room.nano;

public interface ImGameChatRoomMessage {
}
