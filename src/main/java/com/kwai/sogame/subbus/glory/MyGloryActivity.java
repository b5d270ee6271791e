/*
 * Displays glory achievements as a top bar, a header view and a three-column grid of tab titles
 * and achievement items. onCreate builds the views first and only then creates the presenter and
 * asks it to load, so the views and adapter exist when the achievements callback arrives. That
 * callback hands the same summary to the top view, the header and the adapter. It also opens a
 * detail fragment for the summary's new item when one is present. Tapping an item records a click
 * statistic and opens the same fragment for that item.
 */
package com.kwai.sogame.subbus.glory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseGridLayoutManager;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.utils.DensityUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.glory.adapter.MyGloryAdapter;
import com.kwai.sogame.subbus.glory.data.GloryAchievementSummary;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.kwai.sogame.subbus.glory.fragment.GloryShowFragment;
import com.kwai.sogame.subbus.glory.view.MyGloryHeadView;
import com.kwai.sogame.subbus.glory.view.MyGloryTopView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import core.BaseView;
import app.core.GloryStatistics;
import com.kwai.sogame.subbus.glory.presenter.MyGloryPresenter;
import com.kwai.chat.components.appbiz.statusbar.StatusBarHelper;
import app.core.ViewClickListener;

public class MyGloryActivity extends BaseFragmentActivity implements BaseView {

    private MyGloryTopView gloryTopView;
    private MyGloryHeadView headView;

    private MySwipeRefreshListView refreshListView;
    private MyGloryAdapter adapter;

    private MyGloryPresenter presenter;

    /**
     * Passed to the adapter, which gives it to each item holder it creates. It logs the click by
     * item id first, then overlays the detail fragment on the window's content root so it sits
     * above the whole activity layout.
     */
    private MyGloryAdapter.OnGloryItemClickListener itemClickListener = new MyGloryAdapter.OnGloryItemClickListener() {
        @Override
        public void onItemClick(GloryItemData item) {
            GloryStatistics.reportItemClick(item.getItemId());
            GloryShowFragment.showByItem(MyGloryActivity.this, android.R.id.content, item);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_glory);

        // Makes the status bar translucent and turns dark status-bar mode off; updateTopView later
        // checks translucency support before showing the top head.
        StatusBarHelper.setTranslucentStatus(this);
        StatusBarHelper.setStatusBarDarkMode(this, false);

        // Views must exist before the presenter starts loading, because the load result is bound
        // straight into gloryTopView, headView and adapter.
        initViews();
        initPresenter();
    }

    private void initViews() {
        gloryTopView = (MyGloryTopView) findViewById(R.id.glory_top_view);
        updateTopView();
        gloryTopView.getBackIv().setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        // The header is built in code rather than found in the layout, and is added to the adapter
        // as its header view below.
        headView = new MyGloryHeadView(this);
        refreshListView = (MySwipeRefreshListView) findViewById(R.id.glory_lv);
        // Pull-to-refresh is switched off, so the list only changes when the presenter delivers
        // data.
        refreshListView.setEnableRefresh(false);
        BaseGridLayoutManager layoutManager = new BaseGridLayoutManager(this, 3);
        // The lookup reads the adapter field only when rows are measured, and that field is
        // assigned below before the list is laid out. Each row asks the adapter how many of the 3
        // columns it spans.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        refreshListView.getRecyclerView().setLayoutManager(layoutManager);
        refreshListView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Converts 25dp top and 24dp bottom padding to pixels; with clipping off on the next line,
        // items scroll through the padding instead of being cut at its edge.
        refreshListView.getRecyclerView().setPadding(0, DensityUtils.dip2px(this, 25), 0, DensityUtils.dip2px(this, 24));
        refreshListView.getRecyclerView().setClipToPadding(false);
        adapter = new MyGloryAdapter(this, refreshListView.getRecyclerView(), itemClickListener);
        adapter.addHeaderView(headView);
        refreshListView.setAdapter(adapter);
    }

    /**
     * The top head is shown only when the status bar can be made translucent; otherwise the top
     * view stays as laid out.
     */
    private void updateTopView() {
        if (StatusBarHelper.isTranslucentStatusSupported()) {
            gloryTopView.showTopHead();
        }
    }

    private void initPresenter() {
        presenter = new MyGloryPresenter(this);
        // Starts loading; nothing in this activity requests it again, as pull-to-refresh is off.
        presenter.loadGloryRankList();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilDestroy() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void onGloryItemLoaded(GloryItemData itemData) {
    }

    @Override
    public void onGloryAchievementsLoaded(GloryAchievementSummary achievementSummary) {
        gloryTopView.bindGloryData(achievementSummary);
        headView.bindGloryData(achievementSummary);
        adapter.setGloryData(achievementSummary);
        // A non-null new item is shown at once in the detail fragment, after the list beneath it
        // has been filled.
        if (achievementSummary.getNewItem() != null) {
            GloryShowFragment.showByItem(MyGloryActivity.this, android.R.id.content, achievementSummary.getNewItem());
        }
    }

    public static void start(Context context) {
        // A null context is ignored rather than used to start the activity.
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, MyGloryActivity.class));
    }
}
