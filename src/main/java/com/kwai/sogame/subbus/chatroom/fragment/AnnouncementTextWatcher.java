package com.kwai.sogame.subbus.chatroom.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the announcement that Post sends and its character counter in step with the text being typed.
 */
class AnnouncementTextWatcher implements TextWatcher {

    final ChatRoomAnnouncementFragment fragment;

    AnnouncementTextWatcher(ChatRoomAnnouncementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.announcement = s == null ? null : s.toString();
        fragment.updateCountText(s == null ? 0 : s.length());
    }
}
