/*
 * Touch handler that shows the activity's search fragment on every touch event. It returns false,
 * so the event is not consumed and the view still handles it.
 */
package com.kwai.sogame.subbus.feed.ktv;

import android.view.MotionEvent;
import android.view.View;

class KtvMusicTouchListener implements View.OnTouchListener {
    final KtvMusicActivity activity;

    KtvMusicTouchListener(KtvMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.showSearchFragment();
        return false;
    }
}
