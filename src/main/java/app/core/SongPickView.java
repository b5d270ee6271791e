/*
 * Declares a view that shows or appends song lists and supplies a lifecycle transformer.
 */
package app.core;

import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

import java.util.List;

public interface SongPickView {

    void showSongs(List<SongInfo> songs);

    void addSongs(List<SongInfo> songs);

    com.trello.rxlifecycle2.LifecycleTransformer provideLifecycle();
}
