/*
 * Click listener that forwards every tap on its view straight to the activity's quitGame, with no
 * extra checks.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import android.view.View;

class CocosActionClickListener implements View.OnClickListener {
    final MyCocosActivity activity;

    CocosActionClickListener(MyCocosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.quitGame();
    }
}
