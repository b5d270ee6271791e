/*
 * Confirmation listener bound to a single background item; any button that reaches onClick,
 * whatever its which value, removes that item through the fragment.
 */
package com.kwai.sogame.subbus.chatroom.fragment;

import android.content.DialogInterface;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomBackgroundItem;

class DeleteBackgroundClickListener implements DialogInterface.OnClickListener {
    final ChatRoomBackgroundFragment fragment;
    /**
     * Captured at construction so the dialog deletes the item it was shown for.
     */
    final ChatRoomBackgroundItem background;

    DeleteBackgroundClickListener(ChatRoomBackgroundFragment fragment, ChatRoomBackgroundItem background){
        this.fragment = fragment;
        this.background = background;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.removeBackground(background);
    }
}
