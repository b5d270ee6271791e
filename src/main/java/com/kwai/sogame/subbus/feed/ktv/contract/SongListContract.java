package com.kwai.sogame.subbus.feed.ktv.contract;

import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

import java.util.List;

/**
 * A song list that holds song ids and shows their details page by page, as SongListPresenter
 * loads them.
 */
public interface SongListContract {

    /**
     * type 0 is a first page, 1 a refill and 2 a further page; reqId is the list's request number
     * when the load started.
     */
    void onSongsLoaded(List<SongInfo> songs, int type, int reqId);

    /**
     * Ids whose details could not be found: they leave the list.
     */
    void removeSongIds(List<String> songIds);

    List<String> getNextSongIds(int count);

    int getTotalSongCount();

    int getLoadedSongCount();
}
