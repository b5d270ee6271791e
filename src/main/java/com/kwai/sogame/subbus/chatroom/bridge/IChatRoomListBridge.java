/*
 * Declares the callbacks for the room list screen: promotion banners, a page of rooms, and a
 * randomly picked room. Results come wrapped in GlobalPBParseResponse, and streams bind until a
 * given activity event.
 */
package com.kwai.sogame.subbus.chatroom.bridge;

import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.promotion.data.PromotionData;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomListData;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

public interface IChatRoomListBridge {
    LifecycleTransformer myBindUntilEvent(ActivityEvent event);

    void onGetBannerList(List<PromotionData> promotionDataList);

    void onGetRoomList(GlobalPBParseResponse<ChatRoomListData> listData);

    /**
     * This takes a raw GlobalPBParseResponse, unlike onGetRoomList, so the receiver must cast the
     * payload itself.
     */
    void onGetRandomChatRoom(GlobalPBParseResponse data);
}
