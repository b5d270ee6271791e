/*
 * Sends the title bar's back tap to the song preview fragment's handleBackPress, the same path as
 * the system back button.
 */
package com.kwai.sogame.subbus.feed.ktv.frag;

import android.view.View;

class SongPreviewClickListener implements View.OnClickListener {

    final KtvSongPreviewFragment fragment;

    SongPreviewClickListener(KtvSongPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleBackPress();
    }
}
