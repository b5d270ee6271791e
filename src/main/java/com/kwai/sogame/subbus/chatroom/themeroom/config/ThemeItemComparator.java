/*
 * Orders theme items by ascending sortOrder for the sort in ThemeConfigManager.parseConfig.
 */
package com.kwai.sogame.subbus.chatroom.themeroom.config;

import java.util.Comparator;

class ThemeItemComparator implements Comparator<ChatRoomThemeItem> {

    final ThemeConfigManager manager;

    ThemeItemComparator(ThemeConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(ChatRoomThemeItem o1, ChatRoomThemeItem o2) {
        // Negative when o1 sorts first: orders 1 and 3 give 1 - 3 = -2.
        return o1.getSortOrder() - o2.getSortOrder();
    }

}
