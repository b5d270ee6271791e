/*
 * Click handler for the seat fragment that opens the theme dialog when the action button is
 * tapped.
 */
package com.kwai.sogame.subbus.chatroom.themeroom.fragment;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.R;

class SeatActionClickListener extends SafeClickListener {

    final ChatRoomThemeSeatFragment seatFragment;

    SeatActionClickListener(ChatRoomThemeSeatFragment fragment) {
        this.seatFragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        // The id check lets this one instance be attached anywhere; clicks from any other view do
        // nothing.
        if (v.getId() == R.id.action_btn) {
            seatFragment.showThemeDialog();
        }
    }
}
