/*
 * Lists selectable songs in a RecyclerView with a single SongItemViewHolder type, on top of
 * MyListViewAdapter, whose inherited context, recyclerView, empty-view and footer handling it
 * uses. setSongs and appendSongs fill the songs list and mark it loaded, which decides whether the
 * empty view shows a loading text or an empty message. Download updates are matched by song id:
 * applySongState sets the position on both the passed song and the listed copy, then the row's
 * operation view is rebound if that row currently has a holder. The footer is a spacer
 * LinearLayout into which one of two inflated footer layouts is placed.
 */
package com.kwai.sogame.subbus.feed.ktv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.feed.ktv.KtvSongManager;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;
import com.kwai.sogame.subbus.feed.ktv.view.MusicOperationView;

import java.util.ArrayList;
import java.util.List;

public class SongSelectAdapter extends MyListViewAdapter {

    public interface SongActionListener {
        void onSongClick(SongInfo song);

        void onOperationClick(SongInfo song);
    }

    private List<SongInfo> songs = new ArrayList<>();
    private boolean loaded = false; // 列表数据是否已完成首次返回
    private int emptyTextRes;
    // footer view.
    private View footerView3; // Tag为true时是ktv_list_footer，为false时是recycler_foot_view
    private static final int STATUS_NONE = 0;
    private View spacerView;
    private SongActionListener listener; // 用户事件处理

    public void setListener(SongActionListener listener) {
        this.listener = listener;
    }

    public SongSelectAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    /**
     * Replaces the whole list. A null argument is ignored and leaves loaded unchanged, while an
     * empty list still sets loaded, so the empty message replaces the loading text.
     */
    public void setSongs(List<SongInfo> songs) {
        if (songs != null) {
            this.songs.clear();
            this.songs.addAll(songs);
            loaded = true;
            safeNotifyDataSetChanged();
        }
    }

    /**
     * Appends without checking ids, so a song already listed is added again and indexOfSong finds
     * only its first copy.
     */
    public void appendSongs(List<SongInfo> songs) {
        if (songs != null) {
            loaded = true;
            this.songs.addAll(songs);
            safeNotifyDataSetChanged();
        }
    }

    /**
     * Stores the message id for bindEmptyView and hands a fresh full-size GlobalEmptyView to the
     * base adapter on every call.
     */
    public void showEmptyView(int textRes) {
        emptyTextRes = textRes;
        GlobalEmptyView emptyView = new GlobalEmptyView(context);
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setEmptyView(emptyView);
    }

    @Override
    public int getDataCount() {
        return songs.size();
    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {
    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {
        // The tag records, by reference, which footer this holder already contains. When
        // footerView3 has since been replaced by the other kind, the check fails and the child
        // view is swapped.
        if (holder.itemView.getTag() != null && holder.itemView.getTag() == footerView3) {
            return;
        }
        if (holder.itemView instanceof LinearLayout) {
            LinearLayout layout = (LinearLayout) holder.itemView;
            layout.removeAllViews();
            layout.addView(footerView3);
        }
        holder.itemView.setTag(footerView3);
    }

    @Override
    public int getItemType(int position) {
        // Every row uses the same type, so createItemViewHolder ignores itemType.
        return STATUS_NONE;
    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {
        GlobalEmptyView view = (GlobalEmptyView) holder.itemView;
        // Until setSongs or appendSongs receives a list, the empty view shows loading. Afterwards
        // it shows emptyTextRes, or the generic empty text when that id is 0.
        if (!loaded) {
            view.showText(context.getResources().getString(R.string.loading));
        } else {
            if (emptyTextRes != 0) {
                view.showTextWithIcon(context.getResources().getString(emptyTextRes), R.drawable.profile_feed_default);
            } else {
                view.showTextWithIcon(context.getResources().getString(R.string.game_load_empty), R.drawable.profile_feed_default);
            }
        }
    }

    @Override
    public void prepareItem(BaseRecyclerViewHolder holder) {
    }

    @Override
    public BaseRecyclerViewHolder createItemViewHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ktv_song_item, parent, false);
        return new SongItemViewHolder(view, listener);
    }

    @Override
    public void bindItem(BaseRecyclerViewHolder holder, int position) {
        SongItemViewHolder itemHolder = (SongItemViewHolder) holder;
        itemHolder.bind(songs.get(position));
    }

    public void getTotalItemCount() {
        // Switches footerView3 to the ktv_list_footer layout, fixed at 56dp high, unless it
        // already is one (tag true); repeated calls keep the same view. The spacer becomes the
        // footer, and bindFooterView places footerView3 inside it.
        if (footerView3 == null || footerView3.getTag().equals(false)) {
            View footerView = LayoutInflater.from(context).inflate(R.layout.ktv_list_footer, null);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 56.f));
            footerView.setLayoutParams(params);
            footerView3 = footerView;
            footerView3.setTag(true);
        }
        if (spacerView == null) {
            spacerView = new LinearLayout(context);
            spacerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setFooterView(spacerView);
        safeNotifyDataSetChanged();
    }

    public void addFooterView() {
        // Counterpart of getTotalItemCount: switches footerView3 to recycler_foot_view (tag false)
        // unless it already is one. Both methods share the same spacer.
        if (footerView3 == null || footerView3.getTag().equals(true)) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycler_foot_view, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            footerView3 = view;
            footerView3.setTag(false);
        }
        if (spacerView == null) {
            spacerView = new LinearLayout(context);
            spacerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setFooterView(spacerView);
        safeNotifyDataSetChanged();
    }

    public int getSongCount() {
        return songs.size();
    }

    /**
     * 设置歌曲的下载进度
     */
    public void setSongProgress(SongInfo song, int progress) {
        // The position is adjusted as for a state-1 update before the progress is drawn, so a row
        // at 8 with a complete download, or at 0 with negative progress, keeps that value. Only a
        // row that currently has a holder is redrawn; other rows show the new position when they
        // are next bound.
        final Pair<RecyclerView.ViewHolder, SongInfo> rel = applySongState(song, 1);
        if (rel == null) {
            return;
        }

        RecyclerView.ViewHolder holder = rel.first;
        if (holder != null) {
            // setProgress runs before bindSongInfo, the same order SongItemViewHolder.bind uses.
            MusicOperationView operationView = (MusicOperationView) holder.itemView.findViewById(R.id.operation_tv);
            operationView.setProgress(progress);
            operationView.bindSongInfo(rel.second);
        }
    }

    /**
     * 将歌曲状态置为8并刷新操作视图
     */
    public void refreshSongOperation(SongInfo song) {
        Pair<RecyclerView.ViewHolder, SongInfo> rel = applySongState(song, 3);
        if (rel == null || rel.first == null) {
            return;
        }
        ((MusicOperationView) rel.first.itemView.findViewById(R.id.operation_tv)).bindSongInfo(rel.second);
    }

    /**
     * States other than 0 to 3 leave positions unchanged in applySongState, but the visible row is
     * still rebound.
     */
    public void refreshSongStatus(SongInfo song, int songState) {
        Pair<RecyclerView.ViewHolder, SongInfo> rel = applySongState(song, songState);
        if (rel == null || rel.first == null) {
            return;
        }
        ((MusicOperationView) rel.first.itemView.findViewById(R.id.operation_tv)).bindSongInfo(rel.second);
    }

    /**
     * Linear scan comparing getSongId with equals; returns the first match or -1, so the passed
     * object need not be the listed instance.
     */
    private int indexOfSong(final SongInfo SongInfo) {
        int index;
        for (index = 0; index < songs.size(); index++) {
            if (songs.get(index).getSongId().equals(SongInfo.getSongId())) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Writes the chosen position to both the caller's song and the listed entry, which may be
     * different objects with the same id. Returns null when the id is not listed. Otherwise the
     * pair's first item is null whenever findViewHolderForAdapterPosition finds no holder for that
     * row, for example a row not laid out.
     */
    private Pair<RecyclerView.ViewHolder, SongInfo> applySongState(SongInfo song, int songState) {
        int index = indexOfSong(song);
        if (index == -1) {
            return null;
        }
        switch (songState) {
            case 0:
                song.setPosition(0);
                songs.get(index).setPosition(0);
                break;
            case 1:
            case 2:
                // 收到1、2时，根据列表中已有状态、缓存和下载进度纠正状态
                if (songs.get(index).getPosition() == 8
                        && KtvSongManager.getInstance().isDownloadComplete(song)) {
                    song.setPosition(8);
                    songs.get(index).setPosition(8);
                } else if ((songs.get(index).getPosition() == 0)
                        && KtvSongManager.getInstance().getTotalProgress(song) < 0) {
                    song.setPosition(0);
                    songs.get(index).setPosition(0);
                } else {
                    song.setPosition(2);
                    songs.get(index).setPosition(2);
                }
                break;
            case 3:
                song.setPosition(8);
                songs.get(index).setPosition(8);
                break;
        }
        return Pair.create(recyclerView.findViewHolderForAdapterPosition(index), songs.get(index));
    }
}
