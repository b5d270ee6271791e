/*
 * Two gift callbacks, each receiving a success flag, an int status or code, and the gift data.
 */
package com.kwai.sogame.subbus.chatroom;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomGiftData;

public interface IChatRoomGiftCallBack {

    void getSameOrderGift(boolean success, int code, ChatRoomGiftData giftData);

    void getWaitingStatus(int status, boolean success, ChatRoomGiftData giftData);

}
