package com.kwai.sogame.subbus.chat.view;

import android.support.v4.view.ViewPager;

/**
 * Redraws the page dots of the gift panel when another page is selected (the dots are drawn from the
 * current item).
 */
class ChatGiftPageListener extends ViewPager.SimpleOnPageChangeListener {
    final ChatGiftIndicator pager;

    ChatGiftPageListener(ChatGiftIndicator pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        pager.invalidate();
    }
}
