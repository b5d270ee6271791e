/*
 * On a timer tick, calls presenter.switchGame and then reports a GAME_RESULT_PAGE_SWITCH_GAME
 * event with the target user, game id, game type and the flags "3" and "1".
 */
package com.kwai.sogame.subbus.game.match;

import io.reactivex.functions.Consumer;

class SwitchGameConsumer implements Consumer<Long> {
    final GameResultPresenter presenter;

    SwitchGameConsumer(GameResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        switchGame(aLong);
    }

    public void switchGame(Long aLong) throws Exception {
        presenter.switchGame();
        // The report follows the switch, so an exception from switchGame means no event is
        // reported.
        presenter.reportResultEvent("GAME_RESULT_PAGE_SWITCH_GAME", presenter.targetUserId, presenter.gameId, presenter.gameType, "3", "1");
    }
}
