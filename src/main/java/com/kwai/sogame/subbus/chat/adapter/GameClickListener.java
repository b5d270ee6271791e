/*
 * Click listener for a game cell. It reads the GameInfo stored as the view's tag and reports its
 * id to the adapter's listener.
 */
package com.kwai.sogame.subbus.chat.adapter;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.subbus.game.data.GameInfo;

class GameClickListener extends SafeClickListener {

    final GameAdapter adapter;

    GameClickListener(GameAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSafeClick(View view) {

        if (adapter.listener != null && view.getTag() != null) {
            GameInfo gameInfo = (GameInfo) view.getTag();
            // The flag is cleared before the listener runs, so the listener already sees
            // auto-download turned off.
            gameInfo.setAutoDownload(false);
            adapter.listener.onGameSelected(gameInfo.getId());
        }

    }
}
