package com.kwai.sogame.combus.videoprocess.ui;

import android.support.v7.widget.RecyclerView;

/**
 * Fling listener for the thumbnail list that returns false for every fling.
 */
class ClipThumbFlingListener extends RecyclerView.OnFlingListener {
    final ClipThumbListView view;

    ClipThumbFlingListener(ClipThumbListView view) {
        this.view = view;
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        // Returning false lets RecyclerView run its default fling.
        return false;
    }
}
