/*
 * Passes each touch on the view to MainFragment's gesture detector and returns whether the
 * detector consumed it.
 */
package com.kwai.sogame.combus.launch;

import android.view.MotionEvent;
import android.view.View;

class MainTouchListener implements View.OnTouchListener {
    final MainFragment mainFragment;

    MainTouchListener(MainFragment fragment) {
        mainFragment = fragment;
    }



    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mainFragment.gestureDetector.onTouchEvent(event);
    }
}
