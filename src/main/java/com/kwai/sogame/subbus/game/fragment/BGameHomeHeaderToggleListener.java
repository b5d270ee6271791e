/*
 * Recomputes the fragment's list height each time the header view reports a height change, passing
 * true to updateListHeight.
 */
package com.kwai.sogame.subbus.game.fragment;

import com.kwai.sogame.subbus.game.ui.GameHomeHeaderView;

class BGameHomeHeaderToggleListener implements GameHomeHeaderView.HeightChangeListener {

    final BGameHomeFragment outerFragment;

    BGameHomeHeaderToggleListener(BGameHomeFragment target) {
        outerFragment = target;
    }

    @Override
    public void onHeightChanged() {
        outerFragment.updateListHeight(true);
    }
}
