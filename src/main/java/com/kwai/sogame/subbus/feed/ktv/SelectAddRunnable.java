/*
 * Task that inserts one song into the select fragment's list view at position 0 when it runs.
 */
package com.kwai.sogame.subbus.feed.ktv;

import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

class SelectAddRunnable implements Runnable {
    final SongSelectFragment fragment;
    final SongInfo info;

    SelectAddRunnable(SongSelectFragment fragment, SongInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void run() {
        fragment.listView.addSong(info, 0);
    }
}
