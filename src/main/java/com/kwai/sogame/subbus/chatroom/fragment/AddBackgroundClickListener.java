/*
 * Handles taps on the add-background button of the chat room background fragment. It records a
 * statistics event and then asks the fragment for one of three dialogs: the VIP dialog for an
 * unverified account, the limit dialog when the custom list is full, or the album dialog
 * otherwise.
 */
package com.kwai.sogame.subbus.chatroom.fragment;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.subbus.chatroom.statistics.ChatRoomStatisticsHelper;

/**
 * +号点击后
 */
class AddBackgroundClickListener extends SafeClickListener {
    final ChatRoomBackgroundFragment fragment;

    AddBackgroundClickListener(ChatRoomBackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        if (v.getId() == R.id.add_background_btn) {
            ChatRoomStatisticsHelper.recordBackgroundAddClick();
            // 非会员
            if (!AccountHelper.hasVerifiedProfile()) {
                fragment.showVipDialog();
            } else {
                // 之前的数据还没有回来
                if (fragment.backgroundData == null) {
                    if (Logger.isEnabled()) {
                        Logger.info("ChatRoomBackgroundFragment", "mBackgroundList is null!");
                    }
                    return;
                }
                // Only a count of exactly 5 custom images shows the limit dialog; any other count
                // goes on to the album dialog.
                if (fragment.backgroundData.getCustomBgImageList().size() == 5) {
                    // 数量达到上限，提示删除
                    fragment.showLimitDialog();
                } else {
                    // 开相册选图
                    fragment.showAlbumDialog();
                }
            }
        }
    }
}
