/*
 * Holds the views of one song row and fills them from a SongInfo. The constructor looks up the
 * child views and wires two click targets, the whole row and the operation area, to the listener.
 * bind then stores the song that those clicks report and refreshes the cover, title, singers,
 * description and operation view. Before that refresh, it adjusts the song's position value from
 * the shared KtvSongManager progress.
 */
package com.kwai.sogame.subbus.feed.ktv.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.downloadmanager.AppDownloadStatusEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.feed.ktv.KtvSongManager;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;
import com.kwai.sogame.subbus.feed.ktv.enums.SongTypeEnum;
import com.kwai.sogame.subbus.feed.ktv.view.MusicOperationView;

public class SongItemViewHolder extends BaseRecyclerViewHolder {
    SongInfo songInfo;
    SogameDraweeView coverView;
    BaseTextView titleView;
    BaseTextView singerView;
    BaseTextView sungCountView;
    MusicOperationView operationView;
    RelativeLayout operationArea;

    public SongItemViewHolder(View itemView, final SongSelectAdapter.SongActionListener listener) {
        super(itemView);
        coverView = (SogameDraweeView) itemView.findViewById(R.id.song_cover_iv);
        titleView = (BaseTextView) itemView.findViewById(R.id.song_title_tv);
        singerView = (BaseTextView) itemView.findViewById(R.id.song_singer_tv);
        sungCountView = (BaseTextView) itemView.findViewById(R.id.sung_count_tv);
        operationView = (MusicOperationView) itemView.findViewById(R.id.operation_tv);
        operationArea = (RelativeLayout) itemView.findViewById(R.id.operation_area);
        mListener = listener;

        // The handlers read songInfo at click time, so they report whichever song was bound last,
        // and null if bind has not run yet.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSongClick(songInfo);
                }
            }
        });

        // Gives the operation area its own callback, separate from the row click.
        operationArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOperationClick(songInfo);
                }
            }
        });
    }

    SongSelectAdapter.SongActionListener mListener;

    public void bind(SongInfo song) {
        // A null song is ignored, leaving the holder showing the previous row's data.
        if (song == null) {
            return;
        }
        this.songInfo = song;
        // 设置封面
        coverView.setPlaceholderResId(R.drawable.ktv_songlist_default);
        coverView.setSmallImage(song.getCover());

        // 判断是否是MV设置标题等
        if (SongTypeEnum.isMv(song.getSongType())) {
            titleView.setText(song.getName());
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ktv_icon_songlist_mv, 0);
        } else {
            titleView.setText(song.getName());
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }

        // 设置歌手
        if (song.getSingers() != null && song.getSingers().size() > 0) {
            // Joins the names with commas and drops the trailing one: [A, B] builds "A,B," and
            // becomes "A,B".
            StringBuilder singersBuilder = new StringBuilder();
            for (String singer : song.getSingers()) {
                singersBuilder.append(singer);
                singersBuilder.append(",");
            }
            singersBuilder.deleteCharAt(singersBuilder.length() - 1);
            singerView.setText(singersBuilder);
        } else {
            singerView.setText("");
        }
        sungCountView.setText(song.getDescription());

        // 再判断下载状态
        if (!AppDownloadStatusEnum.isCompleted(song.getPosition())) {
            if (KtvSongManager.getInstance().getTotalProgress(song) > 0) {
                song.setPosition(2);
                operationView.setProgress(KtvSongManager.getInstance().getTotalProgress(song));
            }
        }

        operationView.bindSongInfo(song);
    }
}
