/*
 * Forwards each item action in the home game adapter to GameManager's click report, with the fixed
 * values 1 and an empty string followed by the item's index and GameInfo.
 */
package com.kwai.sogame.subbus.game.ui;

import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.adapter.GameHomeAdapter;
import com.kwai.sogame.subbus.game.data.GameInfo;

class GameHomeItemClickListener implements GameHomeAdapter.ItemActionListener {

    final GameHomeFragment fragment;

    GameHomeItemClickListener(GameHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemAction(int index, GameInfo gameInfo) {
        GameManager.getInstance().reportGameClick(1, "", index, gameInfo);
    }
}
