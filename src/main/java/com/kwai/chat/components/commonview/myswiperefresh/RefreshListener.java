package com.kwai.chat.components.commonview.myswiperefresh;

import android.support.v7.widget.RecyclerView;

/**
 * Told by a pull-to-refresh list: the pull has started, the list has reached the point where it
 * refreshes (or loads more), and the list has come to rest.
 */
public interface RefreshListener {

    /** Which end the listener refreshes, as the list defines it. */
    int getRefreshType();

    void onPullDown(RecyclerView recyclerView);

    void onRefresh(RecyclerView recyclerView);

    void onIdle(RecyclerView recyclerView);
}
