/*
 * Task that runs the search with the fragment's keyword as read at run time, then stops the
 * loading state.
 */
package com.kwai.sogame.subbus.feed.ktv;

class SearchLoadRunnable implements Runnable {
    final SongSearchFragment fragment;

    SearchLoadRunnable(SongSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.presenter.search(fragment.keyword);
        fragment.stopLoading();
    }
}
