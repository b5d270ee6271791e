/*
 * Task that asks the search fragment's adapter to refresh the operation shown for one song when it
 * runs.
 */
package com.kwai.sogame.subbus.feed.ktv;

import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

class SearchAddRunnable implements Runnable {
    final SongSearchFragment fragment;
    final SongInfo info;

    SearchAddRunnable(SongSearchFragment fragment, SongInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void run() {
        fragment.adapter.refreshSongOperation(info);
    }
}
