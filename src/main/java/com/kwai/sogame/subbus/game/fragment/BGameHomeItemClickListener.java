/*
 * Reports a game click from the recommendation list with a fixed span count of 3 and the category
 * label 推荐.
 */
package com.kwai.sogame.subbus.game.fragment;

import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.adapter.GameHomeAdapter;
import com.kwai.sogame.subbus.game.data.GameInfo;

class BGameHomeItemClickListener implements GameHomeAdapter.ItemActionListener {

    final BGameHomeFragment outerFragment;

    BGameHomeItemClickListener(BGameHomeFragment target) {
        outerFragment = target;
    }

    @Override
    public void onItemAction(int position, GameInfo game) {
        // Unlike the category listener, the position is passed as it is, so it stays zero-based.
        GameManager.getInstance().reportGameClick(3, "推荐", position, game);
    }
}
