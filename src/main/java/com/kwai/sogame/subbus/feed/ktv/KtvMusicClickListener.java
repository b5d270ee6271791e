/*
 * Click handler that asks the held KTV music activity to hide its search fragment on any click.
 */
package com.kwai.sogame.subbus.feed.ktv;

import android.view.View;

class KtvMusicClickListener implements View.OnClickListener {
    final KtvMusicActivity activity;

    KtvMusicClickListener(KtvMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideSearchFragment();
    }
}
