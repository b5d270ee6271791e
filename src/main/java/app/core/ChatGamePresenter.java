/*
 * Connects a chat page to the game flow. exitGameMatch first sends any pending shared feed item,
 * then issues the match request that fits the game's match type on the computation scheduler, and
 * turns a failed result into a chat text message or a toast. cancelMatching cancels a running
 * match on the io scheduler. The onEvent handlers get EventBus events only between register and
 * unregister, and each acts only when the event's opponent uid equals the page's seq, then starts
 * the game or an activity for it. The page is held through a weak reference that is read again on
 * each use.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.TeamBuildSuccess;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;
import com.kwai.sogame.subbus.game.event.GameLaunchPushDataEvent;
import com.kwai.sogame.subbus.game.event.SingleAdEvent;
import com.kwai.sogame.subbus.game.event.TeamGameBuildSuccEvent;
import com.kwai.sogame.subbus.game.ui.GameMultiMatchActivity;
import com.kwai.sogame.subbus.multigame.drawgame.DrawGuessActivity;
import com.kwai.sogame.subbus.multigame.whospy.WhoSpyActivity;
import com.kwai.sogame.subbus.playstation.data.StartGameParams;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.event.ProfileEvent;
import com.kwai.sogame.combus.kwailink.PacketResponseParser;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatGamePresenter {

    /**
     * Result code that, when the page's gender value marks an interim chat, replaces the server
     * message with a local friend or stranger alert.
     */
    private static final int INTERIM_EXIT_CODE = 50201;
    /**
     * Weak so the presenter does not keep the page alive; exitGameMatch returns early when the
     * page is gone and checks it again after the request.
     */
    private WeakReference<ChatPageView> viewRef = null;

    public ChatGamePresenter(ChatPageView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Must be paired with unregister; the onEvent handlers only run while registered.
     */
    public void register() {
        EventBusHelper.register2(this);
    }

    /**
     * All work happens in a background subscribe body and nothing is returned to the caller;
     * results show up only as posted events or toasts.
     */
    public void exitGameMatch(final String gameId, final List<Long> uids, final long seq, final ChatTargetInfo targetInfo) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                // The shared feed item is sent once and then cleared, so a second call with the
                // same targetInfo does not send it again.
                if (targetInfo != null && targetInfo.getFeedItem() != null) {
                    ChatCloudSyncManager.getInstance().sendFeedShareMessage(targetInfo.getFeedItem()
                            , targetInfo.getTargetId(), targetInfo.getTargetType());
                    targetInfo.setFeedItem((FeedItem) null);
                }

                GameInfo gameInfo = GameInfoCache.getInstance().getOnlineGameInfo(gameId);
                // The checks run in the order custom, team, rank and the first that matches wins;
                // a type matching none goes to queryGameList.
                boolean isCustomMatch = GameMatchTypeEnum.isCustomMatch(gameInfo.getGameMatchType());
                boolean isTeamMatch = GameMatchTypeEnum.isTeamMatch(gameInfo.getGameMatchType());
                boolean isRankMatch = GameMatchTypeEnum.isRankMatch(gameInfo.getGameMatchType());
                PbResult pbResult = null;
                if (isCustomMatch) {
                    pbResult = ChatRoomManager.getInstance().createGameInvite(gameId, uids, 1, String.valueOf(seq));
                } else if (isTeamMatch) {
                    pbResult = GameManager.getInstance().queryGames(gameId, uids, seq);
                } else if (isRankMatch) {
                    pbResult = GameManager.getInstance().queryGameRanks(gameId, uids, 0, seq);
                } else {
                    pbResult = GameManager.getInstance().queryGameList(gameId, uids, 0, seq);
                }
                // Only failed results are handled; a null result or a success leaves nothing to
                // show.
                if (viewRef != null && viewRef.get() != null && pbResult != null && !pbResult.isSuccess()) {
                    String tipMsg = "";
                    // Traced: code 50201 in an interim chat gives the friend or stranger alert,
                    // depending on whether the page seq is a friend or me; code 21001 that is not
                    // a lock code, with message "X", gives tipMsg "X"; code 500 leaves tipMsg
                    // empty.
                    if (pbResult.getCode() == INTERIM_EXIT_CODE
                            && TargetTypeEnum.isInterimChat(viewRef.get().getGender())) {
                        if (RelationUtils.isFriendOrMe(viewRef.get().getSeq())) {
                            tipMsg = AppContext.getContext().getResources().getString(R.string.friend_exit_interim_conversation_alert_msg);
                        } else {
                            tipMsg = AppContext.getContext().getResources().getString(R.string.stranger_exit_interim_conversation_alert_msg);
                        }
                    } else {
                        if (pbResult.getCode() > 21000 && !PacketResponseParser.isLockErrorCode(pbResult.getCode())) {
                            tipMsg = pbResult.getMessage();
                        }
                    }

                    // A non-empty tip becomes a text message in this chat, posted as a
                    // ProfileEvent; otherwise the raw server message is toasted unless it is empty
                    // or a lock code.
                    if (!TextUtils.isEmpty(tipMsg)) {
                        ChatMessageData messageData = ChatRoomBiz.buildTextMessage(
                                tipMsg, viewRef.get().getChatTarget(), viewRef.get().getUid());
                        EventBusHelper.post3(new ProfileEvent(messageData));
                    } else {
                        if (!TextUtils.isEmpty(pbResult.getMessage()) && !PacketResponseParser.isLockErrorCode(pbResult.getCode())) {
                            AppUtils.showToast((CharSequence) pbResult.getMessage());
                        }
                    }
                }
                // Completes on every path, including after a failure was reported.
                emitter.onComplete();
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .I();
    }

    /**
     * Cancels the current match on the io scheduler, passing the two flags as given.
     */
    public void cancelMatching() {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                GameManager.getInstance().cancelMatch(true, false);
                emitter.onComplete();
            }
        }).subscribeOn(SchedulerProvider.ioScheduler())
                .I();
    }

    /**
     * ASYNC mode makes EventBus run this on a separate thread, neither the posting thread nor the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(GameLaunchPushDataEvent event) {
        // Only launches for the opponent shown on this page; launch pushes for other chats are
        // ignored.
        if (event == null || !event.hasGameId() || event.getOpponentUid() != viewRef.get().getSeq()) {
            return;
        }

        GameInfo gameInfo = GameManager.getInstance().getGameInfo(event.getGameId());
        if (gameInfo == null) {
            return;
        }
        StartGameParams params = null;
        boolean isMultiGame = false;
        String targetId = "";
        // Gender 2 takes the multi-game path: the page uid goes into the params and the first
        // target id becomes the target. Any other value passes uid 0L and uses the page seq, as
        // text, as the target.
        if (viewRef.get().getGender() == 2) {
            params = new StartGameParams(event.getGameId(), event.getRoomId(), gameInfo.getGameVersion(),
                    GameBiz.getGamePath(gameInfo), event.getAllUids(), viewRef.get().getUid(),
                    GameManager.getInstance().takePendingSync(), AppVersionChangeManager.getInstance().getCurrentVersionCode(), 0);
            isMultiGame = true;
            targetId = (String) viewRef.get().getTargetIds().get(0);
        } else {
            params = new StartGameParams(event.getGameId(), event.getRoomId(), gameInfo.getGameVersion(),
                    GameBiz.getGamePath(gameInfo), event.getAllUids(), 0L,
                    GameManager.getInstance().takePendingSync(), AppVersionChangeManager.getInstance().getCurrentVersionCode(), 0);
            isMultiGame = false;
            targetId = String.valueOf(viewRef.get().getSeq());
        }
        // True when no link mic is running or the game turns off automatic link mic; while in link
        // mic with auto link mic allowed, it is false.
        boolean isLinkMicFree = !LinkMicManager2.getInstance().isInLinkMic() || gameInfo.isAutoLinkMicDisable();
        String signature = "";
        // The signature is the team id when the push carries a team, and empty otherwise.
        if (event.getMyTeam() != null) {
            signature = event.getMyTeam().teamId;
        }
        PSGameStartEvent startEvent = new PSGameStartEvent(viewRef.get().getActivity2(),
                params, event.getLinkMicId(), event.getEngineType(), isMultiGame,
                isLinkMicFree, gameInfo.isHorizontalScreen(), targetId, signature, gameInfo.getGameMatchType(), event.getLevelMap());
        EventBusHelper.post3(startEvent);
        EventBusHelper.post3(new GameLaunchedEvent());
    }

    /**
     * On a team build for this page's opponent, opens GameMultiMatchActivity with the online game
     * info and the built team; builds for other opponents are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TeamGameBuildSuccEvent event) {
        if (event == null || event.getBuildInfo() == null) {
            return;
        }
        TeamBuildSuccess success = event.getBuildInfo();
        GameInfo gameInfo = GameInfoCache.getInstance().getOnlineGameInfo(success.getGameId());

        if (success.getOpponentUid() == viewRef.get().getSeq()) {
            GameMultiMatchActivity.start(viewRef.get().getActivity2(), gameInfo, success.getTeam());
        }
    }

    /**
     * Ad events for other users are ignored. Game id "70" opens DrawGuessActivity and "84" opens
     * WhoSpyActivity, both with 1, and any other id does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SingleAdEvent event) {
        if (event == null || event.adData == null || event.adData.uid != viewRef.get().getSeq()) {
            return;
        }
        String adId = event.adData.gameId;
        if ("70".equals(adId)) {
            DrawGuessActivity.start(viewRef.get().getActivity2(), 1);
        } else if ("84".equals(adId)) {
            WhoSpyActivity.launch(viewRef.get().getActivity2(), 1);
        }
    }

    /**
     * Stops event delivery, so the bus no longer calls this presenter.
     */
    public void unregister() {
        EventBusHelper.unregister2(this);
    }
}
