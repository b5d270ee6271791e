/*
 * A click on this view calls MyCocosActivity.quitGame, and the listener does no other work.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import android.view.View;

class CocosRetryClickListener implements View.OnClickListener {

    final MyCocosActivity activity;

    CocosRetryClickListener(final MyCocosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.quitGame();
    }
}
