/*
 * Links a chat page to game events. It starts game invites and match requests off the main thread,
 * and as an EventBus subscriber it turns game pushes about the current chat target into screen
 * launches. The chat page is held weakly, and the request methods return early once it is gone.
 * register must be called before events can arrive, and unregister when the page goes away, since
 * EventBus keeps a registered subscriber reachable.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.upgrade.AppVersionManager;
import com.kwai.sogame.subbus.chat.contract.ChatPageView;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.event.ChatGameStartedEvent;
import com.kwai.sogame.subbus.game.cache.GameBiz;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.TeamBuildSuccInfo;
import com.kwai.sogame.subbus.game.event.GameLaunchPushDataEvent;
import com.kwai.sogame.subbus.game.event.PlayerDataEvent;
import com.kwai.sogame.subbus.game.event.TeamGameBuildSuccEvent;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;
import com.kwai.sogame.subbus.game.ui.GameMultiMatchActivity;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.multigame.drawgame.DrawGuessActivity;
import com.kwai.sogame.subbus.multigame.whospy.WhoSpyActivity;
import com.kwai.sogame.subbus.playstation.data.StartGameParams;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatGameEventListener {

    /**
     * Weak reference, so this listener does not keep the page alive; GameMatchExitTask reads it as
     * well.
     */
    WeakReference<ChatPageView> chatViewRef = null;

    public ChatGameEventListener(ChatPageView chatView) {
        chatViewRef = new WeakReference<>(chatView);
    }

    public void register(){
        EventBusUtils.register(this);
    }


    /**
     * Runs GameMatchExitTask on the io scheduler; opponentUid is passed through as the task's
     * match id.
     */
    public void joinGameMatch(String gameId, List<Long> uids, long opponentUid, ChatTargetInfo chatTargetInfo) {
        if(chatViewRef == null || chatViewRef.get() == null){
            return;
        }

        Observable.create(new GameMatchExitTask(this, chatTargetInfo, gameId, uids, opponentUid)).subscribeOn(RxSchedulers.io()).subscribe();
    }

    /**
     * Invites the users to the game picked in the chat (groupId 0 outside a group), off the main
     * thread; a team game (match type two) asks them to build a team, a room game (match type three) to its room. Does nothing once the chat page has been released.
     */
    public void sendGameInvite(String gameId, List<Long> uids, long groupId, ChatTargetInfo chatTargetInfo) {
        if (chatViewRef == null || chatViewRef.get() == null) {
            return;
        }
        // The game's match type picks one of three invite calls, and a game GameManager does not
        // know falls through to the plain inviteGame call.
        GameInfo gameInfo = GameManager.getInstance().getGameInfo(gameId);
        if (gameInfo != null && GameMatchTypeEnum.isMatchTwoGame(gameInfo.getGameMatchType())) {
            ThreadPools.executeShort(() -> GameManager.getInstance().inviteTeamGame(gameId, uids, 1, groupId));
        } else if (gameInfo != null && GameMatchTypeEnum.isMulti(gameInfo.getGameMatchType())) {
            ThreadPools.executeShort(() -> GameManager.getInstance().inviteRoomGame(gameId, uids, groupId));
        } else {
            ThreadPools.executeShort(() -> GameManager.getInstance().inviteGame(gameId, uids, 1, groupId));
        }
    }

    /**
     * Runs GameListRefreshTask on the computation scheduler; that task calls
     * GameManager.cancelGameInvites(true, false) and completes.
     */
    public void refreshGameList(){
        Observable.create(new GameListRefreshTask(this)).subscribeOn(RxSchedulers.computation()).subscribe();
    }

    /**
     * Runs on a background thread. It ignores pushes without a game id, pushes whose opponent is
     * not this chat's target, and pushes for games GameManager does not know.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(GameLaunchPushDataEvent event) {
        if (event == null || !event.hasGameId() || event.getOpponentUid() != chatViewRef.get().getTargetUid()) {
            return;
        }
        GameInfo gameInfo = GameManager.getInstance().getGameInfo(event.getGameId());
        if (gameInfo == null) {
            return;
        }

        StartGameParams startGameParams = null;
        boolean isGroup = true;
        String enemyUid = null;
        // Any target type other than 2 is handled as one-to-one: the session argument of
        // StartGameParams is 0 and the opponent is the chat target. Type 2 passes the session id,
        // keeps isGroup true and takes the first selected id as the opponent.
        if(chatViewRef.get().getTargetType() != 2){
            startGameParams = new StartGameParams(event.getGameId(),
                    event.getRoomId(), gameInfo.getGameVersion(), GameBiz.getInstallPath(gameInfo),
                    event.getAllUids(), 0L, GameManager.getInstance().isAdPending(),
                    AppVersionManager.getInstance().getVersionCode(), 0,
                    event.getHostPort());
            enemyUid = String.valueOf(chatViewRef.get().getTargetUid());
            isGroup = false;
        } else {
            startGameParams = new StartGameParams(event.getGameId(),
                    event.getRoomId(), gameInfo.getGameVersion(), GameBiz.getInstallPath(gameInfo),
                    event.getAllUids(), chatViewRef.get().getSessionId(), GameManager.getInstance().isAdPending(),
                    AppVersionManager.getInstance().getVersionCode(), 0,
                    event.getHostPort());
            enemyUid = chatViewRef.get().getSelectedIds().get(0);
        }

        // The sixth argument is true when the speaker is closed or the game disables automatic
        // link mic. The team id falls back to an empty string when the push carries no team.
        PSGameStartEvent psGameStartEvent = new PSGameStartEvent(chatViewRef.get().getActivity2(),
                startGameParams, event.getLinkMicId(), event.getEngineType(), isGroup, !LinkMicManager.getInstance().isSpeakerOpen() || gameInfo.getAutoLinkMicDisable(),
                gameInfo.getAutoEnableSpeaker(), gameInfo.getHorizontalScreen(), enemyUid,
                event.getMyTeam() == null ? "" : event.getMyTeam().teamId, gameInfo.getGameMatchType(), event.getLevelMap());

        // Posts the launch request first, then tells other listeners that a game was started from
        // the chat.
        EventBusUtils.post(psGameStartEvent);
        EventBusUtils.post(new ChatGameStartedEvent());
    }

    /**
     * On the main thread, opens the multi-player match screen with the built team, only when the
     * team's opponent is this chat's target. The game info comes from the cache and is passed on
     * even when null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TeamGameBuildSuccEvent event) {
        if ((event == null) || (event.getInfo() == null)) {
            return;
        }
        TeamBuildSuccInfo info = event.getInfo();
        GameInfo gameInfo = GameListManager.getInstance().getCachedGameInfo(info.getGameId());
        if (info.getOpponentUid() == chatViewRef.get().getTargetUid()) {
            GameMultiMatchActivity.startMatchWithTeam(chatViewRef.get().getActivity2(), gameInfo, info.getTeam());
        }
    }

    /**
     * On the main thread, reacts only to player data about this chat's target, opening the
     * matching screen with argument 1; any other game id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayerDataEvent event) {
        if (event == null || event.data == null) {
            return;
        }
        if (event.data.uid != chatViewRef.get().getTargetUid()) {
            return;
        }
        // game ids of the draw-and-guess and who-is-the-spy games
        if ("70".equals(event.data.gameId)) {
            DrawGuessActivity.start(chatViewRef.get().getActivity2(), 1);
        } else if ("84".equals(event.data.gameId)) {
            WhoSpyActivity.start(chatViewRef.get().getActivity2(), 1);
        }
    }

    /**
     * Must pair with register, or EventBus keeps this listener and its handlers keep firing.
     */
    public void unregister(){
        EventBusUtils.unregister(this);
    }
}
