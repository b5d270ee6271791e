/*
 * Reacts to actions from the background adapter. Choosing a background moves the fragment's
 * current selection, unless an unverified account picks a custom one, which shows the VIP dialog
 * instead. Clearing a background records a statistic and asks for delete confirmation.
 */
package com.kwai.sogame.subbus.chatroom.fragment;

import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.subbus.chatroom.adapter.ChatRoomBackgroundAdapter;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomBackgroundItem;
import com.kwai.sogame.subbus.chatroom.statistics.ChatRoomStatisticsHelper;

class BackgroundSelectListener implements ChatRoomBackgroundAdapter.BackgroundListener {

    final ChatRoomBackgroundFragment fragment;

    BackgroundSelectListener(ChatRoomBackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBackgroundChosen(ChatRoomBackgroundItem item) {
        // 非会员不能选择自定义背景
        if (item.isCustom() && !AccountHelper.hasVerifiedProfile()) {
            fragment.showVipDialog();
        } else {
            // 取消当前的选中态
            fragment.backgroundAdapter.deselectBackgroundById(fragment.currentBackground);
            fragment.currentBackground = item.getBackgroundImage();
        }
    }

    @Override
    public void onBackgroundCleared(ChatRoomBackgroundItem item) {
        ChatRoomStatisticsHelper.recordBackgroundDeleteClick();
        fragment.showDeleteDialog(item);
    }
}
