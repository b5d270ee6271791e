/*
 * Closes the skin screen by finishing the activity when the title bar's left button is clicked.
 */
package com.kwai.sogame.subbus.game.skin;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class GameSkinCloseListener extends SafeClickListener {

    final GameSkinActivity activity;

    GameSkinCloseListener(GameSkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View view) {
        activity.finish();
    }
}
