/*
 * Handles a game pick from the game list panel: it checks the network, registers a forwarding
 * listener for games that need downloading, then passes the id on.
 */
package com.kwai.sogame.subbus.chat.view;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;

class GameListItemClickListener implements GameSelectListener {
    final GameListPannel gameListPannel;
    final GameSelectListener listener;

    GameListItemClickListener(GameListPannel gameListPannel, GameSelectListener listener) {
        this.gameListPannel = gameListPannel;
        this.listener = listener;
    }

    @Override
    public void onGameSelected(String gameId) {
        // Without a network connection, only a toast is shown and nothing is forwarded.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtils.showToast(R.string.network_unavailable);
            return;
        }
        GameInfo gameInfo = GameManager.getInstance().getGameInfo(gameId);
        // The containsKey check keeps one forwarding listener per game id, so repeated taps don't
        // replace it.
        if (GameDownloadManager.getInstance().needsDownload(gameInfo)
                && !this.gameListPannel.pendingCallbacks.containsKey(gameInfo.getId())) {
            this.gameListPannel.pendingCallbacks.put(gameInfo.getId(), new GameListForwardingListener(this));
        }
        // The selection is forwarded at once, whether or not a download is pending.
        if ((this.listener != null) && (gameInfo != null)) {
            this.listener.onGameSelected(gameInfo.getId());
        }
    }
}
