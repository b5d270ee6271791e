/*
 * Click handler that routes the tap through the activity's onBackPressed rather than finish, so
 * any back handling the activity overrides still runs.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class ResTimelyBackClickListener extends SafeClickListener {

    final GameResTimelyLoadingActivity activity;

    ResTimelyBackClickListener(GameResTimelyLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.onBackPressed();
    }
}
