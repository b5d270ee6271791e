/*
 * Handles the background fragment's back arrow; any click, whatever the view, goes to
 * saveAndClose, which reports a changed background and removes the fragment.
 */
package com.kwai.sogame.subbus.chatroom.fragment;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class BackgroundClickListener extends SafeClickListener {

    final ChatRoomBackgroundFragment fragment;

    BackgroundClickListener(ChatRoomBackgroundFragment f) {
        fragment = f;
    }

    @Override
    public void onSafeClick(View v) {
        fragment.saveAndClose();
    }
}
