/*
 * A swipe-to-refresh list that builds itself from a layout holding a FadingRecyclerView, so
 * callers can reach the fading-edge settings through getRecyclerView.
 */
package com.kwai.sogame.combus.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseLinearLayoutManager;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshLayout;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.sogame.R;

public class FadingRefreshListView extends MySwipeRefreshListView {

    public FadingRefreshListView(Context context) {
        super(context);
    }

    public FadingRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadingRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Replaces the base setup: inflates into this view, fills the inherited fields from the
        // layout's ids, then gives the list a vertical layout manager.
        inflate(context, R.layout.fading_refresh_view, this);

        swipeRefreshLayout = ((MySwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout));
        recyclerView = ((RecyclerView) findViewById(R.id.recycler_view));
        layoutManager = new BaseLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // setHasFixedSize tells the RecyclerView that its size does not change with adapter
        // content, letting it skip relayout on item changes.
        recyclerView.setHasFixedSize(true);

        layoutManager.getEdgeHelper().attach(recyclerView);
    }

    public FadingRecyclerView getRecyclerView() {
        // The cast throws ClassCastException if the layout's recycler_view is not a
        // FadingRecyclerView.
        return (FadingRecyclerView) recyclerView;
    }

}
