/*
 * Click handler that finishes the game list activity; as a SafeClickListener, it acts through
 * onSafeClick.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class GameListCloseListener extends SafeClickListener {

    final GameListActivity activity;

    GameListCloseListener(GameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.finish();
    }
}
