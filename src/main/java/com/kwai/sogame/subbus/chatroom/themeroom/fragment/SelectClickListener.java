/*
 * Click handler for the theme select fragment that closes it when the view with id
 * theme_select_root is clicked; clicks from other views, such as the content panel, are ignored.
 */
package com.kwai.sogame.subbus.chatroom.themeroom.fragment;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.R;

class SelectClickListener extends SafeClickListener {

    final ChatRoomThemeSelectFragment selectFragment;

    SelectClickListener(ChatRoomThemeSelectFragment fragment) {
        this.selectFragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        if (v.getId() == R.id.theme_select_root) {
            selectFragment.closeFragment();
        }
    }
}
