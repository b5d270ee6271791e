/*
 * Handles a pull-to-refresh on the music list by telling the list's listener, when one is set,
 * that its songs are cleared.
 */
package com.kwai.sogame.subbus.feed.ktv.view;

import android.support.v4.widget.SwipeRefreshLayout;

class MusicListRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    final KtvMusicListView musicListView;

    MusicListRefreshListener(KtvMusicListView view) {
        musicListView = view;
    }

    @Override
    public void onRefresh() {
        if (musicListView.listener != null)
            musicListView.listener.onSongsCleared();
    }
}
