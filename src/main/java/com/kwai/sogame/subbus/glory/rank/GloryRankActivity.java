/*
 * Screen that shows the glory ranking list. onCreate sets the layout and a transparent status bar,
 * builds the top bar, the list and the empty view, then creates a GloryRankPresenter and asks it
 * to load. The presenter reports back through the GloryRankView methods. showGloryRankList hides
 * or fills the empty view and hands the rows to GloryRankAdapter, and showError shows the failure
 * text. Until one of them is called, the empty view shows a loading state.
 */
package com.kwai.sogame.subbus.glory.rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseLinearLayoutManager;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.glory.data.GloryRankItem;
import com.kwai.sogame.subbus.glory.rank.adapter.GloryRankAdapter;
import com.kwai.sogame.subbus.glory.rank.view.GloryRankTopView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import app.core.GloryRankPresenter;
import app.core.GloryRankView;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import app.core.ViewClickListener;

public class GloryRankActivity extends BaseFragmentActivity implements GloryRankView {

    private GloryRankTopView topView;
    private MySwipeRefreshListView listView;
    private GloryRankAdapter adapter;
    private GlobalEmptyView emptyView;
    private GloryRankPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glory_rank);
        ActivityHelper.setStatusBarTransparent(this);
        ActivityHelper.setStatusBarDarkMode(this, false);
        // Views are set up before the presenter because its results arrive through
        // showGloryRankList and showError, which use emptyView and adapter.
        initViews();
        initPresenter();
    }

    private void initViews() {
        topView = (GloryRankTopView) findViewById(R.id.glory_top_view);
        refreshTopView();
        topView.getBackIv().setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                GloryRankActivity.this.finish();
            }
        });

        listView = (MySwipeRefreshListView) findViewById(R.id.glory_lv);
        // Pull-to-refresh is turned off, and the list is requested only once, when the presenter
        // is created.
        listView.setEnableRefresh(false);
        BaseLinearLayoutManager layoutManager = new BaseLinearLayoutManager(this);
        listView.getRecyclerView().setLayoutManager(layoutManager);
        listView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Leaves 14dp of space above the first row and 12dp below the last. With clipToPadding
        // off, rows still scroll through that space instead of being cut at the padding edge.
        listView.getRecyclerView().setPadding(0, DisplayUtils.dip2px(this, 14.0F), 0, DisplayUtils.dip2px(this, 12.0F));
        listView.getRecyclerView().setClipToPadding(false);
        adapter = new GloryRankAdapter(this, listView.getRecyclerView());
        listView.setAdapter2(adapter);

        emptyView = (GlobalEmptyView) findViewById(R.id.empty_view);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
    }

    private void refreshTopView() {
        // The top head is shown only when ActivityHelper.isSupported() returns true; otherwise the
        // top view stays as laid out.
        if (ActivityHelper.isSupported()) {
            topView.showTopHead();
        }
    }

    private void initPresenter() {
        presenter = new GloryRankPresenter(this);
        presenter.loadGloryRankList();
    }

    public static void start(Context context) {
        // A null context makes this a no-op.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, GloryRankActivity.class);
        context.startActivity(intent);
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilDestroy() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void showGloryRankList(List<GloryRankItem> data) {
        if (data == null || data.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showTextWithIcon(getString(R.string.glory_rank_empty), R.drawable.default_empty_nofriend);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        // This is also called for empty data. GloryRankAdapter.setItems ignores null or empty
        // lists, so rows from an earlier result stay in the adapter.
        adapter.setItems(data);
    }

    @Override
    public void showError() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showTextWithIcon(getString(R.string.request_failed), R.drawable.default_empty_nofriend);
    }
}
