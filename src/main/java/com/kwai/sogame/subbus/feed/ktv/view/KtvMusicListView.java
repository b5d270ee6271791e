/*
 * Pull-to-refresh song list that receives a full list of song ids and fetches song details from
 * SongListPresenter in pages of 10. setSongIds replaces the ids, increments a request counter and
 * loads the first page. loadMore asks for the next page. onSongsLoaded accepts only results tagged
 * with the latest counter value and either appends a page or replaces the list. setup must run
 * first, because it creates the adapter the other methods use. release drops the listeners and
 * releases the presenter.
 */
package com.kwai.sogame.subbus.feed.ktv.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.feed.ktv.adapter.SongSelectAdapter;
import com.kwai.sogame.subbus.feed.ktv.contract.SongListContract;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;
import com.kwai.sogame.subbus.feed.ktv.enums.SongFromEnum;
import com.kwai.sogame.subbus.feed.ktv.presenter.SongListPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Description: 列表
 */
public class KtvMusicListView
        extends MySwipeRefreshListView
        implements SongListContract {
    private SongSelectAdapter adapter;
    /**数据来源*/
    private int fromType = 1;
    SongListListener listener;
    private SongSelectAdapter.SongActionListener adapterListener;
    /**
     * Full id list; the adapter holds details for a prefix of it, and the prefix length is used as
     * the next page offset.
     */
    private List<String> songIds = new ArrayList<>();
    /**
     * A page request is pending; it blocks further loadMore calls until finishLoading clears it.
     */
    private boolean loadingMore = false;
    /**
     * True until the first accepted result, so an empty first result still sets an empty list and
     * shows the empty view.
     */
    private boolean firstLoad = true;
    private SongListPresenter presenter = new SongListPresenter(this);
    /**
     * Incremented by each setSongIds; loadMore tags requests with the current value, so pages
     * requested before a reset are dropped.
     */
    private AtomicInteger requestId = new AtomicInteger();

    public KtvMusicListView(Context context) {
        super(context);
    }

    public KtvMusicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KtvMusicListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     *
     * @param fromType 数据来源
     * @param recordScrollListener 列表数据监听
     * @param adapterListener 列表item事件
     */
    public void setup(int fromType, SongListListener recordScrollListener, SongSelectAdapter.SongActionListener adapterListener) {
        this.fromType = fromType;
        this.listener = recordScrollListener;
        this.adapterListener = adapterListener;
        adapter = new SongSelectAdapter(getContext(), getRecyclerView());
        setAdapter2(adapter);
        setLoadMoreEnabled(true);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        setOnRefreshListener(new MusicListRefreshListener(this));
        addOnScrollListener2(new MusicListLoadMoreListener(this));
        if (adapterListener != null) {
            adapter.setListener(this.adapterListener);
        }
        int empty = SongFromEnum.isNetworkSource(this.fromType) ? R.string.request_failed : R.string.ktv_empty_hint_my_song;
        adapter.showEmptyView(empty);
    }

    public void setSongIds(List<String> songIds) {
        setRefreshing(false);
        // 请求序列号
        requestId.getAndIncrement();
        if (songIds != null && songIds.size() > 0) {
            this.songIds.clear();
            this.songIds.addAll(songIds);
            // Type 0 marks the first page, which replaces the adapter contents. Example: 25 ids
            // request ids 0-9 with a total of 25.
            presenter.loadSongs(subSongIds(0, 10), this.songIds.size(), 0, requestId.get());
        } else if (firstLoad) {
            adapter.setSongs(new ArrayList<>());
        }
        // Clears the footer and loadingMore, so a page pending for old ids no longer blocks
        // loadMore.
        finishLoading();
    }

    /**
     * 歌曲数据加载完成
     * @param songs
     * @param type
     * @param reqId
     */
    @Override
    public void onSongsLoaded(List<SongInfo> songs, int type, int reqId) {
        // 不是最新一次请求的结果
        if (reqId != requestId.get()) {
            return;
        }

        // type = 2,说明是加载更多歌曲
        if (type == 2 ||
                type == 1) {
            finishLoading();
            // 把歌曲添加到列表底部
            adapter.appendSongs(songs);
        } else if (songs.size() > 0 || firstLoad) {
            // 把数据刷新一下
            adapter.setSongs(songs);
        }
        if (listener != null) {
            listener.onSongsChanged(songs);
        }
        firstLoad = false;
        // Once every id is loaded and no page is pending, the loading footer is removed.
        if (!hasMoreSongs() && !loadingMore) {
            finishLoading();
            adapter.getTotalItemCount();
        }
    }

    @Override
    public void removeSongIds(List<String> songIds) {
        // Removes one occurrence of each id from the total list; songs already in the adapter are
        // not touched.
        for (String id : songIds) {
            this.songIds.remove(id);
        }
    }

    /**
     * 获取更多歌曲ID
     * @param count
     * @return
     */
    @Override
    public List<String> getNextSongIds(int count) {
        // The next ids start right after the songs already in the adapter.
        return subSongIds(adapter.getSongCount(), count);
    }

    /**
     * 获取总歌曲数目
     * @return
     */
    @Override
    public int getTotalSongCount() {
        return songIds.size();
    }

    /**
     * 已拉取歌曲数目
     * @return
     */
    @Override
    public int getLoadedSongCount() {
        return adapter.getSongCount();
    }

    private boolean hasMoreSongs() {
        // 已拉取歌曲数目 < 总歌曲数目
        return adapter.getSongCount() < songIds.size();
    }

    final void loadMore() {
        // Does nothing when all ids are loaded or a page is pending. Example: with 25 ids and 20
        // loaded, it requests ids 20-24 and shows the footer until finishLoading.
        if (!hasMoreSongs()) {
            return;
        }
        if (loadingMore) {
            return;
        }
        if (adapter != null && !adapter.hasFooterView()) {
            adapter.addFooterView();
        }
        presenter.loadSongs(subSongIds(adapter.getSongCount(), 10), songIds.size(), 2, requestId.get());
        loadingMore = true;
    }

    private void finishLoading() {
        if (adapter != null && adapter.hasFooterView()) {
            adapter.removeFooterView();
        }
        loadingMore = false;
    }

    /**
     * 获得从index开始的歌曲ID
     * @param index
     * @param count
     * @return
     */
    private List<String> subSongIds(int index, int count) {
        // The end is clamped to the list size, so the last page can be shorter than count; a copy
        // of the sublist is returned so later edits to songIds do not change a request.
        int end = count + index;
        if (end > songIds.size()) {
            end = songIds.size();
        }
        return new ArrayList<>(songIds.subList(index, end));
    }

    /**
     * 对列表中的歌曲做更新和删除操作
     * @param song
     * @param pos
     */
    public void updateSong(SongInfo song, int pos) {
        adapter.setSongProgress(song, pos);
    }

    public void removeSong(SongInfo songInfo) {
        adapter.refreshSongStatus(songInfo, 0);
    }

    public void addSong(SongInfo song, int pos) {
        adapter.refreshSongOperation(song);
    }

    public void release() {
        listener = null;
        adapterListener = null;
        // Listener fields are cleared first, so adapter and list callbacks that arrive later go
        // nowhere.
        presenter.release();
    }

    public interface SongListListener {
        void onSongsCleared();

        /**
         * Receives each accepted batch as loaded, which is one page, not the whole list.
         */
        void onSongsChanged(List<SongInfo> songs);
    }

}
