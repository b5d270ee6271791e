/*
 * Callbacks for a paged song list: taking in pages of songs, dropping the ids of deleted songs,
 * and reporting the counts used to fetch the next page.
 */
package com.kwai.sogame.subbus.feed.ktv.bridge;

import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

import java.util.List;

public interface IKtvMusicListBridge {

    void onGetSongs(List<SongInfo> songInfoList, int offset, int count);

    void cleanUnserdSongIdList(List<String> deletedSongIds);

    int getSongCount();

    List<String> getNextPageSongId(int count);

    int getCurrentShowCount();
}
