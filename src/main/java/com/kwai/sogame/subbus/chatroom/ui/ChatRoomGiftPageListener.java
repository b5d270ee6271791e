package com.kwai.sogame.subbus.chatroom.ui;

import android.support.v4.view.ViewPager;

/**
 * Marks each gift page the user pages to as shown, so the gifts on it are reported once.
 */
class ChatRoomGiftPageListener extends ViewPager.SimpleOnPageChangeListener {

    final ChatRoomGiftIndicator indicator;

    ChatRoomGiftPageListener(ChatRoomGiftIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageSelected(int position) {
        indicator.refresh();
    }
}
