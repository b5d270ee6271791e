/*
 * Once a user profile loads, builds new floating window data from the room id, position, avatar
 * and activity, then makes it the shared currentData and adds its window to the activity. An
 * earlier window's left and top are kept.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.app.Activity;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomFloatData;

import io.reactivex.functions.Consumer;

final class ChatRoomProfileJoinConsumer implements Consumer {
    final String roomId;
    final int posX;
    final int posY;
    final Activity activity;

    ChatRoomProfileJoinConsumer(String roomId, int posX, int posY, Activity activity) {
        this.roomId = roomId;
        this.posX = posX;
        this.posY = posY;
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        onUserProfileLoaded((UserProfile) obj);
    }

    public void onUserProfileLoaded(UserProfile userProfile) throws Exception {
        ChatRoomFloatData newData;
        if (ChatRoomFloatWindowView.currentData == null) {
            // When there was no window before, the new one starts at defaultLeft horizontally and
            // 360 vertically.
            newData = new ChatRoomFloatData(this.roomId, this.posX, this.posY, userProfile.getAvatar(), this.activity, ChatRoomFloatWindowView.defaultLeft, 360);
        } else {
            // Keep the previous position of the floating window
            newData = new ChatRoomFloatData(this.roomId, this.posX, this.posY, userProfile.getAvatar(), this.activity, ChatRoomFloatWindowView.currentData.getLeft(), ChatRoomFloatWindowView.currentData.getTop());
            // If the new data names a different activity, the old window is removed from its own
            // activity first.
            if (newData.getActivity() != ChatRoomFloatWindowView.currentData.getActivity()) {
                ChatRoomFloatWindowView.removeFromActivity(ChatRoomFloatWindowView.currentData);
            }
        }
        // currentData is assigned before addToActivity, so code that reads the static field during
        // the add sees the new room.
        ChatRoomFloatWindowView.currentData = newData;
        ChatRoomFloatWindowView.addToActivity(newData);
    }
}
