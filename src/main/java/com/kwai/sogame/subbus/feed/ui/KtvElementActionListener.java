package com.kwai.sogame.subbus.feed.ui;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;

/**
 * Passes clicks on a KTV element, together with the feed item, to the KTV feed view's listener,
 * unless the user is currently in a chat room.
 */
class KtvElementActionListener implements KtvElementView.KtvElementListener {
    FeedKtvView ktvView;

    KtvElementActionListener(FeedKtvView feedKtvView) {
        this.ktvView = feedKtvView;
    }

    @Override
    public void onIconClick(KtvElementView elementView) {
        // With no listener nothing happens, not even the toast.
        if (ktvView.listener != null) {
            // While in a room, the click is refused with a toast asking the user to quit first.
            if (ChatRoomManager.getInstance().isInRoom()) {
                AppUtils.showToast(R.string.chatroom_quit_before_action);
                return;
            }
            ktvView.listener.onKtvClick(elementView, ktvView.feedItem);
        }
    }

    @Override
    public void onItemClick(KtvElementView elementView) {
        if (ktvView.listener != null) {
            if (ChatRoomManager.getInstance().isInRoom()) {
                AppUtils.showToast(R.string.chatroom_quit_before_action);
                return;
            }
            // An item click is reported as onKtvLongClick, while icon clicks go to onKtvClick.
            ktvView.listener.onKtvLongClick(elementView, ktvView.feedItem);
        }
    }
}
