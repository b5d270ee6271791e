/*
 * Recommended-GIF grid: a three-column vertical staggered grid with a loading spinner, a failure
 * layout with a retry action, and a shine image. Construction wires up the adapter, the spacing
 * decoration and GifPickerScrollListener, then starts a load. loadGifs shows the spinner and runs
 * a GifLoadTask, whose completion fills the adapter, adds the footer, shows the shine and calls
 * updateLoadState. Tapping the action text repeats the same load. The package-private adapter
 * field and final methods are what GifLoadTask and GifPickerScrollListener use.
 */
package com.kwai.sogame.combus.ui.gif.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.gif.adapter.GifPickerAdapter;

/**
 * 推荐列表
 */
public class GifPickerView extends RelativeLayout {

    protected BaseImageView shineView;

    protected BaseImageView loadingView;
    protected LinearLayout failureLayout;
    protected BaseTextView actionText;
    protected RecyclerView recyclerView;

    /**
     * Set once in initView, then read and filled by GifLoadTask from the same package.
     */
    GifPickerAdapter adapter = null;

    public GifPickerView(final Context context) {
        super(context);
        initView();
    }

    public GifPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GifPickerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    final void showShine() {
        // isShown is false while any ancestor is hidden, as well as when the shine itself is not
        // VISIBLE.
        if (shineView != null && !shineView.isShown()) {
            shineView.setVisibility(VISIBLE);
        }
    }

    final void hideShine() {
        if (shineView != null && shineView.isShown()) {
            shineView.setVisibility(GONE);
        }
    }

    private void initView() {
        inflate(getContext(), R.layout.view_gif_picker, this);
        shineView = (BaseImageView) findViewById(R.id.iv_shine);
        loadingView = (BaseImageView) findViewById(R.id.iv_loading);
        failureLayout = (LinearLayout) findViewById(R.id.ll_failure);
        actionText = (BaseTextView) findViewById(R.id.tv_action);
        recyclerView = (RecyclerView) findViewById(R.id.rv_gifs);

        // Column count 3 must stay equal to the staggered span count below, the modulo-3 test in
        // GifSpaceItemDecoration and the 3-element arrays in GifPickerScrollListener.
        adapter = new GifPickerAdapter(getContext(), recyclerView, 2);
        adapter.setColumnCount(3);
        recyclerView.setOverScrollMode(OVER_SCROLL_ALWAYS);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GifSpaceItemDecoration());
        // The listener keeps this view and toggles the shine as the grid scrolls.
        recyclerView.addOnScrollListener(new GifPickerScrollListener(this));
        actionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry takes the same path as the first load, showing the spinner again before
                // the task starts.
                loadGifs(GifPickerView.this);
            }
        });
        loadGifs(this);
    }

    private static void loadGifs(GifPickerView view) {
        if (view == null) {
            return;
        }
        view.showLoading();
        // The task runs on the long pool and reports back through onPostExecuteTarget, which ends
        // the spinner via updateLoadState.
        ThreadPools.executeOnLongPool(new GifLoadTask(view), new Void[0]);
    }

    /**
     * 添加Footer
     */
    final void addFooter() {
        if (getContext() == null || adapter == null) {
            return;
        }
        // Called by GifLoadTask after each successful load, so a retry that succeeds sets the
        // footer again.
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.gif_picker_footer, null);
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
        // Spans the full short side with a fixed 40dp height; the MATCH_PARENT and WRAP_CONTENT
        // given to the constructor are overwritten.
        layoutParams.width = ScreenMetrics.getShortSide();
        layoutParams.height = DisplayUtils.dpToPx(getContext(), 40.0F);
        footerView.setLayoutParams(layoutParams);
        adapter.setFooterView(footerView);
    }

    /**
     * Hides any earlier failure state before the spinner starts, so only one of the two is visible
     * during a load.
     */
    private void showLoading() {
        if (loadingView == null || failureLayout == null) {
            return;
        }
        failureLayout.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        // 加载"转圈样式"
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_loading);
        // Linear interpolation keeps the rotation at a constant speed instead of easing in and out
        // on each turn.
        hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
        loadingView.startAnimation(hyperspaceJumpAnimation);
    }

    /**
     * @param success 成功或者失败
     */
    final void updateLoadState(boolean success) {
        if (loadingView == null || failureLayout == null) {
            return;
        }
        // The animation is cleared as well as hidden, and this is where the spinner started in
        // showLoading is stopped.
        loadingView.clearAnimation();
        loadingView.setVisibility(GONE);
        if (success) {
            failureLayout.setVisibility(GONE);
        } else {
            failureLayout.setVisibility(VISIBLE);
        }
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    private class GifSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int spacing = DisplayUtils.dpToPx(AppContext.getContext(), 2.0F);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Same rule as the collection grid but modulo 3. Position 0 gets the first-column
            // offsets and 2 gets the last-column offsets, while 1 and NO_POSITION (-1) get left
            // half spacing only. Every item gets the full spacing on top.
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
            return position >= 0 && position % 3 == 0;
        }


        private boolean isLastColumn(int position) {
            return position > 0 && position % 3 == 2;
        }
    }

    /**
     * Asks the adapter to recount its items, and leaves the load state and shine as they are.
     */
    public void clearGifs() {
        if (adapter!=null){
            adapter.computeItemCount();
        }
    }
}
