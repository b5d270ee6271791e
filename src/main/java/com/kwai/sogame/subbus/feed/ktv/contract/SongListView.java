package com.kwai.sogame.subbus.feed.ktv.contract;

import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

/**
 * A song list screen that KtvSongListPresenter fills with song ids (hot songs or the player's
 * own); a null list means loading failed.
 */
public interface SongListView {

    void showSongList(List<String> songIds);

    LifecycleTransformer bindLifecycle();
}
