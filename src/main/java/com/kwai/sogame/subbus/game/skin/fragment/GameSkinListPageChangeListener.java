/*
 * Refills the skin list when a tab is selected. It fetches that group's skins from gameSkin,
 * replaces the list with them, and records a type-change statistic for the game.
 */
package com.kwai.sogame.subbus.game.skin.fragment;

import android.support.v4.view.ViewPager;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;
import com.kwai.sogame.subbus.game.skin.statistics.GameSkinStatisticsHelper;

import java.util.List;

class GameSkinListPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final GameSkinListFragment fragment;

    GameSkinListPageChangeListener(GameSkinListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        if (Logger.isEnabled()) {
            Logger.info(GameSkinListFragment.TAG, "onPageSelected position=" + position);
        }
        // The pager's page title serves as the type key, so titles must match the types gameSkin
        // groups skins by.
        List<GameSkinInfo> skinInfos = fragment.gameSkin.getSkinInfosByType(fragment.pagerAdapter.getTitle(position));
        fragment.updateSkinList(skinInfos);
        GameSkinStatisticsHelper.recordChangeType(fragment.gameSkin.getGameId());
    }
}
