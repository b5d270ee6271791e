/*
 * Connects a chat compose screen to game invites and game launches. The presenter holds the
 * screen's bridge weakly. It sends invites from an Observable on the network scheduler and reacts
 * to event-bus events about launches, team builds and multi-player accepts. init must run before
 * any handler can receive events, and destroy unregisters them. Each handler compares the event's
 * partner or user with the bridge's real target and drops events for other conversations. A failed
 * invite is reported either as a local notice message in the conversation or as a short toast.
 */
package com.kwai.sogame.subbus.chat.presenter;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.event.LocalNoticeEvent;
import com.kwai.sogame.combus.kwailink.KwaiLinkPacketProcessor;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.upgrade.AppVersionInfoManager;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.chat.biz.TempChatRoomBiz;
import com.kwai.sogame.subbus.chat.bridge.IComposeMessageFragmentBridge;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.db.dataobj.ChatMessageDataObj;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.chat.event.HideComponetEvent;
import com.kwai.sogame.subbus.chat.mgr.ChatCloudStoreInternalMgr;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.biz.GameBiz;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.TeamBuildSuccInfo;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;
import com.kwai.sogame.subbus.game.event.GameLaunchPushDataEvent;
import com.kwai.sogame.subbus.game.event.MultiAcceptEvent;
import com.kwai.sogame.subbus.game.event.TeamGameBuildSuccEvent;
import com.kwai.sogame.subbus.game.mgr.GameListInternalMgr;
import com.kwai.sogame.subbus.game.ui.GameMultiMatchActivity;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicStatusInternalMgr;
import com.kwai.sogame.subbus.multigame.drawgame.DrawGuessActivity;
import com.kwai.sogame.subbus.multigame.whospy.WhoSpyActivity;
import com.kwai.sogame.subbus.playstation.data.StartGameParams;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GamePresenter {

    /**
     * Server error code that, when the screen's target is a chat room, turns an invite failure
     * into a notice that the other user left the interim conversation. The notice text differs for
     * friends and strangers.
     */
    private static final int ERROR_CODE_USER_EXIT_CHATROOM = 50201;

    /**
     * Weak, so background work started here does not keep the screen reachable. Every use calls
     * get() again, and get() returns null once the bridge has been collected.
     */
    WeakReference<IComposeMessageFragmentBridge> composeMessageFragmentBridgeWeakReference = null;

    public GamePresenter(IComposeMessageFragmentBridge iComposeMessageFragmentBridge) {
        composeMessageFragmentBridgeWeakReference = new WeakReference<>(iComposeMessageFragmentBridge);
    }

    /**
     * Subscribes the onEvent handlers below to the bus. Pair this call with destroy.
     */
    public void init() {
        EventBusProxy.register(this);
    }

    /**
     * 发起游戏邀请，按游戏的匹配类型选择邀请接口，失败时提示
     * @param gameId
     * @param targetIds
     * @param roomId
     * @param chatTargetInfo
     */
    public void inviteGame(String gameId, List<Long> targetIds, long roomId, ChatTargetInfo chatTargetInfo) {
        // If the screen is already gone, nothing is sent. Otherwise all work runs on the network
        // scheduler, and the Observable only completes, so the caller gets no result.
        if (composeMessageFragmentBridgeWeakReference == null
                || composeMessageFragmentBridgeWeakReference.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                // 先发feed
                if (chatTargetInfo != null && chatTargetInfo.getFeedItem() != null) {
                    ChatCloudStoreInternalMgr.getInstance().sendFeedMessage(
                            chatTargetInfo.getFeedItem(),
                            chatTargetInfo.getTarget(),
                            chatTargetInfo.getTargetType());
                    // Clearing the feed item after sending stops a later invite from this
                    // conversation from sending the same feed again.
                    chatTargetInfo.setFeedItem(null);
                }
                GlobalPBParseResponse resp = null;
                GameInfo gameInfo = GameListInternalMgr.getInstance().getOnlineGameInfo(gameId);
                // An id with no online game info ends the work quietly, with no invite and no
                // alert.
                if (gameInfo == null) {
                    e.onComplete();
                    return;
                }
                // The match type picks the invite call, checked in this order: multi-chat-room
                // goes through ChatRoomManager with roomId as a string, then the multi invite,
                // then the 2v2 team invite, then the plain invite. A type that matches several
                // checks takes the first one.
                boolean isMulti = GameMatchTypeEnum.isMultiChatRoom(gameInfo.getGameMatchType());
                boolean isMultiPixel = GameMatchTypeEnum.isMulti(gameInfo.getGameMatchType());

                boolean is2VS2 = GameMatchTypeEnum.is2VS2(gameInfo.getGameMatchType());
                if (isMulti) {
                    resp = ChatRoomManager.getInstance()
                            .gameInvite(gameId, targetIds, 1, String.valueOf(roomId));
                } else {
                    if (isMultiPixel) {
                        resp = GameManager.getInstance().gameMultiInviteSync(gameId, targetIds, roomId);
                    } else if (is2VS2){
                        resp = GameManager.getInstance().gameTeamInviteSync(gameId, targetIds, 0, roomId);
                    }else {
                        resp = GameManager.getInstance().gameInviteSync(gameId, targetIds, 0, roomId);
                    }
                }

                // Checked again because the screen can be gone after the blocking invite call
                // returns.
                if (composeMessageFragmentBridgeWeakReference.get() != null) {
                    if (resp != null && !resp.isSuccess()) {
                        String alertMsg = "";
                        // Code 50201 with a chat-room target gives the friend or stranger notice.
                        // Otherwise a code above 21000 that is not an anti-spam code uses the
                        // server message. For example, code 21005 with message "busy" posts "busy"
                        // as a notice, provided 21005 is not an anti-spam code. Any other failure
                        // falls through to a toast, but only if the server gave a message and the
                        // code is not anti-spam.
                        if (resp.getErrorCode() == ERROR_CODE_USER_EXIT_CHATROOM && TargetTypeEnum.isChatRoom(composeMessageFragmentBridgeWeakReference.get().getTargetType())) {
                            if (RP.isMyFriend(composeMessageFragmentBridgeWeakReference.get().getRealTarget())) {
                                alertMsg = GlobalData.app().getResources().getString(R.string.friend_exit_interim_conversation_alert_msg);
                            } else {
                                alertMsg = GlobalData.app().getResources().getString(R.string.stranger_exit_interim_conversation_alert_msg);
                            }
                        } else if(resp.getErrorCode() > 21000 && !KwaiLinkPacketProcessor.isAntiSpamCode(resp.getErrorCode())) {
                            alertMsg = resp.getMsg();
                        }
                        if (!TextUtils.isEmpty(alertMsg)) {
                            // The notice row is built from the alert text, the screen's last
                            // message sequence and the real target. It is then posted on the bus
                            // as a LocalNoticeEvent.
                            ChatMessageDataObj objNotice = TempChatRoomBiz.getNoticeMsgObj(alertMsg, composeMessageFragmentBridgeWeakReference.get().getLastItemMsgSeq(), composeMessageFragmentBridgeWeakReference.get().getRealTarget());
                            EventBusProxy.post(new LocalNoticeEvent(objNotice));
                        } else if (!TextUtils.isEmpty(resp.getMsg()) && !KwaiLinkPacketProcessor.isAntiSpamCode(resp.getErrorCode())) {
                            BizUtils.showToastShort(resp.getMsg());
                        }
                    }
                }
                e.onComplete();
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).subscribe();
    }

    /**
     * 把所有我发出的游戏邀请标记为取消
     */
    public void markAllInviteGameFromMeAsCancel() {
        // Runs on the IO scheduler through subscribe() with no callbacks, so the caller learns
        // nothing about the outcome.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                GameManager.getInstance().markAllInviteGameAsCancel(true, false);
                e.onComplete();
            }
        }).subscribeOn(RxHelper.getIOScheduler()).subscribe();
    }

    /**
     * ThreadMode.ASYNC delivers on a background thread separate from both the posting thread and
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(GameLaunchPushDataEvent data) {
        if (data == null || !data.isValid()) {
            return;
        }
        // Only launches whose partner is this conversation's real target go on.
        if (data.getMyPartner() != composeMessageFragmentBridgeWeakReference.get().getRealTarget()) {
            return;
        }
        GameInfo gameInfo = GameManager.getInstance().getGameInfo(data.getGameId());
        StartGameParams startGameParams;
        String ackTarget;
        boolean isGroup;
        // Target type 2 takes the group path. The real target replaces 0 as the sixth
        // StartGameParams argument, and the ack goes to the first member id. Any other type acks
        // to the real target converted to a string.
        if (composeMessageFragmentBridgeWeakReference.get().getTargetType() != 2) {
            startGameParams = new StartGameParams(data.getGameId(), data.getRoomId(),
                    gameInfo.getGameVersion(), GameBiz.getGameResourceFilePath(gameInfo), data.getAllUids(), 0,
                    GameManager.getInstance().isShowMicHelp(), AppVersionInfoManager.getInstance().getCurrentVersionCode(), 0);
            ackTarget = String.valueOf(composeMessageFragmentBridgeWeakReference.get().getRealTarget());
            isGroup = false;
        } else {
            startGameParams = new StartGameParams(data.getGameId(), data.getRoomId(),
                    gameInfo.getGameVersion(), GameBiz.getGameResourceFilePath(gameInfo), data.getAllUids(),
                    composeMessageFragmentBridgeWeakReference.get().getRealTarget(),
                    GameManager.getInstance().isShowMicHelp(), AppVersionInfoManager.getInstance().getCurrentVersionCode(), 0);
            ackTarget = composeMessageFragmentBridgeWeakReference.get().getMembers().get(0);
            isGroup = true;
        }

        // The boolean after isGroup is true when global link-mic is off or when the game disables
        // auto link-mic. A missing team gives an empty team id.
        PSGameStartEvent event = new PSGameStartEvent(
                composeMessageFragmentBridgeWeakReference.get().getActivity(),
                startGameParams,
                data.getLinkMicId(), data.getMicEngineType(),
                isGroup, !LinkMicStatusInternalMgr.getInstance().isGlobalLinkMicEnable() || gameInfo.isAutoLinkMicDisable(),
                gameInfo.isHorizontalScreen(), ackTarget,
                data.getMyTeam() == null ? "" : data.getMyTeam().teamId,
                gameInfo.getGameMatchType(), data.getLevelInfoMap());

        // The start event is posted first, then the event that hides the compose components.
        EventBusProxy.post(event);
        EventBusProxy.post(new HideComponetEvent());
    }

    /**
     * Runs on the main thread because it starts an Activity for the built team.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TeamGameBuildSuccEvent event) {
        if (event == null || event.getInfo() == null) {
            return;
        }
        TeamBuildSuccInfo teamBuildSuccInfo = event.getInfo();
        // The game info is fetched before the partner check, so it is also fetched for events that
        // are then dropped.
        GameInfo gameInfo = GameListInternalMgr.getInstance().getOnlineGameInfo(teamBuildSuccInfo.getGameId());
        if (teamBuildSuccInfo.getMyPartner() != composeMessageFragmentBridgeWeakReference.get().getRealTarget()) {
            return;
        }
        GameMultiMatchActivity.startActivity(composeMessageFragmentBridgeWeakReference.get().getActivity(), gameInfo, teamBuildSuccInfo.getTeam());
    }

    /**
     * Main thread because it may start an Activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MultiAcceptEvent event) {
        if (event == null || event.info == null) {
            return;
        }

        if (event.info.user != composeMessageFragmentBridgeWeakReference.get().getRealTarget()) {
            return;
        }

        // Only game ids "70" and "84" open a screen, each with argument 1. Any other id does
        // nothing.
        if ("70".equals(event.info.gameId)) {
            DrawGuessActivity.startActivity(composeMessageFragmentBridgeWeakReference.get().getActivity(), 1);
        } else if ("84".equals(event.info.gameId)) {
            WhoSpyActivity.startActivity(composeMessageFragmentBridgeWeakReference.get().getActivity(), 1);
        }
    }

    /**
     * After this call no onEvent handler runs for this presenter.
     */
    public void destroy() {
        EventBusProxy.unregister(this);
    }

}
