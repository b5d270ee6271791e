/*
 * Shows the user's collected GIFs in a four-column grid whose first cell is a square header that
 * opens GifCollectEditActivity. The list is read from GifCollectRepository on a short-task thread
 * pool and then posted to the main thread before it touches the adapter. A load runs when the view
 * is built, again on each attach to a window, and whenever a GifListEvent arrives. The view is
 * registered with EventBus only between attach and detach, so those events reach it only while it
 * is attached.
 */
package com.kwai.sogame.combus.ui.gif.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.event.GifListEvent;
import com.kwai.sogame.combus.ui.gif.activity.GifCollectEditActivity;
import com.kwai.sogame.combus.ui.gif.adapter.GifPickerAdapter;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;
import com.kwai.sogame.combus.ui.gif.repository.GifCollectRepository;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏列表
 */
public class GifCollectPickerView extends LinearLayout {

    protected RecyclerView recyclerView;

    private GifPickerAdapter adapter = null;

    public GifCollectPickerView(Context context) {
        this(context, null);
    }


    public GifCollectPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public GifCollectPickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        inflate(getContext(), R.layout.gif_collect_picker_layout, this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        setOrientation(VERTICAL);
        // The adapter column count, the GridLayoutManager span count below and the modulo-4 test
        // in GridSpaceItemDecoration are all 4, so change the three together.
        adapter = new GifPickerAdapter(getContext(), recyclerView, 3);
        adapter.setColumnCount(4);
        addHeader();
        recyclerView.setOverScrollMode(OVER_SCROLL_ALWAYS);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.addItemDecoration(new GridSpaceItemDecoration());
        loadCollectGifs();
    }

    @Override
    protected void onAttachedToWindow() {
        // Every attach reloads, so a freshly built view queries the repository twice, once from
        // initView and once here.
        loadCollectGifs();
        EventBusUtils.register(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBusUtils.unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * 添加Header
     */
    private void addHeader() {
        if (getContext() == null || adapter == null) {
            return;
        }
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.gif_collect_picker_header, null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        // Square cell a quarter of the screen's short side, so it is as wide as one of the four
        // columns; e.g. a 1080 px short side gives 270 x 270. The MATCH_PARENT values passed above
        // are overwritten.
        layoutParams.width = ScreenMetrics.getShortSide() / 4;
        layoutParams.height = layoutParams.width;
        headerView.setLayoutParams(layoutParams);
        adapter.setHeaderView(headerView);
        // The adapter reports header taps through this listener, and each tap opens the collection
        // edit screen with this view's context.
        adapter.setListener(new GifPickerAdapter.OnPickerClickListener() {
            @Override
            public void onPickerClick() {
                GifCollectEditActivity.start(getContext());
            }
        });
    }

    /**
     * 加载收藏的Gif
     */
    private void loadCollectGifs() {
        Logger.log("gif shine get collect gif db");
        ThreadPools.executeShort(() -> {
            // The query runs on the pool thread, and its result is used only inside the posted
            // runnable, so adapter changes happen on the main thread.
            List<GifEmojiInfo> gifList = GifCollectRepository.queryByTargetType(1);
            AppContext.getMainHandler().post(() -> {
                // A null result takes the empty path, while a non-null but empty list goes to
                // setGifs, which leaves the adapter unchanged.
                if (gifList != null) {
                    setGifs(gifList);
                } else {
                    showEmpty();
                }
            });
        });

    }

    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }


    private void setGifs(List<GifEmojiInfo> gifEmojiInfos) {
        // Null or empty input and a missing adapter are ignored, so an empty result never replaces
        // the list already shown.
        if (gifEmojiInfos == null || gifEmojiInfos.isEmpty() || adapter == null) {
            return;
        }
        adapter.setEmojiList(gifEmojiInfos);
    }

    private void showEmpty() {
        if (adapter != null) {
            adapter.computeItemCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GifListEvent event) {
        if (event == null) {
            return;
        }
        loadCollectGifs();
    }

    public void clearGifs() {
        if (adapter!=null){
            adapter.computeItemCount();
        }
    }

    private class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * 2 dp in pixels, about 6 px on a density-3 screen, computed once per decoration instance.
         */
        private final int spacing = DisplayUtils.dpToPx(AppContext.getContext(), 2.0F);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Columns come from the adapter position modulo 4. Position 0 gets the first-column
            // offsets and 3 gets the last-column offsets, while 1, 2 and NO_POSITION (-1) get the
            // middle case. Every item gets the full spacing on top.
            int position = parent.getChildAdapterPosition(view); // item position
            if (isFirstColumn(position)) {
                outRect.set(0, spacing, spacing / 2, 0);
            } else if (isLastColumn(position)) {
                outRect.set(spacing / 2, spacing, spacing / 2, 0);
            } else {
                outRect.set(spacing / 2, spacing, 0, 0);
            }
        }

        private boolean isFirstColumn(int position) {
            return position >= 0 && position % 4 == 0;
        }


        private boolean isLastColumn(int position) {
            return position > 0 && position % 4 == 3;
        }
    }

}
