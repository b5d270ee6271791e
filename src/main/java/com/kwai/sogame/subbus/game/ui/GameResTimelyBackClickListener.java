/*
 * Routes a click to the loading activity's onBackPressed. The view therefore behaves like the
 * system back key, including any override the activity defines.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;

class GameResTimelyBackClickListener extends TitleClickListener {

    GameResTimelyLoadingActivity activity;

    GameResTimelyBackClickListener(GameResTimelyLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        activity.onBackPressed();
    }
}
