/*
 * Contract for a chat-room promotion screen. It shows a room list wrapped in a PbResult,
 * permission data, promotion banners and errors given as a PbResult. Its bindLifecycle ends Rx
 * streams at a chosen ActivityEvent.
 */
package com.kwai.sogame.subbus.chatroom.iview;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.promotion.data.PromotionBanner;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomListResult;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomPermissionData;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

public interface ChatRoomPromotionView {
    LifecycleTransformer bindLifecycle(ActivityEvent event);

    void showPromotionList(PbResult<ChatRoomListResult> pbResult);

    void showPromotion(ChatRoomPermissionData chatRoomPermissionData);

    void showPromotionItems(List<PromotionBanner> promotionBanners);

    void showError(PbResult pbResult);
}
