/*
 * Declares two callbacks, each passing a count, a boolean and a gift.
 */
package com.kwai.sogame.subbus.chatroom;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomGift;

public interface ChatRoomCallback {
    void onPayChoice(int count, boolean more, ChatRoomGift gift);

    void onPayChoiceFlag(boolean flag, int count, ChatRoomGift gift);
}
