/*
 * Bridges the theme adapter's selection callback to the select fragment's theme listener, passing
 * the chosen ChatRoomThemeItem through unchanged. The listener is read at each pick, so one set
 * after construction still receives it; with none set a pick is dropped, and this class never
 * closes the fragment.
 */
package com.kwai.sogame.subbus.chatroom.themeroom.fragment;

import com.kwai.sogame.subbus.chatroom.themeroom.adapter.ChatRoomThemeAdapter;
import com.kwai.sogame.subbus.chatroom.themeroom.config.ChatRoomThemeItem;

class SelectFragmentThemeListener implements ChatRoomThemeAdapter.OnThemeItemSelectedListener {

    final ChatRoomThemeSelectFragment selectFragment;

    SelectFragmentThemeListener(ChatRoomThemeSelectFragment fragment) {
        this.selectFragment = fragment;
    }

    @Override
    public void onItemSelected(ChatRoomThemeItem item) {
        if (selectFragment.themeChangeListener != null) {
            selectFragment.themeChangeListener.onThemeSelected(item);
        }
    }
}
