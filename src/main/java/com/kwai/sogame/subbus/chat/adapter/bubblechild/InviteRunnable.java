/*
 * Runnable that accepts a game invite from an invite bubble through the view, unless a chat room
 * is open. The target, message and invite data are fixed at construction, so the runnable can be
 * posted and run later.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.text.TextUtils;

import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.antispam.AppealActivity;
import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.combus.util.SoGameUtils;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.data.GameInviteData;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;

class InviteRunnable implements Runnable {

    final BaseInviteBubbleChildView view;
    final ChatTargetInfo targetInfo;
    final ChatMessage chatData;
    final GameInviteData inviteData;

    InviteRunnable(BaseInviteBubbleChildView view, ChatTargetInfo targetInfo,
                   ChatMessage chatData, GameInviteData inviteData) {
        this.view = view;
        this.targetInfo = targetInfo;
        this.chatData = chatData;
        this.inviteData = inviteData;
    }

    @Override
    public void run() {
        // While a chat room is current, accepting is refused with a toast and the view is never
        // called.
        if (SingletonManager.getInstance(ChatRoomManager.class).hasCurrentRoom()) {
            SoGameUtils.showToast(R.string.chatroom_quit_before_action);
            return;
        }

        ParseResult result = view.acceptGameInvite(targetInfo, chatData, inviteData);

        // A toast appears only for a non-null failed result with a non-empty message whose code is
        // not an appeal error; successes and null results stay silent.
        if (result != null && !result.isSuccess() && !TextUtils.isEmpty(result.getMessage()) && !AppealActivity.isAppealError(result.getCode())) {
            SoGameUtils.showToast((CharSequence) result.getMessage());
        }
    }
}
