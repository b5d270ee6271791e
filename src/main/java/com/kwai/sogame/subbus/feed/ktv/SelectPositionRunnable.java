/*
 * Task that updates one song in the select fragment's list view, using a position fixed when the
 * task is built.
 */
package com.kwai.sogame.subbus.feed.ktv;

import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

class SelectPositionRunnable implements Runnable {
    final SongSelectFragment fragment;
    final SongInfo info;
    final int position;

    SelectPositionRunnable(SongSelectFragment fragment, SongInfo info, int position) {
        this.fragment = fragment;
        this.info = info;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.listView.updateSong(info, position);
    }
}
