/*
 * Shows the user's pictures in a grid under a header so the user can choose which to sync, and
 * acts as the SyncView that SyncPresenter calls back. onCreate builds the presenter first, then
 * the views and adapter that use it, then asks the presenter to load. The presenter answers
 * through showHeader, showPics, showError and onSelectChanged. A GlobalEmptyView covers the grid
 * with loading, no-picture or error text until a non-empty picture list removes it. The click
 * listeners and span lookup in this package reach presenter, adapter and emptyView through
 * package-private fields.
 */
package com.kwai.sogame.subbus.kssync;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshGridView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.kssync.adapter.KsSyncAdapter;
import com.kwai.sogame.subbus.kssync.data.HeaderInfo;
import com.kwai.sogame.subbus.kssync.data.PicInfo;
import com.kwai.sogame.subbus.kssync.presenter.SyncPresenter;
import com.kwai.sogame.subbus.kssync.view.SyncView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

public class KsSyncSelectActivity extends BaseActivity implements SyncView {
    protected TitleBarStyleA titleBar;
    protected MySwipeRefreshGridView gridView;
    protected BaseTextView selectButton;
    protected BaseTextView syncButton;
    protected BaseTextView selectNumText;
    SyncPresenter presenter;
    KsSyncAdapter adapter;
    GlobalEmptyView emptyView;

    /**
     * A null context is ignored, for example when KsSyncDialog has no owner activity.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, KsSyncSelectActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContentView(R.layout.activity_sync_select);
        ActivityHelper.setStatusBarColor(this, R.color.white, true);
        // The presenter must exist before initViews, which builds the adapter with it, and before
        // onSelectChanged, which reads its selection.
        presenter = new SyncPresenter(this);
        initViews();
        initTitleBar();
        loadData();
        // Sets the button texts before any data arrives; with nothing selected, the sync button
        // starts disabled.
        onSelectChanged();
    }

    private void loadData() {
        presenter.loadFeeds();
        presenter.resetSyncCount();
    }

    private void initViews() {
        titleBar = findViewById(R.id.sync_title_bar);
        gridView = findViewById(R.id.gird_view);
        selectButton = findViewById(R.id.sync_bt_select);
        syncButton = findViewById(R.id.sync_bt);
        selectNumText = findViewById(R.id.sync_bt_select_num);

        adapter = new KsSyncAdapter(this, gridView.getRecyclerView(), presenter);
        // The column count comes from the adapter, so the grid and the adapter agree.
        // setupSpanSize relies on this layout manager being set first.
        gridView.getRecyclerView().setLayoutManager(new GridLayoutManager(this, adapter.getSpanCount()));
        gridView.setRefreshEnable(false);

        // Half of 3dp goes on each side; for example, if 3dp converts to 6px, each offset is 3px.
        int space = DisplayUtils.dip2px(this, 3.0F) / 2;
        gridView.getRecyclerView().addItemDecoration(new SpacingDecoration(space));
        setupSpanSize(adapter);

        Space space1 = new Space(this);
        space1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(this, 44.0F)));
        // A 44dp blank footer follows the last picture; SyncSpanSizeLookup gives that last
        // position the full row.
        adapter.setFooterView(space1);
        gridView.setAdapter(adapter);

        syncButton.setOnClickListener(new CancelClickListener(this));
        selectButton.setOnClickListener(new ConfirmClickListener(this));
        // consume clicks on the bottom bar
        findViewById(R.id.sync_bottom).setOnClickListener(v -> {
        });

        // Adds the empty view in its loading state until the presenter reports pictures or an
        // error.
        showEmptyView();
    }

    private void setupSpanSize(KsSyncAdapter adapter1) {
        // The cast holds because initViews sets a GridLayoutManager before calling this.
        GridLayoutManager manager = (GridLayoutManager) gridView.getRecyclerView().getLayoutManager();
        manager.setSpanSizeLookup(new SyncSpanSizeLookup(this, adapter1));
    }

    private void initTitleBar() {
        titleBar.getTitle().setText(getResources().getString(R.string.kwai_sync_act_name));
        titleBar.getLeftButton().setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void showHeader(HeaderInfo headerInfo) {
        if (adapter != null) {
            adapter.setHeaderInfo(headerInfo);
        }
    }

    @Override
    public void showPics(List<PicInfo> picList) {
        // A non-empty list removes the empty view and drops the reference. A null or empty list
        // keeps the view and switches it to the no-picture text.
        if (picList != null && picList.size() > 0) {
            ViewGroup parent = (ViewGroup) emptyView.getParent();
            if (parent != null) {
                parent.removeView(emptyView);
            }
            emptyView = null;
        } else {
            emptyView.showText(getResources().getString(R.string.ks_sync_no_pic));
        }

        if (adapter != null) {
            adapter.setPics(picList);
        }
        // The new list can change the selection counts, so the buttons are refreshed.
        onSelectChanged();
    }

    @Override
    public void onSelectChanged() {
        int count = presenter.countSelected();
        // The cancel-all text appears only when at least one picture is selected and all are; with
        // 0 selected, the select-all text shows.
        if (count > 0 && presenter.isAllSelected()) {
            selectButton.setText(getString(R.string.kwai_sync_select_all_cancel));
        } else {
            selectButton.setText(getString(R.string.kwai_sync_select_all));
        }

        // The sync button is enabled only when count is above 0, so CancelClickListener is reached
        // only with a selection.
        if (count > 0) {
            selectNumText.setText(getString(R.string.kwai_sync_select_num, count));
            syncButton.setEnabled(true);
        } else {
            selectNumText.setText(getString(R.string.kwai_sync_select_num_none));
            syncButton.setEnabled(false);
        }
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Streams bound with this transformer stop when the activity is destroyed.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * Grid spacing; position 0 is the header, the last column has no right spacing.
     */
    private class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View
                view, RecyclerView parent, RecyclerView.State state) {
            // Every cell gets right and bottom spacing, then the third column loses its right
            // spacing. For example, layout position 3 becomes index 2 (third column) and gets
            // right 0, while position 4 becomes index 3 (first column) and keeps it. The column
            // count here is fixed at 3.
            outRect.right = spacing;
            outRect.bottom = spacing;
            int pos = parent.getChildLayoutPosition(view);
            if (pos == 0) {
                return;
            }
            pos = pos - 1;
            if (pos % 3 == 2) {
                outRect.right = 0;
            }
        }
    }

    private void showEmptyView() {
        // Only the first call creates the view. It places the view below the title bar, wires
        // RetryClickListener to its action and shows loading. Later calls only switch it to the
        // no-picture text.
        if (emptyView == null) {
            emptyView = new GlobalEmptyView(this);
            emptyView.showTextWithIcon(getResources().getString(R.string.ks_sync_no_pic), R.drawable.profile_feed_default);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.BELOW, R.id.sync_title_bar);
            ((ViewGroup) findViewById(R.id.sync_container)).addView(emptyView, lp);
            emptyView.setActionClickListener(new RetryClickListener(this));
            emptyView.showLoading();
        } else {
            emptyView.showText(getResources().getString(R.string.ks_sync_no_pic));
        }
    }

    @Override
    public void showError() {
        // After showPics has removed the view, this creates it again so the error text and refresh
        // action can be shown.
        if (emptyView == null) {
            showEmptyView();
        }
        emptyView.showTextWithActionAndIcon(getResources().getString(R.string.request_failed),
                getResources().getString(R.string.refresh), R.drawable.default_empty_nogame);
    }

    @Override
    public String getPageName() {
        return "FEED_KWAI_SYNC";
    }
}
