/*
 * Opens the skin list page for the tapped game in the hosting activity's content view, passing
 * that game's skins and the value 2.
 */
package com.kwai.sogame.subbus.game.skin.fragment;

import com.kwai.sogame.subbus.game.skin.adapter.GameSkinCollectAdapter;
import com.kwai.sogame.subbus.game.skin.data.GameSkin;

class MySkinCollectItemListener implements GameSkinCollectAdapter.OnSkinClickListener {
    final MySkinFragment fragment;

    MySkinCollectItemListener(MySkinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSkinClick(GameSkin gameSkin) {
        GameSkinListFragment.showInActivity(fragment.getBaseActivity(), android.R.id.content, gameSkin, 2);
    }
}
