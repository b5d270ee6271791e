/*
 * Click handler that finishes its GameRecentActivity when tapped, with nothing else done first.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class RecentBackClickListener extends SafeClickListener {

    final GameRecentActivity activity;

    RecentBackClickListener(GameRecentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.finish();
    }
}
