/*
 * Runs on the io scheduler for ChatGameEventListener.joinGameMatch. It first sends any feed item
 * attached to the chat target, then issues one GameManager or ChatRoomManager request chosen by
 * the game's match type. A failed result becomes feedback for the user, either a local message in
 * the current session or a toast, using the chat page held in the listener's weak reference.
 */
package com.kwai.sogame.subbus.chat.presenter;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.event.ChatMessageEvent;
import com.kwai.sogame.combus.kwailink.PacketParseUtil;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.cloud.ChatCloudStoreMgr;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.chat.service.ChatRoomBiz;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class GameMatchExitTask implements ObservableOnSubscribe<Void> {


    final ChatGameEventListener owner;
    final ChatTargetInfo info;
    final String gameId;
    final List userIds;
    /**
     * Holds the opponentUid passed by joinGameMatch.
     */
    final long matchId;

    GameMatchExitTask(ChatGameEventListener owner, ChatTargetInfo info, String gameId, List uids, long opponentUid) {
        this.owner = owner;
        this.info = info;
        this.gameId = gameId;
        this.userIds = uids;
        this.matchId = opponentUid;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
        if (info != null && info.getFeedItem() != null){
            ChatCloudStoreMgr.getInstance().sendFeedMessage(info.getFeedItem(), info.getTargetId(), info.getTargetType());
            // Clearing the feed item keeps a later call with the same target info from sending it
            // again.
            info.setFeedItem(null);
        }
        GameInfo gameInfo = GameListManager.getInstance().getCachedGameInfo(gameId);
        // With no cached game info, no request is made and no feedback is given.
        if (gameInfo == null) {
            return;
        }
        boolean isMatchTypeFour = GameMatchTypeEnum.isMatchTypeFour(gameInfo.getGameMatchType());
        boolean isMatchTypeThree = GameMatchTypeEnum.isMatchTypeThree(gameInfo.getGameMatchType());
        boolean isMatchTypeTwo = GameMatchTypeEnum.isMatchTypeTwo(gameInfo.getGameMatchType());
        PbResult matchResult;
        // Match type four is checked first, then three and two, and any other type uses
        // queryGameRankList. Type four passes the match id as a string to the chat room invite.
        if (isMatchTypeFour) {
            matchResult = ChatRoomManager.getInstance().inviteToGame(String.valueOf(matchId), userIds, 1, gameId);
        } else if (isMatchTypeThree) {
            matchResult = GameManager.getInstance().queryGameRecords(gameId, userIds, matchId);
        } else if (isMatchTypeTwo) {
            matchResult = GameManager.getInstance().queryGameScoreList(gameId, userIds, 0, matchId);
        } else {
            matchResult = GameManager.getInstance().queryGameRankList(gameId, userIds, 0, matchId);
        }

        // Feedback is given only for a non-null failed result while the page is still alive.
        if (owner.chatViewRef.get() != null && matchResult != null && !matchResult.isSuccess()) {
            String localTip = "";
            if (matchResult.getErrorCode() == 50201 && TargetTypeEnum.isGroup(owner.chatViewRef.get().getTargetType())) {
                if (RelationUtils.isFriendOrSelf(owner.chatViewRef.get().getTargetUid())) {
                    localTip = AppContext.getContext().getResources().getString(R.string.friend_exit_interim_conversation_alert_msg);
                } else {
                    localTip = AppContext.getContext().getResources().getString(R.string.stranger_exit_interim_conversation_alert_msg);
                }
            } else if (matchResult.getErrorCode() > 21000 && !PacketParseUtil.isUserLockCode(matchResult.getErrorCode())) {
                localTip = matchResult.getMessage();
            }
            if (!TextUtils.isEmpty(localTip)) {
                ChatMessage localMessage = ChatRoomBiz.createLocalMessage(localTip,
                        owner.chatViewRef.get().getUid(), owner.chatViewRef.get().getSessionId());
                EventBusUtils.post(new ChatMessageEvent(localMessage));
            } else if (!TextUtils.isEmpty(matchResult.getMessage()) && !PacketParseUtil.isUserLockCode(matchResult.getErrorCode())) {
                ToastUtils.showToast((CharSequence) matchResult.getMessage());
            }
        }

        emitter.onComplete();
    }
}
