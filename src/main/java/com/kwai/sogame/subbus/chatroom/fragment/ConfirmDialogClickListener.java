/*
 * Dialog item listener that opens the fragment's gallery when the first item, index 0, is tapped;
 * any other index is ignored.
 */
package com.kwai.sogame.subbus.chatroom.fragment;

import android.content.DialogInterface;

/**
 * Dialog点击响应事件
 */

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final ChatRoomBackgroundFragment fragment;

    ConfirmDialogClickListener(ChatRoomBackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 第一项
        if (which == 0) {
            fragment.openGallery();
        }
    }
}
