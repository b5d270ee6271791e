/*
 * Holds string keys that name KTV pages, each a dot-separated path such as KTV.Song.Detail; the
 * class has only these constants and no behaviour.
 */
package app.core;

public class KtvPageKeys {

    public static final String HOT_LIST_PAGE = "KTV.Hot.List";

    public static final String HOT_FEED_PLAYLIST_PAGE = "KTV.Hot.Feed.Playlist";

    public static final String SONG_SEARCH_PAGE = "KTV.Song.Search";

    public static final String SONG_DETAIL_PAGE = "KTV.Song.Detail";

    public static final String SONG_PICK_PAGE = "KTV.Song.Pick";

    public static final String SONG_PICK_LIST_PAGE = "KTV.Song.Pick.List";

    public static final String AGGREGATE_HOT_LIST_PAGE = "KTV.Song.Aggregate.Hot.List";

    public static final String AGGREGATE_NEWEST_LIST_PAGE = "KTV.Song.Aggregate.Newest.List";

}
