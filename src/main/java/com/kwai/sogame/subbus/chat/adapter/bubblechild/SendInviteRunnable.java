/*
 * Runnable that sends a game invite for a chat message through the invite bubble view, then
 * records a statistics event and reports failures. The message content must be GameInviteData,
 * since it is cast both for the send and for the event's game id.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.statistics.StatisticsManager;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.combus.util.SoGameUtils;
import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.data.GameInviteData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SendInviteRunnable implements Runnable {

    final BaseInviteBubbleChildView view;
    final ChatMessage chatData;
    final ChatTargetInfo targetInfo;
    final List userIds;
    final MessageListItem item;

    SendInviteRunnable(BaseInviteBubbleChildView view, ChatMessage chatData,
                       ChatTargetInfo targetInfo, List userIds, MessageListItem item) {
        this.view = view;
        this.chatData = chatData;
        this.targetInfo = targetInfo;
        this.userIds = userIds;
        this.item = item;
    }

    @Override
    public void run() {
        // Without a network connection it only shows a toast and returns, so nothing is sent or
        // logged.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getApplicationContext())) {
            SoGameUtils.showToast(R.string.game_invite_error_nonetwork);
            return;
        }

        ParseResult result = view.sendInvite(
                (GameInviteData) chatData.getContent(), targetInfo, chatData, userIds);

        // The event is logged after every send attempt, success or failure, and its target id
        // comes from the list item rather than from the targetInfo field.
        Map<String, String> value = new HashMap<>();
        value.put("gameid", ((GameInviteData) chatData.getContent()).gameId);
        value.put("from", String.valueOf(1));
        value.put("targetid", String.valueOf(item.getTargetInfo().getTargetId()));

        StatisticsManager.onEvent("ALL_GAME_INVITE", value);

        // A toast is shown only for a non-null failed result with a non-empty message.
        if (result != null && !result.isSuccess() && !TextUtils.isEmpty(result.getMessage())) {
            SoGameUtils.showToast((CharSequence) result.getMessage());
        }
    }
}
