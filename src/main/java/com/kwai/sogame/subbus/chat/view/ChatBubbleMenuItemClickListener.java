/*
 * Click handler for one bubble menu item; it passes its fixed index to the menu's current listener
 * and does nothing when no listener is set.
 */
package com.kwai.sogame.subbus.chat.view;

import android.view.View;

class ChatBubbleMenuItemClickListener implements View.OnClickListener {

    final ChatBubbleMenu menu;
    final int itemIndex;

    ChatBubbleMenuItemClickListener(ChatBubbleMenu menu, int itemIndex) {
        this.menu = menu;
        this.itemIndex = itemIndex;
    }

    @Override
    public void onClick(View v) {
        if (menu.menuListener != null) {
            menu.menuListener.onMenuItemClicked(itemIndex);
        }
    }
}
