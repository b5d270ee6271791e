/*
 * Maps each share target tapped in the item selector to the fragment's inviteViaChannel call with
 * a fixed key: wechat, moments, qq or qzone. These are the same keys ChatRoomShareResultListener
 * compares against.
 */
package com.kwai.sogame.subbus.chatroom;

import com.kwai.sogame.combus.ui.view.ItemSelectListener;

class ChatRoomInviteShareListener implements ItemSelectListener {
    final ChatRoomInviteFragment fragment;

    ChatRoomInviteShareListener(ChatRoomInviteFragment inviteFragment) {
        fragment = inviteFragment;
    }

    @Override
    public void onWechatClick() {
        fragment.inviteViaChannel("wechat");
    }

    @Override
    public void onMomentsClick() {
        fragment.inviteViaChannel("moments");
    }

    @Override
    public void onQqClick() {
        fragment.inviteViaChannel("qq");
    }

    @Override
    public void onQzoneClick() {
        fragment.inviteViaChannel("qzone");
    }
}
