/*
 * Opens the per-game skin list fragment over the activity's content view when a grid tile is
 * tapped, and stores that fragment in the activity.
 */
package com.kwai.sogame.subbus.game.skin;

import com.kwai.sogame.subbus.game.skin.adapter.GameSkinCollectAdapter;
import com.kwai.sogame.subbus.game.skin.data.GameSkin;
import com.kwai.sogame.subbus.game.skin.fragment.GameSkinListFragment;

class GameSkinCollectListener implements GameSkinCollectAdapter.OnSkinClickListener {

    final GameSkinActivity activity;

    GameSkinCollectListener(GameSkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkinClick(GameSkin gameSkin) {
        // Each tap replaces the stored fragment reference.
        activity.skinListFragment = GameSkinListFragment.showInActivity(activity, android.R.id.content, gameSkin, 2);
    }
}
