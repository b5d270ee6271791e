/*
 * Runs one game invite request from an invite bubble. It stops with a toast if the user is in a
 * chat room, and stops silently when checkNotInGaming returns true. Otherwise it asks the feed
 * module to stop audio, calls view.buildGameInviteRequest, and shows the result's message as a
 * toast for some failures.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.text.TextUtils;

import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.PacketParseUtil;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.subbus.chat.ModuleActionHelper;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.data.GameInviteData;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;

class InviteRequestRunnable implements Runnable {

    final BaseInviteBubbleChildView view;
    final ChatTargetInfo targetInfo;
    final ChatMessage message;
    final GameInviteData inviteData;

    InviteRequestRunnable(BaseInviteBubbleChildView view, ChatTargetInfo targetinfo, ChatMessage message, GameInviteData inviteData) {
        this.view = view;
        this.targetInfo = targetinfo;
        this.message = message;
        this.inviteData = inviteData;
    }

    @Override
    public void run() {
        // Being in a chat room blocks the request first, so a user in a room always sees this
        // toast before the gaming check runs.
        if (ChatRoomManager.getInstance().isInRoom()) {
            ToastUtils.showToast(R.string.chatroom_quit_before_action);
            return;
        }

        if (ModuleActionHelper.checkNotInGaming()) {
            return;
        }

        // The audio stop request is sent only after both guards pass, right before the request is
        // built.
        ModActions.execute(ModActionRequest.obtain().setActionName("FeedActionProvider").setTarget("CheckStopAudioAction"));

        // The result may be null. The check below only toasts for a non-null result.
        PbResult result = view.buildGameInviteRequest(targetInfo, message, inviteData);

        // A toast needs all four conditions: a non-null result, failure, a non-empty message, and
        // an error code that isUserLockCode does not match. A failure with an empty message, or
        // with a user-lock code, shows nothing here.
        if (result != null && !result.isSuccess() && !TextUtils.isEmpty(result.getMessage())
                && !PacketParseUtil.isUserLockCode(result.getErrorCode())) {
            ToastUtils.showToast(result.getMessage());
        }
    }

}
