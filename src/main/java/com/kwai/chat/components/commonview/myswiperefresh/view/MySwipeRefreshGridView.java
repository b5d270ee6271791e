package com.kwai.chat.components.commonview.myswiperefresh.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.kwai.chat.components.commonview.R;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyGridViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseGridLayoutManager;

/**
 * A pull-to-refresh grid: the grid form of {@link MySwipeRefreshListView}, two columns unless set
 * otherwise.
 */
public class MySwipeRefreshGridView extends RelativeLayout {

    protected MySwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;
    protected BaseGridLayoutManager layoutManager;
    protected MyGridViewAdapter adapter;

    public MySwipeRefreshGridView(Context context) {
        super(context);
        initView(context);
    }

    public MySwipeRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MySwipeRefreshGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context context) {
        inflate(context, R.layout.swipe_refresh_view, this);
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new BaseGridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public MySwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public BaseGridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setSpanCount(int spanCount) {
        layoutManager.setSpanCount(spanCount);
    }

    /** The adapter is attached first and then given the RecyclerView. */
    public void setAdapter(MyGridViewAdapter gridAdapter) {
        adapter = gridAdapter;
        recyclerView.setAdapter(adapter);
        adapter.setRecyclerView(recyclerView);
    }

    public void setRefreshing(boolean isRefreshing) {
        swipeRefreshLayout.setRefreshingState(isRefreshing);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setRefreshListener(listener);
    }

    public void setRefreshEnabled(boolean isEnabled) {
        swipeRefreshLayout.setEnabled(isEnabled);
    }

    public void setRefreshEnable(boolean isEnabled) {
        setRefreshEnabled(isEnabled);
    }

    public void setEnableRefresh(boolean isEnabled) {
        setRefreshEnabled(isEnabled);
    }

    public void startRefreshing() {
        swipeRefreshLayout.startRefresh();
    }
}
