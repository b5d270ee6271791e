/*
 * Sends one-to-one game invites, accepts and cancellations through GameBiz, each as a blocking
 * call that returns the server response. After init supplies the push-message manager, a
 * successful invite schedules an invite timeout, and a successful accept clears that invite's
 * timeout and marks the other pending invites cancelled through GameManager.
 */
package com.kwai.sogame.subbus.game.mgr;

import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.biz.GameBiz;
import com.kwai.sogame.subbus.game.data.GameInviteInfo;
import com.kwai.sogame.subbus.game.data.InviteGameResult;

import java.util.List;

/**
 * 游戏对局管理内部类，处理游戏收、发消息的内部逻辑
 */

public class OneVsOneGameInternalMgr {

    /**
     * Volatile for the double-checked lock in getInstance.
     */
    private static volatile OneVsOneGameInternalMgr sInstance;

    /**
     * Null until init; invites still go out without it, but no timeout is scheduled.
     */
    private GamePushMessageInternalMgr mCustomHandlerThread;

    public OneVsOneGameInternalMgr() {

    }

    public static OneVsOneGameInternalMgr getInstance() {
        if (sInstance == null) {
            synchronized (OneVsOneGameInternalMgr.class) {
                if (sInstance == null) {
                    sInstance = new OneVsOneGameInternalMgr();
                }
            }
        }
        return sInstance;
    }

    public void init(GamePushMessageInternalMgr customHandlerThread) {
        mCustomHandlerThread = customHandlerThread;
    }

    /**
     * 单人（1v1）游戏邀请请求
     */
    public GlobalPBParseResponse<InviteGameResult> gameInviteSync(String packageName, List<Long> target, int scoreRange,
                                                                  long groupId) {
        // Only a non-empty target list is sent; null or empty returns null. The timeout record
        // holds just the first target with the room id from the response, so with targets [7, 9]
        // it tracks 7.
        if (target != null && target.size() > 0) {
            GlobalPBParseResponse<InviteGameResult> inviteKeyGlobalPBParseResponse = GameBiz.sendInviteGameRequest
                    (packageName, target, 1, 1, null, scoreRange, groupId);
            if (inviteKeyGlobalPBParseResponse != null && inviteKeyGlobalPBParseResponse.isSuccess() &&
                    inviteKeyGlobalPBParseResponse.getData() != null) {
                GameInviteInfo gameInviteInfo = new GameInviteInfo(target.get(0).longValue(),
                        MyAccountManager.getInstance().getUserId(),
                        inviteKeyGlobalPBParseResponse.getData().getRoomId(), packageName, groupId);
                if (mCustomHandlerThread != null) {
                    mCustomHandlerThread.sendInviteTimeOutMsg(gameInviteInfo);
                }
            }
            return inviteKeyGlobalPBParseResponse;
        }
        return null;
    }

    /**
     * accept incoming game invite.
     */
    public GlobalPBParseResponse acceptInviteSync(String packageName, String inviteKey) {
        GlobalPBParseResponse acceptGameGlobalPBParseResponse = GameBiz.sendAcceptGameRequest(packageName, inviteKey,
                1, null);
        // No event is posted here, unlike the multi-player accept; a null or failed accept leaves
        // the pending invite and its timeout in place.
        if (acceptGameGlobalPBParseResponse != null && acceptGameGlobalPBParseResponse.isSuccess()) {
            GameManager.getInstance().removeTimeOutInviteGame(inviteKey);
            GameManager.getInstance().markAllInviteGameAsCancel(false, true);
        }
        return acceptGameGlobalPBParseResponse;
    }

    /**
     * 取消邀请
     */
    public GlobalRawResponse rejectInviteSync(String packageName, String inviteKey, int subType) {
        // Passes subType through unchanged and returns the raw response without touching local
        // invite state.
        GlobalRawResponse cancleInviteGameResponse = GameBiz.sendCancelGameInviteRequest(packageName,
                inviteKey, subType, null);
        return cancleInviteGameResponse;
    }

}
