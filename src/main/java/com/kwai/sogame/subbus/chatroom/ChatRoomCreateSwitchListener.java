/*
 * Receives switch changes on the room creation screen and keeps the activity it was built with;
 * the callback body is empty, so a change does nothing here.
 */
package com.kwai.sogame.subbus.chatroom;

import com.kwai.chat.components.commonview.view.OnSwitchChangedListener;

class ChatRoomCreateSwitchListener implements OnSwitchChangedListener {
    final ChatRoomCreateActivity activity;

    ChatRoomCreateSwitchListener(ChatRoomCreateActivity createActivity) {
        activity = createActivity;
    }

    @Override
    public void onValueChanged(boolean b, int i) {

    }
}
