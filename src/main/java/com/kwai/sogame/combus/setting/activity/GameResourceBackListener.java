/*
 * Plain click listener that finishes the game resource manager screen when its title bar back
 * button is clicked.
 */
package com.kwai.sogame.combus.setting.activity;

import android.view.View;

class GameResourceBackListener implements View.OnClickListener {

    final GameResourceManagerActivity activity;
    GameResourceBackListener(GameResourceManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
