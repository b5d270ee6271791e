/*
 * Sends a game invite from an existing invite message to a list of users. Without network it shows
 * a toast and stops. Otherwise it reads the GameInviteData from the message, calls
 * view.buildInviteUsersRequest, reports an ALL_GAME_INVITE statistic, and shows any failure
 * message as a toast.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.data.GameInviteData;

import java.util.HashMap;
import java.util.List;

class InviteUsersRunnable implements Runnable {

    final BaseInviteBubbleChildView view;
    final ChatMessage message;
    final ChatTargetInfo targetInfo;
    /**
     * The raw List is passed unchanged to buildInviteUsersRequest, and its element type is not
     * checked here.
     */
    final List userIds;
    final MessageListItem item;

    InviteUsersRunnable(BaseInviteBubbleChildView view, ChatMessage message, ChatTargetInfo targetinfo, List userIds,
            MessageListItem item) {
        this.view = view;
        this.message = message;
        this.targetInfo = targetinfo;
        this.userIds = userIds;
        this.item = item;
    }

    @Override
    public void run() {
        // Without network it returns before the cast, the request or the statistic, so nothing is
        // sent or reported.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtils.showToast(R.string.game_invite_error_nonetwork);
            return;
        }
        // The message content must be a GameInviteData, or the cast throws before the request is
        // built.
        GameInviteData inviteData = (GameInviteData) message.getContent();

        PbResult result = view.buildInviteUsersRequest(inviteData, targetInfo, message, userIds);

        // The statistic is sent after the request whatever its outcome, including a null result.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("gameid", inviteData.gameId);
        // The from value is always the fixed string "1" in this path.
        map.put("from", String.valueOf(1));
        // The targetid comes from the list item's target info, not from the targetInfo field given
        // to the constructor.
        map.put("targetid", String.valueOf(item.getTargetInfo().getEffectiveTargetId()));
        StatisticsReporter.reportEvent("ALL_GAME_INVITE", map);

        // Unlike InviteRequestRunnable, this check has no user-lock filter, so any failed result
        // with a non-empty message is shown.
        if (result != null && !result.isSuccess() && !TextUtils.isEmpty(result.getMessage())) {
            ToastUtils.showToast(result.getMessage());
        }
    }

}
