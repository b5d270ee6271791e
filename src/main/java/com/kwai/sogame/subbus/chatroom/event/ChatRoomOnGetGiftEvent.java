/*
 * Carries a gift together with an int position, both in public fields set by the constructor;
 * @Keep retains the class under shrinking.
 */
package com.kwai.sogame.subbus.chatroom.event;

import android.support.annotation.Keep;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomGift;

@Keep
public class ChatRoomOnGetGiftEvent {
    public int position;
    public ChatRoomGift giftData;

    public ChatRoomOnGetGiftEvent(int position, ChatRoomGift giftData) {
        this.position = position;
        this.giftData = giftData;
    }
}
