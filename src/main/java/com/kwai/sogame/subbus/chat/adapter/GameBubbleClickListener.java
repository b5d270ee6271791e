/*
 * Click listener for a game cell in the notice bubble. It reads the GameInfo that bindViewHolder
 * stored as the view's tag and passes its id to the adapter's game-select listener, skipping
 * untagged views and a missing listener.
 */
package com.kwai.sogame.subbus.chat.adapter;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.subbus.game.data.GameInfo;

class GameBubbleClickListener extends SafeClickListener {

    final NoticeBubbleGameAdapter adapter;
    GameBubbleClickListener(NoticeBubbleGameAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSafeClick(View view) {
        if (adapter.listener != null && view.getTag() != null) {
            GameInfo gameInfo = (GameInfo) view.getTag();
            adapter.listener.onGameSelected(gameInfo.getId());
        }
    }

}
