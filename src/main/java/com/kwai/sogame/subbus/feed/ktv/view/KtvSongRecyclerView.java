/*
 * Recycler view for songs that passes its constructors straight to BaseRecyclerView and holds a
 * song list that starts empty.
 */
package com.kwai.sogame.subbus.feed.ktv.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:  列表view
 */
public class KtvSongRecyclerView extends BaseRecyclerView {
    /**
     * Starts empty; none of the code shown here adds to it.
     */
    private List<SongInfo> songs = new ArrayList<>();

    public KtvSongRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KtvSongRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
