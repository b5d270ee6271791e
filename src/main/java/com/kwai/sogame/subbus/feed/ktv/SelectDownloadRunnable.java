/*
 * Task that removes one song from the select fragment's list view when it runs.
 */
package com.kwai.sogame.subbus.feed.ktv;

import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

class SelectDownloadRunnable implements Runnable {
    final SongSelectFragment fragment;
    final SongInfo info;

    SelectDownloadRunnable(SongSelectFragment fragment, SongInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void run() {
        fragment.listView.removeSong(info);
    }
}
