/*
 * Keeps the header view's base height in step with the extend view's height by swapping out the
 * previously added height for the new one.
 */
package com.kwai.sogame.subbus.game.ui;

class GameHomeExtendScrollListener implements GameHomeExtendView.HeightListener {

    final GameHomeHeaderView headerView;

    GameHomeExtendScrollListener(GameHomeHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onHeightChanged(int height) {
        // extraOffset holds the last height added: baseHeight 300, extraOffset 50 and new height
        // 80 give 300 - 50 + 80 = 330, and then extraOffset becomes 80.
        int itemHeight = headerView.baseHeight - headerView.extraOffset + height;
        headerView.setBaseHeight(itemHeight);
        headerView.extraOffset = height;
    }
}
