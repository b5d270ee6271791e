/*
 * Reports a click on a game in one category page, using the pager adapter's span count and the
 * title of the page this listener was built for.
 */
package com.kwai.sogame.subbus.game.fragment;

import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.adapter.GameHomeAdapter;
import com.kwai.sogame.subbus.game.data.GameInfo;

class BGameHomeCategoryItemListener implements GameHomeAdapter.ItemActionListener {

    final BGameHomeFragment.GameHomePagerAdapter categoryHolder;

    final int categoryPosition;

    BGameHomeCategoryItemListener(BGameHomeFragment.GameHomePagerAdapter target, int pos) {
        categoryHolder = target;
        categoryPosition = pos;
    }

    @Override
    public void onItemAction(int position, GameInfo game) {
        // The reported position is one-based: a tap on the first item, position 0, is reported as
        // 1.
        GameManager.getInstance().reportGameClick(categoryHolder.getSpanCount(), categoryHolder.getPageTitle(categoryPosition).toString(), position + 1, game);
    }
}
