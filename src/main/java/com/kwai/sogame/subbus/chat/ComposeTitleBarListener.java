/*
 * Shows or hides the join-chat-room view as the target's online status changes. A status for a
 * friend or followed user inflates the view from its stub on first use. The view is bound and
 * shown only when the status data is chat-room data, and other targets or a null status hide it.
 */
package com.kwai.sogame.subbus.chat;

import android.view.View;
import android.view.ViewStub;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ChatRoomOnlineStatusExtensionData;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatusExtension;
import com.kwai.sogame.subbus.chat.view.ComposeChatRoomView;
import com.kwai.sogame.subbus.chat.view.ComposeMessageTitleBar;

class ComposeTitleBarListener implements ComposeMessageTitleBar.StatusListener {
    final ComposeMessageFragment fragment;
    ComposeTitleBarListener(ComposeMessageFragment fragment){
        this.fragment  = fragment;
    }
    @Override
    public void onStatusChanged(OnlineStatusExtension extension) {
        if (fragment.targetInfo != null && RelationUtils.isFriendOrFollowing(fragment.targetInfo.getEffectiveTargetId()) && extension != null) {
            if (fragment.chatRoomView == null) {
                // A stub can be inflated only once; after that, chatRoomView is set and this
                // lookup is skipped.
                ViewStub chatRoomViewStub = (ViewStub) fragment.sizeChangedLayout.findViewById(R.id.joinchatroom_viewstub);
                if (chatRoomViewStub != null) {
                    fragment.chatRoomView = (ComposeChatRoomView) chatRoomViewStub.inflate();
                }
            }
            // Data of another type leaves the view as it was, neither bound nor hidden.
            if (fragment.chatRoomView != null && extension.data instanceof ChatRoomOnlineStatusExtensionData) {
                fragment.chatRoomView.bind(fragment.targetInfo, (ChatRoomOnlineStatusExtensionData) extension.data, fragment);
                fragment.chatRoomView.setVisibility(View.VISIBLE);
                if (fragment.medalAnimLayout != null) {
                    fragment.medalAnimLayout.setTopOffset(ComposeMessageFragment.DEFAULT_SIZE_DP);
                }
            }
        } else {
            if (fragment.chatRoomView != null) {
                fragment.chatRoomView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStatusCleared() {
        // Clearing hides the view only for a friend or the user themself, which is a different
        // check from the friend-or-following test in onStatusChanged.
        if (fragment.targetInfo != null && RelationUtils.isFriendOrSelf(fragment.targetInfo.getEffectiveTargetId())) {
            if (fragment.chatRoomView != null) {
                fragment.chatRoomView.setVisibility(View.GONE);
            }
        }
    }
}
