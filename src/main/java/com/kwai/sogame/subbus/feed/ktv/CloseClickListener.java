/*
 * Click handler that finishes the KTV music activity it holds, closing that screen on any click.
 */
package com.kwai.sogame.subbus.feed.ktv;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final KtvMusicActivity activity;

    CloseClickListener(KtvMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
