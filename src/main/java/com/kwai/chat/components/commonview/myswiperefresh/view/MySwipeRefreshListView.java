/*
 * Puts a pull-to-refresh layout around a vertical RecyclerView, both inflated from one layout, and
 * exposes their setup through a small set of pass-through methods. initView runs from every
 * constructor, so the children and layout manager exist before any setter is used. Refresh calls
 * go to the MySwipeRefreshLayout. Load-more callbacks are registered on the layout manager, each
 * wrapped so that one shared flag can silence it.
 */
package com.kwai.chat.components.commonview.myswiperefresh.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.kwai.chat.components.commonview.R;
import com.kwai.chat.components.commonview.myswiperefresh.SwipeRefreshHelper;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseLinearLayoutManager;


public class MySwipeRefreshListView extends RelativeLayout {

    /**
     * Read by every wrapper from addOnScrollListener2 each time a callback fires; volatile so a
     * change made on another thread is seen by the next callback. Starts true.
     */
    private volatile boolean loadMoreEnabled = true;

    protected MySwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;
    protected BaseLinearLayoutManager layoutManager;
    protected MyListViewAdapter adapter;

    public MySwipeRefreshListView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public MySwipeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public MySwipeRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout into this view itself and then finds the two children by id; the layout
     * must provide both ids with these view types.
     */
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr){
        inflate(context, R.layout.swipe_refresh_view, this);
        swipeRefreshLayout = (MySwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        layoutManager = new BaseLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //通过此行代码提升性能
        recyclerView.setHasFixedSize(true);
        // Done last, once the RecyclerView already holds this layout manager.
        layoutManager.getPageHelper().attachRecyclerView(recyclerView);
    }

    public RecyclerView getRecyclerView(){
        return recyclerView;
    }

    /**
     * Returns the same RecyclerView as getRecyclerView; getRefreshLayout likewise duplicates
     * getSwipeRefreshLayout.
     */
    public RecyclerView getBaseRecyclerView(){
        return recyclerView;
    }

    public MySwipeRefreshLayout getSwipeRefreshLayout(){
        return swipeRefreshLayout;
    }

    public void setRefreshing(boolean isRefreshing){
        swipeRefreshLayout.setRefreshingState(isRefreshing);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener){
        swipeRefreshLayout.setRefreshListener(listener);
    }

    /**
     * The adapter is set on the RecyclerView first and then given that same RecyclerView; a null
     * adapter fails on the second call.
     */
    public void setAdapter2(MyListViewAdapter adapter2){
        adapter = adapter2;
        recyclerView.setAdapter(adapter);
        adapter.setRecyclerView(recyclerView);
    }

    /**
     * The listener goes to the layout manager, not to the RecyclerView's own scroll listeners.
     * While load-more is turned off (setLoadMoreEnabled(false)) it is not called.
     */
    public void addOnScrollListener2(final SwipeRefreshHelper.RefreshCallback loadMoreListener){
        // getRefreshOffset is passed through whatever the flag is; only the three event callbacks
        // are gated by loadMoreEnabled.
        layoutManager.addEdgeListener(new SwipeRefreshHelper.RefreshCallback() {
            @Override
            public int getRefreshOffset() {
                return loadMoreListener.getRefreshOffset();
            }

            @Override
            public void onRefreshTriggered(RecyclerView view) {
                if (loadMoreEnabled) {
                    loadMoreListener.onRefreshTriggered(view);
                }
            }

            @Override
            public void onRefresh(RecyclerView view) {
                if (loadMoreEnabled) {
                    loadMoreListener.onRefresh(view);
                }
            }

            @Override
            public void onPullStart(RecyclerView view) {
                if (loadMoreEnabled) {
                    loadMoreListener.onPullStart(view);
                }
            }
        });
    }

    /** Turns the load-more listeners on or off (e.g. off after the last page). */
    public void setLoadMoreEnabled(boolean enabled){
        loadMoreEnabled = enabled;
    }

    /**
     * setRefreshEnable and setEnableRefresh below are aliases that all end here, enabling or
     * disabling the refresh layout.
     */
    public void setRefreshEnabled(boolean isEnabled){
        swipeRefreshLayout.setEnabled(isEnabled);
    }

    public void setRefreshEnable(boolean isEnabled){
        setRefreshEnabled(isEnabled);
    }

    public void setEnableRefresh(boolean isEnabled){
        setRefreshEnabled(isEnabled);
    }

    public MySwipeRefreshLayout getRefreshLayout(){
        return swipeRefreshLayout;
    }

    public void scrollToPosition2(int postion){
        recyclerView.scrollToPosition(postion);
    }

    /**
     * Starts a refresh from code through the layout's startRefresh, a different path from
     * setRefreshing's setRefreshingState.
     */
    public void startRefreshing(){
        swipeRefreshLayout.startRefresh();
    }
}
