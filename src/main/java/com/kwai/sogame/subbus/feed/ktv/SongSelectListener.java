/*
 * Reacts to changes in the select list. When the list is cleared, it reloads from the source that
 * matches fromType: the recent list or the hot songs, with nothing reloaded for any other type.
 * When songs change, it maps each resource's temp download path to its song in the fragment's
 * songMap, the same path KtvSongManager uses as the key for progress and cancel.
 */
package com.kwai.sogame.subbus.feed.ktv;

import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;
import com.kwai.sogame.subbus.feed.ktv.enums.SongFromEnum;
import com.kwai.sogame.subbus.feed.ktv.view.KtvMusicListView;

import java.util.List;

class SongSelectListener implements KtvMusicListView.SongListListener {
    final SongSelectFragment fragment;

    SongSelectListener(SongSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSongsCleared() {
        if (SongFromEnum.isRecent(fragment.fromType)) {
            fragment.presenter.loadSongList();
        } else if (SongFromEnum.isHot(fragment.fromType)) {
            fragment.presenter.loadHotSongs();
        }
    }

    @Override
    public void onSongsChanged(List<SongInfo> list) {
        if (list != null) {
            for (SongInfo songInfo : list) {
                List<String> paths = songInfo.getSongResource().getSingers();
                for (String path : paths) {
                    path = KtvSongManager.getInstance().getTempPath(songInfo.getSongId(), path, false);
                    // Entries are only added here; a path shared by two songs maps to the later
                    // one.
                    fragment.songMap.put(path, songInfo);
                }
            }
        }
    }
}
