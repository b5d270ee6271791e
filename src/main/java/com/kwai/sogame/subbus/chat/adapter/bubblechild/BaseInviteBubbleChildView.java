/*
 * Base for chat bubbles that show a game invite, where subclasses build the protocol requests, the
 * invite text and the state refresh. A click first checks through GameManager that the invite's
 * game is available, then acts only for message types that ChatMessageTypeEnum.isTypeGroupA
 * accepts. onClickInvite either starts the game download and parks an InviteGameCallback in the
 * adapter's map, or goes on to a status check. requestGameInviteStatus, prepareInviteAction and
 * onClickAgainGame each hand their network work to a Runnable on ThreadPools.executeLong, so none
 * of them blocks the UI thread.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.subbus.chat.ModuleActionHelper;
import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.data.GameInviteData;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏邀请气泡抽象类
 */
public abstract class BaseInviteBubbleChildView extends RelativeLayout {

    public BaseInviteBubbleChildView(Context context) {
        super(context);
    }

    public BaseInviteBubbleChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseInviteBubbleChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Handles a tap on the invite. The game must be available and the KwaiLink connection up, or a
     * network toast is shown and nothing else happens. If the game still needs a download, the
     * download starts instead of the invite check.
     */
    protected void onClickInvite(ChatMessage msg, MessageListItem item) {
        if (!isGameInviteValid(msg)) {
            return;
        }

        // The content is cast to GameInviteData without a type check, so callers must only pass
        // invite messages of this type group.
        if (ChatMessageTypeEnum.isTypeGroupA(msg.getMsgType())) {
            GameInviteData inviteData = (GameInviteData) msg.getContentData();
            GameInfo gameInfo = GameManager.getInstance().getGameInfo(inviteData.gameId);

            if (!KwaiLinkClientManager.getInstance().isConnected()) {
                ToastUtils.showToast(R.string.network_unavailable);
                return;
            }

            GameDownloadManager gameDownloadManager = GameDownloadManager.getInstance();
            if (gameDownloadManager.needsDownload(gameInfo)) {
                boolean result = gameDownloadManager.startDownload(getContext(), gameInfo, true, true);
                // The adapter's map holds at most one pending entry, keyed by game id. A new
                // download clears any other game's entry, while a second tap on the same game
                // keeps the existing callback and adds no duplicate.
                if (result && !item.getAdapter().getBubbleChildViews().containsKey(gameInfo.getId())) {
                    item.getAdapter().getBubbleChildViews().clear();
                    item.getAdapter().getBubbleChildViews().put(gameInfo.getId(),
                            new InviteGameCallback(this, item, inviteData, msg));
                }
            } else {
                // Runs only when the game is already downloaded; otherwise the invite is deferred
                // to the parked callback.
                requestGameInviteStatus(item.getTargetInfo(), inviteData, gameInfo, msg);
            }
        }
    }

    /**
     * 邀请状态为1且未超过一分钟时，异步发起检查
     */
    protected void requestGameInviteStatus(final ChatTargetInfo targetInfo, final GameInviteData gameInviteData, final GameInfo gameInfo, final ChatMessage msg) {
        // The check is skipped unless the status is 1 and the invite is less than 60 000 ms old.
        // For example, an invite made 30 s ago is checked, while one made exactly 60 s ago returns
        // here.
        if (gameInviteData.getStatus() != 1 || System.currentTimeMillis() - gameInviteData.getCreateTime() >= 60 * 1000) {
            return;
        }

        // The request runs on the long-task pool; the Runnable gets this view so the result can
        // reach the subclass hooks.
        ThreadPools.executeLong(new InviteRequestRunnable(this, targetInfo, msg, gameInviteData));
    }

    protected void prepareInviteAction(MessageListItem item, ChatMessage msg) {
        if (ChatMessageTypeEnum.isTypeGroupA(msg.getMsgType())) {
            ThreadPools.executeLong(new CancelInviteRunnable(this, msg, msg));
        }
    }

    protected void onClickAgainGame(ChatMessage msg, MessageListItem item) {
        if (!isGameInviteValid(msg)) {
            return;
        }

        // Without target info there are no recipients to build, so the method stops before any
        // side effect.
        if (item.getTargetInfo() == null) {
            return;
        }
        Logger.log("GameInvite onClickAgainGame");

        if (ChatMessageTypeEnum.isTypeGroupA(msg.getMsgType())) {
            // A user who is in a chat room gets a toast asking them to leave it first, and no
            // invite is sent.
            if (ChatRoomManager.getInstance().isInRoom()) {
                ToastUtils.showToast(R.string.chatroom_quit_before_action);
                return;
            }

            if (ModuleActionHelper.checkNotInGaming()) {
                return;
            }

            // Dispatches the CheckStopAudioAction request of FeedActionProvider through the module
            // bus before the invite is sent.
            ModActionRequest request = ModActionRequest.obtain()
                    .setActionName("FeedActionProvider").setTarget("CheckStopAudioAction");
            ModActions.execute(request);

            final List<Long> uids = new ArrayList<>();
            // For target type 2 the recipients are the member ids minus the current user and blank
            // entries. For example, members ["10", "", "20"] with user 10 give [20]. Any other
            // type invites the single target id. An id that is not numeric makes Long.parseLong
            // throw.
            if (item.getTargetInfo().getTargetType() == 2) {
                for (String uid : item.getTargetInfo().getMemberIds()) {
                    if (!TextUtils.isEmpty(uid) && !uid.equals(String.valueOf(AccountManager.getInstance().getUserId()))) {
                        uids.add(Long.parseLong(uid));
                    }
                }
            } else {
                uids.add(item.getTargetInfo().getTargetId());
            }

            ChatTargetInfo targetInfo = item.getTargetInfo();
            ThreadPools.executeLong(new InviteUsersRunnable(this, msg, targetInfo, uids, item));
        }
    }

    /**
     * Reads the game id from the message's invite content and asks GameManager whether that game
     * is available. A null message or null content also falls through to GameManager, not to a
     * fixed false.
     */
    private boolean isGameInviteValid(ChatMessage message){
        if(message != null && message.getContentData() != null) {
            GameInviteData data = (GameInviteData)message.getContentData();
            if(data != null) {
                return GameManager.getInstance().isGameAvailable(data.gameId);
            }
        }
        return GameManager.getInstance().isGameAvailable("");
    }

    /**
     * 构建游戏邀请请求
     */
    protected abstract PbResult buildGameInviteRequest(ChatTargetInfo targetInfo, ChatMessage msg,
                                                       GameInviteData gameInviteData);


    /**
     * 构建邀请用户请求
     */
    protected abstract PbResult buildInviteUsersRequest(GameInviteData gameInviteData, ChatTargetInfo targetInfo, ChatMessage msg,
                                                        List<Long> uids);

    /**
     * 邀请的文案
     */
    protected abstract String getInviteText(GameInviteData gameInviteData);

    /**
     * 状态改变刷新
     */
    protected abstract void updateInviteState(ChatMessage msg, GameInviteData gameInviteData);
}
