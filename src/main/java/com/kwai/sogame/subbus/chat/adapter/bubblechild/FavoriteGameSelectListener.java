/*
 * Handles a game picked from the favorites bubble. Without network it does nothing. Otherwise it
 * looks up the game, then either starts a download and records the id in the bubble view's
 * pendingGameIds, or, if no download is needed, starts the invite at once through the view.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.chat.view.GameSelectListener;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;

class FavoriteGameSelectListener implements GameSelectListener {

    final GameFavoriteBubbleChildView bubbleView;

    FavoriteGameSelectListener(GameFavoriteBubbleChildView bubbleView) {
        this.bubbleView = bubbleView;
    }

    @Override
    public void onGameSelected(String gameId) {
        if (!AppUtils.checkNetwork()) {
            return;
        }

        // The gameId must resolve to a GameInfo, because game is dereferenced below without a
        // check.
        GameInfo game = GameManager.getInstance().getGameInfo(gameId);
        GameDownloadManager gdm = GameDownloadManager.getInstance();

        if (gdm.needsDownload(game)) {
            if (gdm.startDownload(bubbleView.getContext(), game, true, true)) {
                // The id is added only when startDownload returns true. A false result leaves no
                // pending entry and sends no invite.
                bubbleView.pendingGameIds.add(game.getId());
            }
        } else {
            bubbleView.startInvite(game.getId());
        }
    }
}
