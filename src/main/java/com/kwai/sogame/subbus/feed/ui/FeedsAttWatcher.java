/*
 * Full-screen pager for a feed's images and videos that overlays details of the current feed item
 * and tracks viewing. show() and onPageSelected() hand a FeedItem to bindFeedItem. That method
 * refreshes the index hint, relative time, like state and text. It also closes the viewing-time
 * interval of the previous attachment and opens one for the new attachment, and
 * onDetachedFromWindow closes the last interval. On video pages a mobile-data hint is shown at
 * most once per local day; its last time is loaded and stored on a background thread. The Builder
 * creates the watcher, sets compact mode before the showing state and adds it to the activity's
 * decor view.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.config.AppConfigStore;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.config.MimeTypes;
import com.kwai.sogame.combus.image.watcher.AttachmentWatcher;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.enums.FeedSceneEnum;
import com.kwai.sogame.subbus.feed.presenter.FeedOperatePresenter;
import com.kwai.sogame.subbus.feed.presenter.FeedShareView;
import com.kwai.sogame.subbus.feed.utils.FeedImageWatcher;

import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * Feeds 图片查看器
 */
public class FeedsAttWatcher extends AttachmentWatcher {

    /**
     * Set by the Builder; onPageSelected only consults it when it is non-null.
     */
    private FeedItemProvider itemProvider;
    /** 上次数据流提示时间 */
    private long lastDataFlowTime = -1;

    /**
     * The attachment whose viewing time is being measured. Comparing it with the pager's selected attachment (super.currentAttachment)
     * shows when the viewed page has changed.
     */
    private Attachment currentAttachment;

    /**
     * Arrow animation; animateVisibility cancels any running one before starting another, and
     * onDetachedFromWindow cancels and drops it.
     */
    private ValueAnimator animator = null;

    /**
     * Created during field initialization, before the constructor body runs, so it already exists
     * when the constructor passes it to FeedOperatePresenter.
     */
    private FeedShareView presenterCallback = new FeedsAttentionCallback(this);

    FeedOperatePresenter presenter;

    /**
     * Null until the first bind; bindFeedItem ignores null items, so once set it is never cleared.
     */
    FeedItem currentFeedItem = null;

    protected FrameLayout rootLayout;
    protected TextView pageIndexHint;
    protected RelativeLayout topHideArea;
    protected TextView midTitle;
    protected RelativeLayout bottomHideArea;
    protected ImageView likeButton;
    protected TextView likeCountText;
    protected ImageView msgButton;
    protected TextView feedContentText;
    protected ImageView arrowDown;
    protected View arrowDownPanel;

    // 页面浏览逻辑参数
    int feedScene;
    /**
     * Start index given to show(); bindFeedItem falls back to it when the pager's currentPosition
     * is negative.
     */
    private int pageIndex;
    private boolean showing = false;
    /**
     * Set once by the Builder before setShowing; when true, the showing state reveals only the top
     * area.
     */
    boolean compactMode = false;

    /**
     * elapsedRealtime() reading taken when the current attachment started being viewed;
     * reportViewTime subtracts it from a later reading.
     */
    private long viewStartTime;

    /** 时间显示是否使用24小时制 */
    private boolean isSpecialRegion;

    /**
     * One listener instance serves the more button, the arrow panel, the message button and the
     * like button.
     */
    private OnClickListener clickListener = new FeedsAttClickListener(this);

    public FeedsAttWatcher(@NonNull Context context) {
        this(context, null);
    }

    public FeedsAttWatcher(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflates into this view, so the findViewById calls below search this watcher's own
        // children.
        inflate(getContext(), R.layout.feed_att_watcher_layout, this);

        rootLayout = (FrameLayout) findViewById(R.id.feeds_layout_root);
        pageIndexHint = (TextView) findViewById(R.id.page_index_hint);
        topHideArea = (RelativeLayout) findViewById(R.id.top_hide_area);
        midTitle = (TextView) findViewById(R.id.mid_title);
        bottomHideArea = (RelativeLayout) findViewById(R.id.bottom_hide_area);
        likeCountText = (TextView) findViewById(R.id.like_cnt);
        likeButton = (ImageView) findViewById(R.id.like_btn);
        msgButton = (ImageView) findViewById(R.id.msg_btn);
        feedContentText = (TextView) findViewById(R.id.feed_content);
        arrowDownPanel = findViewById(R.id.arrow_down_p);
        arrowDown = (ImageView) findViewById(R.id.arrow_down);

        findViewById(R.id.more_btn).setOnClickListener(clickListener);
        arrowDownPanel.setOnClickListener(clickListener);
        msgButton.setOnClickListener(clickListener);
        likeButton.setOnClickListener(clickListener);

        presenter = new FeedOperatePresenter(presenterCallback);
        // 上次数据流提示的时间
        ThreadPools.executeShort(() -> lastDataFlowTime = AppConfigStore.getLong("sp_key_last_data_flow_ts", 0L));
        // Follows the system 24-hour time setting.
        isSpecialRegion = DateFormat.is24HourFormat(getContext());
    }

    @Override
    protected void applyNotchPadding() {
        super.applyNotchPadding();
        // In portrait the content is pushed below the status bar. In landscape the top padding
        // is removed.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            rootLayout.setPadding(0, AppUtils.getStatusBarHeight(getContext()), 0, 0);
        } else {
            rootLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Binds the index hint, time, like state and text for one item, and ignores a null item. It
     * reads the selected attachment (super.currentAttachment) and currentIndex, so it must run after they are updated.
     */
    public void bindFeedItem(FeedItem infeedItem) {

        // A null item leaves everything as it was, including the viewing-time tracking.
        if (infeedItem == null) {
            return;
        }

        // FEED_VIEW_TIME 上报时间
        if (currentAttachment != null && !currentAttachment.equals(super.currentAttachment)) {
            // Must run before currentFeedItem is replaced, so the time is reported against the
            // item the old attachment was shown with.
            reportViewTime(currentFeedItem, currentAttachment);
        }
        currentFeedItem = infeedItem;
        // Opens a new interval when nothing was tracked yet or the attachment changed; rebinding
        // the same attachment keeps the running interval.
        if (currentAttachment == null || !currentAttachment.equals(super.currentAttachment)) {
            recordViewStart(currentFeedItem, super.currentAttachment);
        }
        currentAttachment = super.currentAttachment;

        // Hidden when AccountManager.isUserId accepts the publisher's id.
        if (AccountManager.getInstance().isUserId(currentFeedItem.publishUser)) {
            msgButton.setVisibility(View.GONE);
        } else {
            msgButton.setVisibility(View.VISIBLE);
        }

        // 计算当前Item中的index
        // 方法1. 首先到Feed中查找是否有对应的多媒体
        int index = FeedImageWatcher.indexOfAttachment(currentFeedItem.attachments, super.currentAttachment) + 1;
        int size;
        // A match inside the item gives a per-item position: the second of three images yields
        // index 2 and size 3. A lookup result of -1 gives index 0 and falls back to the pager
        // position.
        if (index > 0) {
            size = currentFeedItem.attachments.size();
        } else {
            // 方法2. 直接去页面里查找
            index = (currentPosition >= 0 ? currentPosition : pageIndex) + 1;

            // Counts against every attachment in the pager: position 4 among 10 gives index 5 and
            // size 10.
            size = attachments.size();
        }
        pageIndexHint.setText(
                getResources().getString(R.string.att_watcher_index_hint_x_x, index, size));

        // A lone attachment needs no index hint; INVISIBLE keeps its space in the layout.
        if (index == 1 && size == 1) {
            pageIndexHint.setVisibility(View.INVISIBLE);
        } else {
            pageIndexHint.setVisibility(View.VISIBLE);
        }

        // 时间
        midTitle.setText(com.kwai.sogame.combus.util.AppUtils.formatRelativeTime(currentFeedItem.createTime, isSpecialRegion));

        // 点赞数量
        likeCountText.setText(getResources()
                .getString(R.string.feeds_att_watcher_like_count, infeedItem.likeCount));


        // The icon follows the item's liked flag, while the count above comes from the passed
        // item.
        if (currentFeedItem.liked) {
            likeButton.setImageDrawable(getResources().getDrawable(
                    R.drawable.feed_icon_b_like_selected));
        } else {
            likeButton.setImageDrawable(getResources().getDrawable(
                    R.drawable.feed_icon_b_like_normal));
        }

        feedContentText.setText(currentFeedItem.text);

    }

    public FeedItem getCurrentFeedItem() {
        return currentFeedItem;
    }

    /**
     * Rejects a null item with IllegalArgumentException. The base show() runs first, and feedScene
     * and pageIndex are stored before bindFeedItem, whose index fallback reads pageIndex;
     * reportFeedClick later reads feedScene. Returns this for chaining.
     */
    public FeedsAttWatcher show(List<Attachment> attachments, int index,
                                FeedItem item, int feedScene) {
        if (item == null) {
            throw new IllegalArgumentException("FeedsAttWatcher show() FeedItem == null");
        }
        super.show(attachments, index);

        this.feedScene = feedScene;
        pageIndex = index;

        bindFeedItem(item);

        return this;
    }

    /**
     * Kept here too, because the base class keeps its callback to itself and dismiss() must tell
     * it the watcher is gone.
     */
    private AttachmentWatcherCallback watcherCallback;

    @Override
    public void setCallback(AttachmentWatcherCallback callback) {
        super.setCallback(callback);
        this.watcherCallback = callback;
    }

    /**
     * Removes the watcher from the window at once and reports onDismissed to the callback.
     */
    public void dismiss() {
        // Views are removed before notifying. The callback reference is cleared before onDismissed
        // runs, so a second dismiss(), even one made from inside onDismissed, notifies nobody.
        removeWatchers();
        if (watcherCallback != null) {
            AttachmentWatcherCallback callback = watcherCallback;
            watcherCallback = null;
            callback.onDismissed();
        }
    }

    /**
     * True while the watcher is attached and visible.
     */
    public boolean isShowing() {
        return getParent() != null && getVisibility() == VISIBLE;
    }

    /**
     * Adds attachments of newly loaded feeds to the end of the pager.
     */
    public void updateAttachments(List<Attachment> more) {
        appendAttachments(more);
    }

    public void setItemProvider(FeedItemProvider itemProvider) {
        this.itemProvider = itemProvider;
    }

    /**
     * Only the Builder calls this, and before setShowing, because setShowing reads compactMode.
     */
    private void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    /**
     * Three states: not showing hides the arrow panel and both areas with GONE; showing in compact
     * mode keeps only the top area; showing otherwise shows all three. The index hint is not
     * touched here.
     */
    public void setShowing(boolean showing) {
        this.showing = showing;
        if (!this.showing) {
            arrowDownPanel.setVisibility(View.GONE);
            bottomHideArea.setVisibility(View.GONE);
            topHideArea.setVisibility(View.GONE);
        } else if (compactMode) {
            arrowDownPanel.setVisibility(View.GONE);
            bottomHideArea.setVisibility(View.GONE);
            topHideArea.setVisibility(View.VISIBLE);
        } else {
            arrowDownPanel.setVisibility(View.VISIBLE);
            bottomHideArea.setVisibility(View.VISIBLE);
            topHideArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the controls keep their layout space, and also hides the
     * index hint, which setShowing leaves alone.
     */
    public void hideControls() {
        pageIndexHint.setVisibility(View.INVISIBLE);
        topHideArea.setVisibility(View.INVISIBLE);
        bottomHideArea.setVisibility(View.INVISIBLE);
        arrowDownPanel.setVisibility(View.INVISIBLE);
    }

    /**
     * The last attachment's interval never ends through a page change, so it is reported here
     * before the base detach logic; the animator is then cancelled and released.
     */
    @Override
    protected void onDetachedFromWindow() {
        // Feed浏览时长上报
        reportViewTime(currentFeedItem, currentAttachment);

        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
        animator = null;
    }

    public void pausePlayback() {
        onPause();
    }

    public void resumePlayback() {
        onResume();
    }

    /**
     * Runs the base handling first, so super.currentAttachment is the new page before the lookup.
     * With no provider, or no item for the attachment, the current item is rebound so the index
     * hint and viewing-time tracking still follow the page. The mobile-data check is skipped while
     * lastDataFlowTime is still -1, before the background load in the constructor has set it.
     */
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (itemProvider != null && super.currentAttachment != null) {
            // 滑动到下一个Item
            FeedItem feedItem = itemProvider.findFeedItem(super.currentAttachment);
            if (feedItem != null) {
                bindFeedItem(feedItem);
            } else {
                bindFeedItem(currentFeedItem);
            }
        } else {
            bindFeedItem(currentFeedItem);
        }

        // 判断是否非Wifi环境
        if (lastDataFlowTime >= 0
                && super.currentAttachment != null
                && MimeTypes.isVideo(super.currentAttachment.mimeType)) {
            // 设置过上次时间
            long now = System.currentTimeMillis();
            // Compares local calendar days, not 24-hour spans: each time is shifted by the default
            // zone offset and divided by 86,400,000 ms. A hint at 23:00 and a video page at 01:00
            // the next day give day numbers one apart, so dayDiff is 1 after only two hours.
            TimeZone zone = TimeZone.getDefault();
            final long dayDiff = Math.abs(
                    ((now + zone.getOffset(now)) / 86400000L)
                            - ((lastDataFlowTime + zone.getOffset(lastDataFlowTime)) / 86400000L));
            // 如果距离上次提示已经超过1天
            if (dayDiff >= 1) {
                // The time is saved only when the hint is shown, so on Wi-Fi or offline the check
                // repeats on each later video page.
                if (NetworkUtils.isNetworkConnected(getContext()) && !NetworkUtils.isWifi(
                        getContext())) {
                    saveLastDataFlowTime(now);
                    com.kwai.sogame.combus.util.AppUtils.showToast(R.string.att_watcher_data_flow_hint);
                }
            }
        }
    }

    /**
     * Animates a value from 0 to 1 when visible and from 1 to 0 otherwise over 300 ms; a running
     * animation is cancelled first, so two never update at once.
     */
    final void animateVisibility(boolean visible) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(visible ? 0f : 1f, visible ? 1f : 0f)
                .setDuration(300);
        animator.addUpdateListener(new FeedsArrowAnimListener(this));
        animator.start();
    }

    /**
     * The field changes at once, so later page checks in this session see it; the write to
     * AppConfigStore, under the key the constructor reads, runs on a background thread.
     */
    public void saveLastDataFlowTime(long dataTime) {
        lastDataFlowTime = dataTime;
        ThreadPools.executeShort(() -> AppConfigStore.putLong("sp_key_last_data_flow_ts", lastDataFlowTime));
    }

    /**
     * Reports a FEED_CLICK for currentFeedItem, whatever attachment is passed.
     */
    public void onAttachmentChanged(Attachment attachment) {

        // 点击上报
        reportFeedClick();
    }

    /**
     * Does nothing until an item is bound; the from value is the scene stored by show(), converted
     * by FeedSceneEnum.
     */
    protected void reportFeedClick() {

        if (currentFeedItem != null) {
            final HashMap<String, String> trackingParams = new HashMap<>();
            trackingParams.put("from", String.valueOf(FeedSceneEnum.convertScene(feedScene)));
            trackingParams.put("feed_id", currentFeedItem.feedId);
            trackingParams.put("feed_type", String.valueOf(currentFeedItem.feedType));
            trackingParams.put("publisher_id", String.valueOf(currentFeedItem.publishUser));
            trackingParams.put("feed_action", String.valueOf(6));
            StatisticsReporter.report("FEED_CLICK", trackingParams);
        }
    }

    /**
     * Leaves viewStartTime unchanged when either argument is null, so the next report then
     * measures from the earlier start.
     */
    private void recordViewStart(FeedItem feedItem, Attachment attachment) {
        if (feedItem != null && attachment != null) {
            viewStartTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Nothing is reported without both an item and an attachment. Duration uses the monotonic
     * elapsedRealtime clock: a start at 10,000 ms and a report at 14,500 ms send time 4500. Feed
     * type 2 maps to type 1, type 4 to type 2, and any other to 0.
     */
    private void reportViewTime(FeedItem feedItem, Attachment att) {
        if (feedItem != null && att != null) {
            long duration = SystemClock.elapsedRealtime() - viewStartTime;

            int type = 0;
            if (feedItem.feedType == 2) {
                type = 1;
            } else if (feedItem.feedType == 4) {
                type = 2;
            }

            HashMap<String, String> map = new HashMap<>();
            map.put("type", String.valueOf(type));
            map.put("url", att.url);
            map.put("time", String.valueOf(duration));
            map.put("uid", String.valueOf(AccountHelper.getUserId()));
            map.put("feedId", feedItem.feedId);
            map.put("publisherId", String.valueOf(feedItem.publishUser));
            StatisticsReporter.report("FEED_VIEW_TIME", map);
        }
    }

    /**
     * Finds the feed item that owns an attachment; a null result keeps the current item.
     */
    public interface FeedItemProvider {
        FeedItem findFeedItem(Attachment attachment);
    }

    /**
     * 创建Builder
     */
    public static class Builder {

        private Activity activity;
        private AttachmentWatcherCallback callback;
        private FeedItemProvider itemProvider;
        private boolean initiallyShowing = false;
        private boolean compactMode = false;

        public static Builder create() {
            return new Builder();
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setCallback(AttachmentWatcherCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setItemProvider(FeedItemProvider itemProvider) {
            this.itemProvider = itemProvider;
            return this;
        }

        public Builder setInitiallyShowing(boolean initiallyShowing) {
            this.initiallyShowing = initiallyShowing;
            return this;
        }

        public Builder setCompactMode(boolean compactMode) {
            this.compactMode = compactMode;
            return this;
        }

        /**
         * setActivity must be called first, because the activity is dereferenced here. Compact
         * mode is applied before setShowing, which reads it. The callback goes through setCallback
         * so dismiss() can notify it, and the watcher is added as a child of the activity's decor
         * view.
         */
        public FeedsAttWatcher build() {

            FeedsAttWatcher watcher = new FeedsAttWatcher(activity);
            watcher.setCallback(callback);
            watcher.setId(R.id.view_feeds_watcher);
            watcher.setCompactMode(compactMode);
            watcher.setItemProvider(itemProvider);
            watcher.setShowing(initiallyShowing);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(watcher);

            return watcher;
        }
    }
}
