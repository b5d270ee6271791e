/*
 * Handles a GameSwitchGameEvent on a Long tick. Only when the event's game id and room id equal
 * the presenter's non-empty gameId and gameSessionId does it log, call presenter.onResume and
 * report GAME_RESULT_PAGE_SWITCH_GAME, with the last flag "0" where SwitchGameConsumer uses "1".
 */
package com.kwai.sogame.subbus.game.match;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.game.event.GameSwitchGameEvent;

import io.reactivex.functions.Consumer;

class SwitchGameEventConsumer implements Consumer<Long> {
    final GameResultPresenter presenter;
    final GameSwitchGameEvent event;

    SwitchGameEventConsumer(GameResultPresenter presenter, GameSwitchGameEvent event) {
        this.presenter = presenter;
        this.event = event;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        onSwitchGameEvent(aLong);
    }

    public void onSwitchGameEvent (Long aLong) throws Exception {
                // The event's room id is compared with gameSessionId. An empty gameId or
                // gameSessionId on the presenter skips the event, even when the event's values are
                // also empty.
                if (!TextUtils.isEmpty(presenter.gameId) && presenter.gameId.equals(event.getGameId()) &&
                        !TextUtils.isEmpty(presenter.gameSessionId) && presenter.gameSessionId.equals(event.getRoomId())) {
                    Logger.log("onEvent GameSwitchGameEvent");
                    presenter.onResume();
                    presenter.reportResultEvent("GAME_RESULT_PAGE_SWITCH_GAME", presenter.targetUserId, presenter.gameId, presenter.gameType, "3", "0");
                }
    }
}
