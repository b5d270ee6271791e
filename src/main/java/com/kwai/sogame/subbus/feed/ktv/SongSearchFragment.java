/*
 * Shows song search results and lets the user open a song's page, sing a downloaded song, or start
 * its download. The host passes keywords through setKeyword, which delays the search by posting a
 * runnable. KtvSearchPresenter answers through onSearchResult and onLoadMoreResult. Every result
 * is stored in songMap under one temp-path key per singer, so download events arriving on the
 * posting thread can be matched to their song and turned into UI updates posted to the main
 * thread. Event bus registration lasts from createContentView to onDestroyView.
 */
package com.kwai.sogame.subbus.feed.ktv;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.downloadmanager.DownloadProgressEvent;
import com.kwai.sogame.combus.downloadmanager.DownloadRecordWrapper;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.subbus.feed.KtvSongAggregatedActivity;
import com.kwai.sogame.subbus.feed.ktv.adapter.SongSelectAdapter;
import com.kwai.sogame.subbus.feed.ktv.contract.SearchView;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;
import com.kwai.sogame.subbus.feed.ktv.presenter.KtvSearchPresenter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SongSearchFragment extends BaseFragment implements
        SongSelectAdapter.SongActionListener, SearchView {
    private MySwipeRefreshListView listView;

    SongSelectAdapter adapter;
    private String uniqueKey;
    /**
     * Starts as "" so that the equals call in setKeyword always has a receiver. It holds the
     * latest requested keyword, which can be ahead of the presenter's current search.
     */
    String keyword = "";
    /**
     * True from a loadMore request until its result arrives; it blocks a second request in
     * between.
     */
    private boolean loading = false;
    KtvSearchPresenter presenter;

    // Download key -> song, used to match download events
    private Map<String, SongInfo> songMap;

    /**
     * A single instance, so removePendingRunnable can cancel a search that is still pending.
     */
    Runnable searchRunnable = new SearchLoadRunnable(this);

    /**
     * The map is synchronized because the download handlers read it on whichever thread posts the
     * event, while the result callbacks write to it.
     */
    public SongSearchFragment() {
        presenter = new KtvSearchPresenter(this);
        songMap = Collections.synchronizedMap(new HashMap<String, SongInfo>());
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_song_search, container, false);
        EventBusUtils.register(this);
        return root;
    }

    @Override
    public void initViews() {
        listView = (MySwipeRefreshListView) findViewSafe(R.id.rv);
        // The list's own load-more is off. In this class, presenter.loadMore is called only from
        // startLoading.
        listView.setLoadMoreEnabled(false);
        adapter = new SongSelectAdapter(getContext(), listView.getRecyclerView());
        listView.setAdapter2(adapter);
        adapter.setListener(this);

        listView.addOnScrollListener2(new SearchRefreshListener(this));

        // A keyword set before the views existed was stored without posting a search (listView was
        // null), so it is searched here directly.
        if (!TextUtils.isEmpty(keyword)) {
            presenter.search(keyword);
        }

        listView.getRecyclerView().setOnTouchListener(new SearchTouchListener(this));
        readArguments();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            uniqueKey = args.getString("key_unique_key");
        }
    }

    /**
     * Debounces input. Typing "a" then "b" quickly posts the search for "a", then cancels and
     * re-posts it for "ab", so only one search runs. Repeating the same keyword does nothing.
     * Before initViews only the field is updated.
     */
    public void setKeyword(String keyword) {
        if (this.keyword.equals(keyword)) {
            return;
        }
        this.keyword = keyword;
        if (listView != null) {
            removePendingRunnable(searchRunnable);
            postDelayedSafely(searchRunnable, 200L);
        }
    }

    /**
     * True only when the presenter's current search matches the present keyword and the integer it
     * carries is not -1. For example, a current search of ("ab", (x, -1)) gives false, so
     * startLoading requests no further page.
     */
    private boolean hasSearchResult() {
        Pair<String, Pair<String, Integer>> searchResult = presenter.getCurrentSearch();
        if (searchResult != null && searchResult.first.equals(keyword)) {
            return !searchResult.first.equals(keyword) || searchResult.second.second != -1;
        }
        return false;
    }

    /**
     * Adds the footer at most once, then marks loading so repeated calls wait for
     * onLoadMoreResult.
     */
    final void startLoading() {
        if (hasSearchResult() && !loading) {
            if (adapter != null && !adapter.hasFooterView()) {
                adapter.addFooterView();
            }
            presenter.loadMore(keyword);
            loading = true;
        }
    }

    /**
     * Resets the flag even when there is no adapter, so paging is never left blocked.
     */
    final void stopLoading() {
        if (adapter != null && adapter.hasFooterView()) {
            adapter.removeFooterView();
        }
        loading = false;
    }

    @Override
    public void onSearchResult(List<SongInfo> infos) {
        // An empty list shows the no-data message. A null list only replaces the songs.
        adapter.setSongs(infos);
        if (infos != null && infos.size() == 0) {
            adapter.showEmptyView(R.string.ktv_search_no_data);
        }

        // Cleared so that download events for songs from an earlier search no longer match. The
        // loop variable keyword holds a singer here, and a song with two singers gets two keys
        // pointing to the same SongInfo.
        songMap.clear();
        if (infos != null) {
            for (SongInfo info : infos) {
                for (String keyword : info.getSongResource().getSingers()) {
                    songMap.put(KtvSongManager.getInstance().getTempPath(info.getSongId(), keyword, false), info);
                }
            }
        }
    }

    @Override
    public void onLoadMoreResult(List<SongInfo> infos) {
        // Clears the footer and the flag before appending. Unlike a new search, the map is
        // extended rather than cleared.
        stopLoading();
        adapter.appendSongs(infos);

        if (infos != null) {
            for (SongInfo info : infos) {
                for (String keyword : info.getSongResource().getSingers()) {
                    songMap.put(KtvSongManager.getInstance().getTempPath(info.getSongId(), keyword, false), info);
                }
            }
        }
    }

    @Override
    public void onSongClick(SongInfo info) {
        // The page is opened with info as given. Only the statistic is skipped when info is null.
        KtvSongAggregatedActivity.start(getBaseActivity(), info, uniqueKey);
        if (info != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", info.getSongId());
            params.put("from", "4");
            StatisticsReporter.report("KTV_MUSIC_UNION_PAGE", params);
        }

    }

    @Override
    public void onOperationClick(SongInfo info) {
        if (info != null) {
            // A fully downloaded song starts recording with a KtvInfo built from it and the unique
            // key. Otherwise the download starts, and the download statistic is sent only when the
            // manager reports no progress for the song yet.
            if (KtvSongManager.getInstance().isDownloadComplete(info)) {
                KtvRecordActivity.startRecord(getActivity(),
                        KtvSongManager.getInstance().buildKtvInfo(info, uniqueKey));
                presenter.cacheSong(info);

                HashMap<String, String> params = new HashMap<>();
                params.put("id", info.getSongId());
                params.put("name", info.getName());
                params.put("singer", Base64Utils.join(info.getSingers(), " "));
                params.put("from", "3");
                StatisticsReporter.report("KTV_SING_CLICK", params);
            } else {
                if (!KtvSongManager.getInstance().hasDownloadProgress(info)) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("id", info.getSongId());
                    params.put("name", info.getName());
                    params.put("singer", Base64Utils.join(info.getSingers(), " "));
                    params.put("from", "3");
                    StatisticsReporter.report("KTV_MUSIC_DOWNLOAD", params);
                }
                KtvSongManager.getInstance().download(info);
            }
        }
    }


    @Override
    public void onDestroyView() {
        // Matches the register call in createContentView.
        EventBusUtils.unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadRecordWrapper downloadRecord) {
        String url = downloadRecord.getDownloadingPath();
        SongInfo info = songMap.get(url);
        if (info == null)
            return;
        if (downloadRecord.isCompleted()) {
            // A song can map to several keys, so one finished file does not mean the song is
            // ready. Only a fully downloaded song refreshes its row and is cached.
            if (KtvSongManager.getInstance().isDownloadComplete(info)) {
                postSafely(new SearchAddRunnable(this, info));
                presenter.cacheSong(info);
            }
        } else if (downloadRecord.isFailed()) {
            // A single failed file cancels the whole song's download.
            KtvSongManager.getInstance().cancelDownload(info);
            postSafely(new SearchDownloadRunnable(this, info));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadProgressEvent event) {
        // One event can carry several triples. Null triples and empty keys are skipped, and the
        // percent shown is computed over the whole song, not the single file.
        for (Tuples.Triple<String, Long, Long> triple : event.getEvents()) {
            if (triple == null)
                continue;
            String url = triple.first;
            if (!TextUtils.isEmpty(url)) {
                final SongInfo info = songMap.get(url);
                if (info != null) {
                    int percent = KtvSongManager.getInstance().getTotalProgress(info);
                    postSafely(new SearchPositionRunnable(this, info, percent));
                }
            }
        }
    }
}
