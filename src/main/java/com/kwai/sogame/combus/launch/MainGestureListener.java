/*
 * Passes a double tap on MainFragment to the fragment of the current bottom tab.
 */
package com.kwai.sogame.combus.launch;

import android.view.GestureDetector;
import android.view.MotionEvent;

class MainGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MainFragment mainFragment;

    MainGestureListener(MainFragment fragment) {
        this.mainFragment = fragment;
    }


    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Nothing is forwarded when the tab host or its current fragment is null. A non-null
        // fragment must implement DoubleTapHandler, or the cast throws.
        if (mainFragment.bottomTabHost != null && mainFragment.bottomTabHost.getFragment(mainFragment.bottomTabHost.getCurrentTab()) != null) {
            ((DoubleTapHandler) mainFragment.bottomTabHost.getFragment(mainFragment.bottomTabHost.getCurrentTab())).handleDoubleTap();
        }
        return super.onDoubleTap(e);
    }
}
