/*
 * Lists locally cached games with their cover, title and storage size, and lets the user remove
 * one. On create it puts the adapter into a loading state and asks AppListPresenter to load apps.
 * The presenter reports back through showApps and showSortedApps, which replace the adapter's
 * rows. Each row's remove button opens a confirm dialog whose positive button calls
 * presenter.removeApp for that game, reaching the presenter by casting the adapter's context back
 * to this activity. The adapter's showEmpty flag chooses between a loading view and the empty tip
 * when there are no rows.
 */
package com.kwai.sogame.combus.setting.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.utils.StatusBarUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.setting.bind.AppListPresenter;
import com.kwai.sogame.combus.setting.view.AppListView;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.game.GameFileHelper;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 游戏资源管理器.
 */
public class GameResourceManagerActivity extends BaseActivity implements AppListView {

    TitleBarStyleA titleBar;

    MySwipeRefreshListView listView;
    GameResourceAdapter adapter;

    /**
     * Created at field initialization, so it exists before onCreate runs;
     * GameResourceRemoveConfirmListener reaches it through this activity instance.
     */
    AppListPresenter presenter = new AppListPresenter(this);
    View topHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_cache_manager);
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarDarkMode(this, true);

        topHead = findViewCast(R.id.top_head);
        titleBar = (TitleBarStyleA) findViewCast(R.id.title_bar);
        listView = (MySwipeRefreshListView) findViewCast(R.id.rv);

        titleBar.getTitle().setText(R.string.game_manager_title);

        // The adapter's context is this activity, and GameResourceRemoveConfirmListener depends on
        // that when it casts the context back to GameResourceManagerActivity.
        adapter = new GameResourceAdapter(this, listView.getRecyclerView());
        listView.setAdapter2(adapter);

        // Must run after topHead is found above, since it resizes that view.
        updateTopHead();

        titleBar.getLeftButton().setOnClickListener(new GameResourceBackListener(this));

        // Pull-to-refresh is disabled; rows arrive through the presenter callbacks instead.
        listView.setRefreshEnabled(false);

        // Puts the empty view into loading mode before loading starts, so the list shows loading
        // until the first setItems call sets showEmpty to false.
        adapter.computeItemCount();
        presenter.loadApps();

    }

    /**
     * When translucent status is supported, makes the top spacer visible and sizes it to the
     * screen's short side in width and the status bar's height; otherwise the spacer keeps its
     * layout state.
     */
    private void updateTopHead() {
        if (ActivityHelper.isTranslucentStatusSupported()) {
            topHead.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenMetrics.getShortSide(),
                    StatusBarUtils.getStatusBarHeight(this));
            topHead.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.greycolor_06);
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Rx work bound with this transformer ends when the activity is destroyed.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * Called by the presenter with the loaded list. A non-empty list is shown; null or empty shows
     * no rows, and because setItems clears showEmpty, the empty view switches from loading to the
     * empty tip.
     */
    @Override
    public void showApps(List<GameFileHelper.CachedGameInfo> items) {
        if (items != null && items.size() > 0) {
            adapter.setItems(items);
            // Runs after the list is already displayed; the adapter keeps its own copy, so changes
            // the presenter makes to this list do not alter the shown rows.
            presenter.removeEmptyApps(items);
        } else {
            adapter.setItems(new ArrayList<GameFileHelper.CachedGameInfo>());
        }
    }

    /**
     * Same replacement as showApps, but without handing the list back to the presenter.
     */
    @Override
    public void showSortedApps(List<GameFileHelper.CachedGameInfo> items) {
        if (items != null && items.size() > 0) {
            adapter.setItems(items);
        } else {
            adapter.setItems(new ArrayList<GameFileHelper.CachedGameInfo>());
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GameResourceManagerActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 游戏缓存适配器.
     */
    static class GameResourceAdapter extends MyListViewAdapter {
        /**
         * Adapter-owned list; setItems clears and refills it instead of keeping the caller's list.
         */
        private List<GameFileHelper.CachedGameInfo> items = new ArrayList<>();
        /**
         * True from computeItemCount until the next setItems. While true, the empty view shows
         * loading instead of the empty tip.
         */
        private boolean showEmpty = false;

        public GameResourceAdapter(Context context, RecyclerView recyclerView) {
            super(context, recyclerView);
        }

        /**
         * Replaces all rows and leaves loading mode. items must not be null, since addAll would
         * throw; both showApps and showSortedApps pass an empty list in place of null.
         */
        public void setItems(List<GameFileHelper.CachedGameInfo> items) {
            showEmpty = false;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getDataCount() {
            return items.size();
        }

        /**
         * Switches to loading mode, installs a new GlobalEmptyView that fills its parent as the
         * adapter's empty view, and refreshes so it is drawn.
         */
        public void computeItemCount() {
            showEmpty = true;
            GlobalEmptyView emptyView = new GlobalEmptyView(context);
            emptyView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            setEmptyView(emptyView);
            notifyDataSetChanged();
        }

        @Override
        public void bindEmptyView(BaseRecyclerViewHolder viewHolder) {
            GlobalEmptyView emptyView = (GlobalEmptyView) viewHolder.itemView;
            if (showEmpty) {
                emptyView.showLoading();
            } else {
                emptyView.showText(context.getResources().getString(R.string.game_manager_empty_tip));
            }
        }

        @Override
        public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.game_cache_item, parent, false);
            return new BaseRecyclerViewHolder(view);
        }

        @Override
        public void prepareDataItem(BaseRecyclerViewHolder viewHolder) {

        }

        @Override
        public void bindDataItem(BaseRecyclerViewHolder viewHolder, int position) {

            // Child views are looked up on every bind because prepareDataItem caches nothing in
            // the holder.
            SogameDraweeView ivAvatar = (SogameDraweeView) viewHolder.itemView.findViewById(R.id.game_icon);
            TextView tvTitle = (TextView) viewHolder.itemView.findViewById(R.id.game_title_tv);
            TextView tvSize = (TextView) viewHolder.itemView.findViewById(R.id.game_cache_size_tv);
            TextView tvRemove = (TextView) viewHolder.itemView.findViewById(R.id.remove_resource_tv);

            // position indexes straight into items.
            GameFileHelper.CachedGameInfo item = items.get(position);
            ivAvatar.setBigImage(item.coverUrl);
            tvTitle.setText(item.title);
            tvSize.setText(AppUtils.formatStorageSize(item.fileSize));
            // A new listener on each bind captures this row's game, so a recycled view removes the
            // game it currently shows.
            tvRemove.setOnClickListener(new GameResourceRemoveListener(this, item));
        }

        @Override
        public void bindHeaderView(BaseRecyclerViewHolder viewHolder) {

        }

        @Override
        public void bindFooterView(BaseRecyclerViewHolder viewHolder) {

        }

        @Override
        public int getDataItemViewType(int position) {
            // There is a single data view type, so every row uses the game_cache_item layout.
            return 0;
        }


    }
}
