/*
 * Shows one user's feed posts in a pull-to-refresh list. start passes the user id and nickname by
 * intent; onCreate reads them and builds the list with a header that holds the post count, and
 * setupTitle shows a loading state and asks the presenter for the first page. showFeed, the
 * FeedListView callback, receives each page, fills the adapter and keeps the paging cursor,
 * hasMoreData and firstPage flags. Scroll and adapter callbacks call loadFeeds for later pages,
 * and a scroll listener shows a sticky year title for the top item.
 */
package com.kwai.sogame.subbus.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.data.FeedList;
import com.kwai.sogame.subbus.feed.event.FeedUpdateEvent;
import com.kwai.sogame.subbus.feed.presenter.BasePresenter;
import com.kwai.sogame.subbus.feed.presenter.FeedListView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFeedActivity extends BaseActivity implements View.OnClickListener, FeedAdapter.FeedDataListener, FeedListView{

    private TitleBarStyleA titleBar;
    private ViewStub emptyStub;
    private TextView stickyTitleView;
    private MySwipeRefreshListView listView;
    private TextView feedCountView;

    private GlobalEmptyView emptyView;

    private BasePresenter feedPresenter;
    private UserFeedAdapter feedAdapter;
    /**
     * Stays 0 when the intent carries no id.
     */
    private long userId = 0;
    private String nickName;
    private int feedCount = 0;

    /**
     * Paging state. isLoading blocks a second request until showFeed runs. cursor starts at "0"
     * and is replaced by each page's nextOffset. firstPage stays true until a non-empty page
     * arrives.
     */
    private boolean isLoading;
    boolean hasMoreData;
    String cursor = "0";
    boolean firstPage = true;

    /**
     * Title currently shown. An empty value means the sticky title is hidden, which lets the
     * update and hide methods skip repeated work.
     */
    private String stickyTitle = "";

    public static void start(Context context, long userId, String nickName) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, UserFeedActivity.class);
        intent.putExtra("param_userid", userId);
        intent.putExtra("param_nick_name", nickName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContentView(R.layout.activity_user_feed);
        ActivityHelper.setStatusBarColor(this, R.color.white, true);
        readIntentExtras();
        initViews();
        setupTitle();
        EventBusUtils.register(feedAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (feedAdapter != null) {
            feedAdapter.release();
        }
        EventBusUtils.unregister(feedAdapter);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getLongExtra("param_userid", 0);
            nickName = intent.getStringExtra("param_nick_name");
        }
    }

    private void initViews() {
        titleBar = (TitleBarStyleA) findViewById(R.id.title_bar);
        titleBar.getLeftButton().setOnClickListener(this);
        emptyStub = (ViewStub) findViewById(R.id.stub_empty);
        stickyTitleView = (TextView) findViewById(R.id.tv_sticky_title);

        listView = (MySwipeRefreshListView) findViewById(R.id.feed_list_view);
        initListView();
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_header_user_feed, null);
        feedCountView = (TextView) headerView.findViewById(R.id.tv_feed_count);
        TextView tvFeed = (TextView) headerView.findViewById(R.id.tv_feed);
        tvFeed.getPaint().setFakeBoldText(true);

        feedPresenter = new BasePresenter<>(this);

        feedAdapter = new UserFeedAdapter(this, listView.getRecyclerView(), this, 7);
        feedAdapter.setAutoPlayEnabled(true);
        // The header shifts adapter positions away from data positions; getDateTitle converts back
        // with toDataPosition.
        feedAdapter.setHeaderView(headerView);
        listView.setAdapter2(feedAdapter);
    }

    private void initListView() {
        listView.addOnScrollListener2(new UserFeedLoadListener(this));
        listView.setOnRefreshListener(new UserFeedRefreshListener(this));
        listView.getRecyclerView().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // 吸顶标题的高度，滚动时据此判断显示哪一项的日期
        float stickyTitleHeight = DisplayUtils.dpToPx(this, 34.0F);
        listView.getRecyclerView().addOnScrollListener(new UserFeedScrollListener(this, stickyTitleHeight));
    }

    /**
     * Position 0 is the header, so it hides the title, as does any position at or past the item
     * count. Other positions show the year of the item at that adapter position.
     */
    void showStickyTitleAt(int position) {
        if (position > 0 && position < feedAdapter.getItemCount()) {
            updateStickyTitle(feedAdapter.getDateTitle(position));
        } else {
            hideStickyTitle();
        }
    }

    private void updateStickyTitle(String title) {
        // Skips the work when the same non-empty title is already shown. An empty current title
        // always falls through, so the view becomes visible.
        if (!TextUtils.isEmpty(stickyTitle) && stickyTitle.equals(title)) {
            return;
        }
        stickyTitle = title;
        stickyTitleView.setText(title);
        stickyTitleView.setVisibility(View.VISIBLE);
    }

    private void hideStickyTitle() {
        if (TextUtils.isEmpty(stickyTitle)) {
            return;
        }
        stickyTitle = "";
        stickyTitleView.setVisibility(View.GONE);
    }

    private void setupTitle() {
        // The title embeds the nickname. The loading state is shown before the first request, and
        // showFeed dismisses it.
        titleBar.getTitle().setText(getString(R.string.user_feed_title, nickName));
        postShowLoading(null, true);
        loadFeeds();
    }

    final void loadFeeds() {
        // With no network on the first page, the empty view is shown at once instead of making a
        // request; later pages still send a request.
        if (firstPage && !AppUtils.isNetworkAvailable()) {
            showFeed(false, null);
            return;
        }
        // isLoading prevents overlapping requests and is cleared only in showFeed.
        if (!isLoading) {
            isLoading = true;
            feedPresenter.loadFeedsByUser(cursor, userId);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == titleBar.getLeftButton()) {
            finish();
        }
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void showItem(FeedItem result) {
    }

    @Override
    public void showItems(List<FeedItem> results) {
    }

    @Override
    public void showFeed(boolean success, FeedList result) {
        // Every answer ends the loading and refresh states, including a failed or empty one.
        postDismissLoading();
        listView.setRefreshing(false);
        isLoading = false;
        // A page counts only if it succeeded and has items. A first page with totalCount 12 sets
        // the header to 12 and passes false to setFeedItems, while later pages pass true.
        if (success && result != null && result.feedItems != null && !result.feedItems.isEmpty()) {
            showListView();
            hasMoreData = result.hasMore;
            cursor = result.nextOffset;
            if (firstPage) {
                feedCount = result.totalCount;
                showFeedCount(result.totalCount);
                feedAdapter.setFeedItems(result.feedItems, false);
            } else {
                feedAdapter.setFeedItems(result.feedItems, true);
            }
            firstPage = false;
        } else {
            // A failed or empty later page leaves the shown list as it is; only the first page
            // falls back to the empty view.
            if (firstPage) {
                showEmptyView();
            }
        }
    }

    private void showFeedCount(int count) {
        // A count of zero or less hides the label.
        if (count > 0) {
            feedCountView.setVisibility(View.VISIBLE);
            feedCountView.setText(getString(R.string.profile_feed_count, count));
            feedCountView.getPaint().setFakeBoldText(true);
        } else {
            feedCountView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedUpdateEvent event) {
        if (event == null) {
            return;
        }
        // Each non-null event lowers the kept count by one and redraws it, so 5 becomes 4, and 1
        // becomes 0, which hides the label.
        feedCount--;
        showFeedCount(feedCount);
    }

    public void showEmptyView() {
        listView.setVisibility(View.GONE);
        if (emptyView == null) {
            // The stub is inflated and its text set only once; later calls just show the view
            // again.
            emptyView = (GlobalEmptyView)emptyStub.inflate();
            emptyView.showTextWithIcon(getString(R.string.profile_feed_empty), R.drawable.profile_feed_default);
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showListView() {
        listView.setVisibility(View.VISIBLE);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override  // FeedAdapter.FeedDataListener, asks for the next page
    public void dismissLoadingDialog() {
        loadFeeds();
    }

    @Override
    public void onDataChanged(List<FeedItem> list) {
        // A null or empty list from the adapter switches to the empty view, and anything else
        // shows the list.
        if (list == null || list.isEmpty()) {
            showEmptyView();
        } else {
            showListView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The back press is swallowed while the adapter's attachment watcher is active.
        if (feedAdapter == null || !feedAdapter.isAttachmentWatcherActive()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (feedAdapter != null) {
            feedAdapter.pauseAttachmentWatcher();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (feedAdapter != null) {
            feedAdapter.resumeAttachmentWatcher();
        }
    }
}
