/*
 * Click listener that can be shared by game views, because each view's tag carries its own
 * GameInfo.
 */
package com.kwai.sogame.subbus.chat.adapter;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;
import com.kwai.sogame.subbus.game.data.GameInfo;

/**
 * 游戏点击
 */
class GameItemClickListener extends TitleClickListener {
    final GameAdapter adapter;

    GameItemClickListener(GameAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewClick(View view) {
        // Untagged views are ignored, since the tag is cast to GameInfo.
        if (adapter.listener != null && view.getTag() != null) {
            GameInfo info = (GameInfo) view.getTag();
            // Auto-download is switched off on the clicked game before its id goes to the
            // listener.
            info.setAutoDownload(false);
            adapter.listener.onGameSelected(info.getGameId());
        }
    }
}
