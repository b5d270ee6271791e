/*
 * Shows one topic's or one city's feed as a pull-to-refresh list that loads page by page. A launch
 * or a new intent reads the category and its topic or city from the bundle, builds a new
 * presenter, title bar and adapter, and then requests the first page. Each request goes through
 * the presenter with the current cursor. Results arrive in showFeed, which stores the next cursor
 * and hasMore, clears the loading flag, and either replaces or appends items. The cursor,
 * firstPage and loading fields are shared by the refresh paths, the scroll listener and these
 * callbacks, so a load path that skips resetPaging appends to the old list.
 */
package com.kwai.sogame.subbus.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.location.core.LocationInfo;
import com.kwai.chat.components.location.core.LocationManager2;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleB;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.feed.data.FeedCity;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.data.FeedList;
import com.kwai.sogame.subbus.feed.data.FeedTopic;
import com.kwai.sogame.subbus.feed.presenter.BasePresenter;
import com.kwai.sogame.subbus.feed.presenter.FeedListView;
import com.kwai.sogame.subbus.feed.publish.FeedPublishActivity;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;

/**
 * Feed list of a single topic (category 1) or city (category 2), with pull-to-refresh and paging.
 */
public class FeedCategoryActivity extends BaseFragmentActivity
        implements View.OnClickListener, FeedAdapter.FeedDataListener, FeedListView {

    private TitleBarStyleB titleBar;
    private MySwipeRefreshListView swipeRefreshList;
    private RecyclerView recyclerView;
    private ViewStub emptyStub;
    private View emptyView;

    private FeedAdapter adapter;

    private BasePresenter presenter;
    private int category;
    private FeedTopic topic;
    private FeedCity city;

    /**
     * Paging position sent with each request. "0" asks for the first page; after that it holds the
     * nextOffset of the last non-empty page received.
     */
    private String cursor = "0";
    /**
     * True until a non-empty page arrives. It decides whether items replace or append, and whether
     * a failed or empty answer shows the empty view.
     */
    private boolean firstPage = true;
    private boolean hasMore;
    /**
     * Set when a request is sent and cleared only in showFeed, so at most one request is
     * outstanding at a time.
     */
    private boolean loading;

    /**
     * Category 1 expects a FeedTopic and category 2 a FeedCity as the parcelable. Any other value
     * leaves both null, so no adapter is built and nothing loads.
     */
    public static void startWithCategory(Context context, int category, Parcelable parcelable) {
        Intent intent = new Intent(context, FeedCategoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("category", category);
        bundle.putParcelable("extra", parcelable);
        intent.putExtra("EXTRA_BUNDLE", bundle);
        context.startActivity(intent);
    }

    /**
     * Shortcut for category 1 that builds the FeedTopic from its id, name and count.
     */
    public static void startWithTopic(Context context, String topicId, String name, int count) {
        Intent intent = new Intent(context, FeedCategoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("category", 1);
        bundle.putParcelable("extra", new FeedTopic(topicId, name, count));
        intent.putExtra("EXTRA_BUNDLE", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContentView(R.layout.activity_feed_category);
        ActivityHelper.setStatusBarColor(this, R.color.white, true);
        // Without the bundle the layout is shown, but no list is set up and nothing loads.
        if (getIntent() == null || getIntent().getBundleExtra("EXTRA_BUNDLE") == null) {
            return;
        }
        parseIntent(getIntent());
        initList();
        refresh();
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter.release();
        }
        EventBusUtils.unregister(adapter);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null || intent.getBundleExtra("EXTRA_BUNDLE") == null) {
            return;
        }
        // A reused instance is reset the same way as a new one: new presenter, new adapter and a
        // first-page load.
        parseIntent(intent);
        initList();
        refresh();
    }

    private void parseIntent(Intent intent) {
        Bundle bundle = intent.getBundleExtra("EXTRA_BUNDLE");
        category = bundle.getInt("category");
        if (category == 1) {
            topic = bundle.getParcelable("extra");
        } else if (category == 2) {
            city = bundle.getParcelable("extra");
        }
    }

    private void initList() {
        presenter = new BasePresenter<>(this);
        initTitleBar();
        swipeRefreshList = (MySwipeRefreshListView) findViewById(R.id.lv_feed);
        // The stub is looked up only until it has been inflated, because an inflated ViewStub
        // leaves the view tree.
        if (emptyView == null) {
            emptyStub = (ViewStub) findViewById(R.id.stub_empty);
        }
        recyclerView = swipeRefreshList.getRecyclerView();
        // The adapter class and its number (5 for topics, 6 for cities) follow the category.
        // onClick passes the same numbers to the publish screen.
        if (category == 1) {
            adapter = new FeedAdapter(this, recyclerView, this, 5);
        } else if (category == 2) {
            adapter = new FeedAddressAdapter(this, recyclerView, this, 6);
        }
        swipeRefreshList.setAdapter2(adapter);
        bindListeners();
        EventBusUtils.register(adapter);
    }

    private void initTitleBar() {
        titleBar = (TitleBarStyleB) findViewById(R.id.titlebar);
        if (category == 1 && topic != null) {
            titleBar.getTitle().setCompoundDrawables(null, null, null, null);
            titleBar.getTitle().setCompoundDrawablePadding(DisplayUtils.dpToPx(this, 6.0F));
            // Topics show "#name" with the cached count in the subtitle. Cities show a formatted
            // city title and hide the subtitle.
            titleBar.getTitle().setText("#" + topic.topicName);
            updateTotalCount(topic.feedCount);
        } else if (category == 2 && city != null) {
            titleBar.getTitle().setCompoundDrawables(null, null, null, null);
            titleBar.getTitle().setCompoundDrawablePadding(DisplayUtils.dpToPx(this, 6.0F));
            titleBar.getTitle().setText(getResources().getString(R.string.feed_city_title, city.cityName));
            titleBar.getSubtitle().setVisibility(View.GONE);
        }
        titleBar.getLeftButton().setImageResource(R.drawable.global_navi_back);
        titleBar.getRightButton().setImageResource(R.drawable.icon_post_normal);
        titleBar.getLeftButton().setOnClickListener(this);
        titleBar.getRightButton().setOnClickListener(this);
    }

    private void bindListeners() {
        // Pull-to-refresh restarts from the first page and logs refresh type 2. The launch refresh
        // in refresh() logs type 1.
        swipeRefreshList.setOnRefreshListener(() -> {
            resetPaging();
            loadFeeds();
            logRefresh(2);
        });
        FeedCategoryRefreshListener listener = new FeedCategoryRefreshListener(this);
        swipeRefreshList.addOnScrollListener2(listener);
    }

    final void loadFeeds() {
        // Offline on the first page goes straight to showFeed as a failure, which shows the empty
        // view. Offline later pages fall through and are requested anyway.
        if (firstPage && !AppUtils.isNetworkAvailable()) {
            showFeed(false, null);
            return;
        }
        // Drops the call while a request is outstanding.
        if (loading) {
            return;
        }
        if (presenter != null && category == 1 && topic != null) {
            loading = true;
            presenter.updateFeedText(cursor, topic.topicId);
        } else if (presenter != null && category == 2 && city != null) {
            loading = true;
            presenter.loadFeedsInCity(cursor, currentLocation(), city);
        }
    }

    /**
     * Prefers the location manager's last fix, then the address JSON saved under KEY_ADDRESS_INFO,
     * and otherwise an empty GeoLocation.
     */
    private GeoLocation currentLocation() {
        if (LocationManager2.getInstance().getLastLocation() != null) {
            return new GeoLocation(LocationManager2.getInstance().getLastLocation());
        }
        if (!TextUtils.isEmpty(PrefsHelper.getString2("KEY_ADDRESS_INFO", null))) {
            return new GeoLocation(GsonUtils.fromJson(PrefsHelper.getString2("KEY_ADDRESS_INFO", null),
                    LocationInfo.class));
        }
        return new GeoLocation();
    }

    /**
     * Holds hasMore as reported by the last non-empty page. It is false until one arrives, and
     * resetPaging does not clear it.
     */
    final boolean getHasMore() {
        return hasMore;
    }

    private void resetPaging() {
        cursor = "0";
        firstPage = true;
    }

    private void refresh() {
        resetPaging();
        setLoadingCancelable(true);
        loadFeeds();
        logRefresh(1);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override  // FeedListView
    public void showFeed(boolean success, FeedList list) {
        dismissLoading3();
        swipeRefreshList.setRefreshing(false);
        loading = false;
        // A failed or empty answer leaves cursor, hasMore and the list untouched. Only on the
        // first page does it switch to the empty view.
        if (success && list != null && list.feedItems != null && !list.feedItems.isEmpty()) {
            showList();
            this.hasMore = list.hasMore;
            this.cursor = list.nextOffset;
            // The first page replaces the adapter's items; later pages pass true to add to them.
            // Example: a launch loads a page with nextOffset X, and the next load sends X and
            // appends its items.
            if (firstPage) {
                adapter.setFeedItems(list.feedItems, false);
            } else {
                adapter.setFeedItems(list.feedItems, true);
            }
            // The server's totalCount overwrites the topic's cached count, so the subtitle follows
            // the latest page.
            updateTotalCount((long) list.totalCount);
            firstPage = false;
        } else {
            if (firstPage) {
                showEmptyView();
            }
        }
    }

    // Shows the topic's feed count in the subtitle: hidden below 500, plain below 1000, else as "x.yk".
    private void updateTotalCount(long count) {
        if (category == 1 && topic != null) {
            topic.feedCount = count;
            if (topic.feedCount < 500L) {
                titleBar.getSubtitle().setVisibility(View.GONE);
            } else if (topic.feedCount < 1000L) {
                titleBar.getSubtitle().setVisibility(View.VISIBLE);
                String s = String.valueOf(topic.feedCount);
                titleBar.getSubtitle().setText(getResources().getString(R.string.feed_topic_total_count, s));
            } else {
                titleBar.getSubtitle().setVisibility(View.VISIBLE);

                // Integer division truncates rather than rounds. For 1234, 1234/1000 = 1 and
                // 234/100 = 2, giving "1.2k"; 1999 gives "1.9k".
                String fractionPart = (int) (topic.feedCount / 1000L)
                        + "." + (int) (topic.feedCount % 1000L / 100L) + "k";
                titleBar.getSubtitle().setText(getResources().getString(R.string.feed_topic_total_count, fractionPart));
            }
        }
    }

    @Override // FeedListView
    public void showItem(FeedItem item) {
    }

    @Override  // FeedListView
    public void showItems(List<FeedItem> items) {
        // Fills only the first page and replaces what is shown. Once a page has arrived through
        // showFeed, these items are ignored.
        if (items == null || items.isEmpty()) {
            return;
        }
        if (firstPage) {
            dismissLoading3();
            adapter.setFeedItems(items, false);
        }
    }

    public void showEmptyView() {
        swipeRefreshList.setVisibility(View.GONE);
        if (emptyView == null) {
            // The stub is inflated on first use, and the same view is reused afterwards.
            emptyView = emptyStub.inflate();
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showList() {
        swipeRefreshList.setVisibility(View.VISIBLE);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Subscriptions bound with this transformer end when the activity is destroyed.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void onClick(View view) {
        if (view == titleBar.getLeftButton()) {
            finish();
        } else if (view == titleBar.getRightButton()) {
            // City lists pass 6 and topic lists 5. The topic field is passed in both cases, so in
            // a city list it is null unless an earlier intent set one.
            FeedPublishActivity.startWithTopic(this,
                    category == 2 ? 6 : 5
                    , topic);
        }
    }

    @Override  // FeedAdapter.FeedDataListener, asks for the next page
    public void dismissLoadingDialog() {
        loadFeeds();
    }

    @Override  // FeedAdapter.FeedDataListener
    public void onDataChanged(List<FeedItem> feedItems) {
        if (feedItems == null || feedItems.isEmpty()) {
            showEmptyView();
        } else {
            showList();
        }
    }

    @Override
    public void onBackPressed() {
        // While the adapter's attachment viewer is active, back is consumed without leaving the
        // page.
        if (adapter != null && adapter.isAttachmentWatcherActive()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (adapter != null) {
            adapter.pauseAttachmentWatcher();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.resumeAttachmentWatcher();
        }
    }

    /**
     * refreshType 1 is the launch or new-intent refresh, and 2 is pull-to-refresh. The event name
     * and its extra key follow the category; any other category reports nothing.
     */
    void logRefresh(int refreshType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("refresh_type", String.valueOf(refreshType));
        if (category == 2 && city != null) {
            map.put("city", city.cityCode);
            StatisticsReporter.report("FEED_CITY_REFRESH", map);
        } else if (category == 1 && topic != null){
            map.put("topic", topic.topicId);
            StatisticsReporter.report("FEED_TOPIC_REFRESH", map);
        }
    }

    @Override
    public String getPageName() {
        // Any other category falls back to the base page name.
        switch (category) {
            case 1:
                return "FEED_TOPIC";
            case 2:
                return "FEED_CITY";
        }
        return super.getPageName();
    }
}
