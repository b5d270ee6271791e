/*
 * Cancels a pending game match or invite on the server as an RxJava source that emits no items.
 * With a network connection it picks the cancel call from the match type; without one it sends
 * nothing. In both cases it signals completion. Each branch casts the match info to the class that
 * its match type implies.
 */
package com.kwai.sogame.subbus.game.cache2;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInvite;
import com.kwai.sogame.subbus.game.data.GameInviteEntry;
import com.kwai.sogame.subbus.game.data.GameInviteable;
import com.kwai.sogame.subbus.game.data.TeamInviteInfo;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class MatchCancelSubscriber implements ObservableOnSubscribe<Void> {

    final GamePushMessageInternal owner;
    final GameInviteable matchInfo;

    MatchCancelSubscriber(GamePushMessageInternal owner, GameInviteable matchInfo) {
        this.owner = owner;
        this.matchInfo = matchInfo;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
        // When offline, nothing is sent, yet the caller still sees completion.
        if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            // Types are checked in order four, three, two; any other type is treated as a plain
            // GameInvite.
            if (GameMatchTypeEnum.isMatchTypeFour(matchInfo.getMatchType())) {
                // A cast to the wrong class throws ClassCastException, which the RxJava create
                // operator passes on as an error instead of completion.
                GameInviteEntry inviteEntry = (GameInviteEntry) matchInfo;
                ChatRoomManager.getInstance().cancelGameInvite(inviteEntry.getGameId(), inviteEntry.getInviteId(), 4);
            } else if (GameMatchTypeEnum.isMatchTypeThree(matchInfo.getMatchType())) {
                GameInviteEntry inviteEntry = (GameInviteEntry) matchInfo;

                GameManager.getInstance().cancelMatchInvite(
                        inviteEntry.getGameId(),
                        inviteEntry.getInviteId(), 4);
            } else if (GameMatchTypeEnum.isMatchTypeTwo(matchInfo.getMatchType())) {
                TeamInviteInfo teamInfo = (TeamInviteInfo) matchInfo;
                GameManager.getInstance().cancelTeamInvite(teamInfo.getGameId(), teamInfo.getTeamId(), 4);
            } else {
                // Only this branch reports a timeout cancel for the room before cancelling the
                // invite.
                GameInvite gameInvite = (GameInvite) matchInfo;
                GameManager.getInstance().reportInviteCancel("GAME_INVITE_CANCEL_TIMEOUT", gameInvite.getRoomId());
                GameManager.getInstance().cancelGameInvite(gameInvite.getGameId(), gameInvite.getRoomId(), 4);
            }
        }
        emitter.onComplete();
    }

}
