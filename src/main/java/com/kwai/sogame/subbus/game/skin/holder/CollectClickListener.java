/*
 * Handles a tap on a skin-collection card. Only when the holder carries a listener does it pass
 * the card's bound GameSkin on, remove that game's badge from GameSkinKvtManager, record the click
 * and hide the red point at once, without waiting for a rebind.
 */
package com.kwai.sogame.subbus.game.skin.holder;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.subbus.game.skin.manager.GameSkinKvtManager;
import com.kwai.sogame.subbus.game.skin.statistics.GameSkinStatisticsHelper;

class CollectClickListener extends SafeClickListener {

    final GameSkinCollectHolder holder;

    CollectClickListener(GameSkinCollectHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSafeClick(View v) {
        if (holder.clickListener != null) {
            holder.clickListener.onSkinClick(holder.getSkin());
            GameSkinKvtManager.getInstance().removeBadge(holder.getSkin().getGameId());
            GameSkinStatisticsHelper.recordGameClick(holder.getSkin().getGameId());
            holder.redPointIcon.setVisibility(View.GONE);
        }
    }
}
