/*
 * Task that refreshes one song's status in the search fragment's adapter when run, passing 0 as
 * the second argument.
 */
package com.kwai.sogame.subbus.feed.ktv;

import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

class SearchDownloadRunnable implements Runnable {
    final SongSearchFragment fragment;
    final SongInfo info;

    SearchDownloadRunnable(SongSearchFragment fragment, SongInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void run() {
        fragment.adapter.refreshSongStatus(info, 0);
    }
}
