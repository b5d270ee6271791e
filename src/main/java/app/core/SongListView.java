/*
 * Declares a view contract for a paged song list: playlist strings, song counts, a total, and
 * appending songs.
 */
package app.core;

import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

import java.util.List;

public interface SongListView {

    void setPlaylist(List<String> playlist);

    int getSongCount();

    void appendSongs(List<SongInfo> songs, int score, int count);

    int getTotal();

    List<String> getPlaylist(int pageSize);
}
