/*
 * Callback for room selection by position and for the result of loading the room list.
 */
package com.kwai.sogame.subbus.chatroom;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomGiftPush;

public interface RoomStateListener {
    void onRoomSelected(int position, boolean force);
    void onRoomListLoaded(boolean enterDirectly, int errorCode, ChatRoomGiftPush giftPush);
}
