/*
 * Task that passes one song and a position to the search adapter's setSongProgress. Both values
 * are fixed when the task is built, not when it runs.
 */
package com.kwai.sogame.subbus.feed.ktv;

import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

class SearchPositionRunnable implements Runnable {
    final SongSearchFragment fragment;
    final SongInfo info;
    final int position;

    SearchPositionRunnable(SongSearchFragment fragment, SongInfo info, int position) {
        this.fragment = fragment;
        this.info = info;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.adapter.setSongProgress(info, position);
    }
}
