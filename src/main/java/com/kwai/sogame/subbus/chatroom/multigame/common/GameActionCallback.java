/*
 * Forwards prepare and result screen actions to CommonGameProxy. Each method logs with the proxy's
 * tag, then opens the close dialog, sends a join, watch or ready request through the presenter for
 * the current room and game, dismisses chat room panels, or rebuilds the prepare screen. Room
 * requests are skipped while roomDetail or its gameInfo is null.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.chatroom.multigame.base.OnGameActionListener;

class GameActionCallback implements OnGameActionListener {
    final CommonGameProxy proxy;

    GameActionCallback(CommonGameProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onGameReady() {
        Logger.info(this.proxy.tag, "onCloseGame");
        this.proxy.showCloseGameDialog();
    }

    @Override
    public void onGameCancel() {
        Logger.info(this.proxy.tag, "onApplyJoinGame");
        if (this.proxy.roomDetail != null && this.proxy.roomDetail.gameInfo != null) {
            this.proxy.gameController.applyJoinGame(this.proxy.roomDetail.roomId, this.proxy.roomDetail.gameInfo.gameId);
        }

    }

    @Override
    public void onGameEnd() {
        Logger.info(this.proxy.tag, "onWatchGame");
        if (this.proxy.roomDetail != null && this.proxy.roomDetail.gameInfo != null) {
            this.proxy.gameController.watchGame(this.proxy.roomDetail.roomId, this.proxy.roomDetail.gameInfo.gameId);
        }

    }

    @Override
    public void onPlayerJoin() {
        Logger.info(this.proxy.tag, "onReadyGame");
        if (this.proxy.roomDetail != null && this.proxy.roomDetail.gameInfo != null) {
            this.proxy.getGameController().setReadyState(this.proxy.roomDetail.roomId, this.proxy.roomDetail.gameInfo.gameId, true);
        }

    }

    /**
     * The prepare screen is rebuilt first; when type is 2 the user is then also marked ready.
     */
    @Override
    public void onCountDownChanged(int type) {
        Logger.info(this.proxy.tag, "onGameOver");
        this.refreshAfterGameEnd();
        if (type == 2) {
            this.onPlayerJoin();
        }

    }

    /**
     * Same as onCountDownChanged, but the draw game-over fragment is removed before the prepare
     * screen is re-added.
     */
    @Override
    public void onTimerReset(int type) {
        Logger.info(this.proxy.tag, "onCompactGameOver");
        if (this.proxy.drawGuessHelper != null) {
            this.proxy.drawGuessHelper.closeGameOverFragment();
        }

        this.refreshAfterGameEnd();
        if (type == 2) {
            this.onPlayerJoin();
        }

    }

    @Override
    public void onPlayerLeave() {
        Logger.info(this.proxy.tag, "onTouchDown");
        if (this.proxy.chatRoomView != null) {
            this.proxy.chatRoomView.dismissPanels();
        }

    }

    /**
     * Re-adds the prepare fragment and then re-evaluates the status, which can launch the game
     * activity if the room is outside status 0 and 1 and not yet launched.
     */
    private void refreshAfterGameEnd() {
        this.proxy.addGamePrepareFragment();
        this.proxy.updateGameStatus();
    }
}
