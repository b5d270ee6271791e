/*
 * Sends the title bar's back tap to KtvSongRecordFragment.handleBackPress, so it gets the same
 * confirmation as the system back button.
 */
package com.kwai.sogame.subbus.feed.ktv.frag;

import android.view.View;

class SongRecordClickListener implements View.OnClickListener {

    final KtvSongRecordFragment fragment;

    SongRecordClickListener(KtvSongRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleBackPress();
    }
}
