/*
 * Rx consumer that copies a loaded profile's avatar into the floating window's shared data, then
 * rebinds the window if one is found for that data.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.text.TextUtils;

import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import io.reactivex.functions.Consumer;

final class ChatRoomProfileConsumer implements Consumer {
    final String userId;

    ChatRoomProfileConsumer(String userId) {
        this.userId = userId;
    }

    @Override
    public void accept(Object obj) throws Exception {
        onProfileLoaded((ProfileCore) obj);
    }

    public void onProfileLoaded(ProfileCore profileCore) throws Exception {
        // Acts only while the shared data's room id equals the stored userId string. If the window
        // switched rooms or closed before the profile arrived, the result is dropped.
        if (ChatRoomFloatWindowView.currentData != null && TextUtils.equals(ChatRoomFloatWindowView.currentData.getRoomId(), this.userId)) {
            ChatRoomFloatWindowView.currentData.setAvatar(profileCore.getAvatar());
            ChatRoomFloatWindowView findFloatWindow = ChatRoomFloatWindowView.findFloatWindow(ChatRoomFloatWindowView.currentData);
            if (findFloatWindow != null) {
                findFloatWindow.bindData(ChatRoomFloatWindowView.currentData);
            }
        }
    }
}
