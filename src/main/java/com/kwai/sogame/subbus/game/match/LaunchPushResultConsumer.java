/*
 * Decides what follows a launch push result. On success it either opens the resource-loading
 * screen, when the game still needs downloading, or hands the event to the match task. A timeout
 * code restarts matching with a fresh sequence, and any other failure clears the level-request
 * flag.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.event.GameLaunchPushDataEvent;
import com.kwai.sogame.subbus.game.ui.GameResTimelyLoadingActivity;

import io.reactivex.functions.Consumer;

class LaunchPushResultConsumer implements Consumer<PacketResult<GameLaunchPushDataEvent>> {

    final GameMatchTask presenter;

    LaunchPushResultConsumer(GameMatchTask presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PacketResult<GameLaunchPushDataEvent> eventPacketResult) throws Exception {
        onLaunchPushResult(eventPacketResult);
    }

    public void onLaunchPushResult(PacketResult<GameLaunchPushDataEvent> eventPacketResult) throws Exception {
        // A null packet is ignored and leaves levelRequesting as it was.
        if (eventPacketResult == null) {
            return;
        }
        final GameLaunchPushDataEvent dataEvent = eventPacketResult.getData();
        if (eventPacketResult.isSuccess() && dataEvent != null) {
            // The game is looked up in the cached game list by the id inside the event, not by the
            // match task's own gameInfo.
            GameInfo gameInfo = GameListManager.getInstance().getCachedGameInfo(dataEvent.getGameInfo().gameId);
            // When a download is needed, GameResTimelyLoadingActivity gets the event data and
            // onEvent is not called.
            if (GameDownloadManager.getInstance().needsDownload(gameInfo)) {
                GameResTimelyLoadingActivity.start(AppContext.getContext(), gameInfo.getId(), eventPacketResult.getData());
            } else {
                presenter.onEvent(eventPacketResult.getData());
            }
        } else if (presenter.timeoutErrorCode == eventPacketResult.getErrorCode()) {
            // The new sequence is the current time in milliseconds as text. For example, a clock
            // reading of 1234567 gives "1234567". startMatching then uses it.
            presenter.matchSeq = String.valueOf(System.currentTimeMillis());
            presenter.startMatching();
        } else {
            // Other failures only reset levelRequesting. There is no retry and no message.
            presenter.levelRequesting = false;
        }
    }
}
