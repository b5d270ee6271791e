/*
 * Link-mic callbacks for the room list screen: errors and mic status changes are ignored, and only
 * a notice leads to any work.
 */
package com.kwai.sogame.subbus.chatroom;

import com.kwai.sogame.subbus.linkmic.listener.LinkMicListener;

import java.util.Map;

class ChatRoomLinkMicListener implements LinkMicListener {
    final ChatRoomListActivity activity;

    ChatRoomLinkMicListener(ChatRoomListActivity listActivity) {
        activity = listActivity;
    }

    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onMicStatus(boolean myMicStatus, Map<Long, Boolean> otherMicStatus) {
        // do nothing
    }

    @Override
    public void onNotice(String msg) {
        // The adapter is updated inside postSafely rather than directly. The notice text is not
        // used, the owner status is set to 2, and the null check skips the update when no adapter
        // is set.
        activity.postSafely(() -> {
            if (activity.adapter != null) {
                activity.adapter.updateOwnerStatus(2);
            }
        });

    }
}
