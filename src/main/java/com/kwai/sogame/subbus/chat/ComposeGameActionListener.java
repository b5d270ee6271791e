/*
 * Runs when a game is picked in chat. It checks the network, the game's availability and that the
 * user is not in a chat room, then stops audio through a module action. After that it either
 * starts the game download or sends a game invite. Invite targets come from the fragment's target
 * info: the member list for target type 2, or the single target id otherwise. The first target is
 * the one that gets reported.
 */
package com.kwai.sogame.subbus.chat;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.chat.view.GameSelectListener;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;

import java.util.ArrayList;
import java.util.List;

class ComposeGameActionListener implements GameSelectListener {

    final ComposeMessageFragment fragment;

    ComposeGameActionListener(ComposeMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGameSelected(String gameId) {
        // 游戏邀请发送前的检查
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtils.showLongToast(R.string.network_unavailable);
            return;
        }
        if (!GameManager.getInstance().isGameAvailable(gameId)) {
            return;
        }

        if (ChatRoomManager.getInstance().isInRoom()) {
            ToastUtils.showToast(R.string.chatroom_quit_before_action);
            return;
        }
        // Audio is stopped through the module action bus before any download or invite, even when
        // the invite later bails out for lack of targets.
        ModActions.call(ModActionRequest.obtain()
                .setActionName("FeedActionProvider")
                .setTarget("CheckStopAudioAction"));
        // 游戏需要下载时先下载
        GameInfo gameInfo = GameManager.getInstance().getGameInfo(gameId);
        GameDownloadManager downloadManager = GameDownloadManager.getInstance();
        // A game that still needs downloading gets no invite in this call.
        if (downloadManager.needsDownload(gameInfo)) {
            downloadManager.startDownload(fragment.getBaseActivity(), gameInfo, true, true);
        } else {
            // 发送游戏邀请
            if (fragment.targetInfo == null) {
                return;
            }

            List<Long> targetUids = new ArrayList<>(1);
            // For type 2, each non-empty member id except the current user's is parsed, so members
            // "10", "20" and "30" with self 20 give [10, 30]; a non-numeric id makes parseLong
            // throw NumberFormatException.
            if (fragment.targetInfo.getTargetType() == 2 && fragment.targetInfo.getMemberIds() != null) {
                for (String memberId : fragment.targetInfo.getMemberIds()) {
                    if (!TextUtils.isEmpty(memberId) && !memberId.equals(String.valueOf(AccountManager.getInstance().getUserId()))) {
                        targetUids.add(Long.parseLong(memberId));
                    }
                }
            } else {
                targetUids.add(fragment.targetInfo.getTargetId());
            }

            // Nothing is sent when no members remain, for instance when the user is the only
            // member.
            if (targetUids.size() <= 0) {
                return;
            }

            // Group targets pass their own target id as the third argument, while all other
            // targets pass 0.
            if (TargetTypeEnum.isGroupTarget(fragment.targetInfo.getTargetType())) {
                fragment.gameChatManager.sendGameInvite(gameInfo.getId(), targetUids, fragment.targetInfo.getTargetId(), fragment.targetInfo);
            } else {
                fragment.gameChatManager.sendGameInvite(gameInfo.getId(), targetUids, 0L, fragment.targetInfo);
            }

            // Only the first uid is reported, which is 10 in the example above.
            fragment.reportGameInvite(gameId, targetUids.get(0));
        }
    }
}
