/*
 * Click handler for choosing a top-rank game: a view tagged with a GameTopRankGame reports that
 * game's id and name to the adapter's listener. Any other tag, or no listener, does nothing.
 */
package com.kwai.sogame.subbus.game.adapter;

import android.view.View;

import com.kwai.sogame.subbus.game.data.GameTopRankGame;

class TopRankGameSelectClickListener implements View.OnClickListener {

    final TopRankGameSelectAdapter adapter;

    TopRankGameSelectClickListener(TopRankGameSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        if (object instanceof GameTopRankGame && adapter.listener != null) {
            GameTopRankGame game = (GameTopRankGame) object;
            adapter.listener.onGameSelected(game.gameId, game.gameName);
        }
    }
}
