/*
 * Shows one scene's feed posts in a RecyclerView, choosing a row view for each post from its type
 * and attachment count. It keeps the list in step with paging, database changes, audio playback
 * events and the full-screen attachment viewer. Posts live in feedItems, and positionByFeedId maps
 * each dedup key to its data index; adding, deleting or prepending posts rebuilds that map, and
 * the audio handlers use it with getRealPosition to refresh single rows. The attachments of all
 * posts are gathered in attachmentHelper, whose current index ties a viewer page back to its post
 * and row. Binding a row also reports exposure for the scene and requests uncached profiles.
 */
package com.kwai.sogame.subbus.feed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.commonview.textview.ExpandableTextView;
import com.kwai.chat.components.debug.DebugUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mydao.event.DatabaseChangedEvent;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.image.watcher.AttachmentWatcher;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.relation.ProfileManager;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.feed.api.FeedApi;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.model.FeedItemRecord;
import com.kwai.sogame.subbus.feed.enums.FeedTypeEnum;
import com.kwai.sogame.subbus.feed.event.FeedAudioEvent;
import com.kwai.sogame.subbus.feed.manager.FeedAudioInternalManager;
import com.kwai.sogame.subbus.feed.manager.FeedExposureManager;
import com.kwai.sogame.subbus.feed.ui.CommonFeedView;
import com.kwai.sogame.subbus.feed.ui.FeedAdView;
import com.kwai.sogame.subbus.feed.ui.FeedAudioView;
import com.kwai.sogame.subbus.feed.ui.FeedFourImageView;
import com.kwai.sogame.subbus.feed.ui.FeedKtvView;
import com.kwai.sogame.subbus.feed.ui.FeedMultiImageView;
import com.kwai.sogame.subbus.feed.ui.FeedSingleImageView;
import com.kwai.sogame.subbus.feed.ui.FeedTextView;
import com.kwai.sogame.subbus.feed.ui.FeedVideoView;
import com.kwai.sogame.subbus.feed.ui.FeedsAttWatcher;
import com.kwai.sogame.subbus.feed.utils.FeedImageWatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 瀑布流数据展示adapter
 * Adapter with functions: Feed Items listing, Attachments Watcher(image&video bigImage viewing)
 */
public class FeedAdapter extends MyListViewAdapter
        implements ExpandableTextView.OnExpandStateChangeListener, AttachmentWatcher.AttachmentWatcherCallback,
        CommonFeedView.OnFeedActionListener, FeedsAttWatcher.FeedItemProvider {

    /**
     * Call back of data source change,
     * so others could use the result, like EmptyView, HeaderView
     */
    public interface FeedDataListener {
        /**
         * Receives the whole current list after applyFeedItems, deleteFeedItems and database
         * inserts or deletes; in-place updates through updateFeedItems do not call it.
         */
        void onDataChanged(List<FeedItem> feedItems);

        /**
         * Called from onListEnd, when the attachment viewer is paged or dragged past its last
         * page.
         */
        void dismissLoadingDialog();
    }


    protected Activity activity;
    /**
     * Used to scroll to the top after a prepend and to find a row's view for the viewer's preview
     * rectangle.
     */
    protected RecyclerView recyclerView2;
    /**
     * Null until the first applyFeedItems call, which also creates expandedFeedIds; most methods
     * treat null as an empty list.
     */
    protected List<FeedItem> feedItems;
    /**
     * Mirrors hasHeaderView as 1 or 0; onPreviewRect adds it to a data index to get the adapter
     * position.
     */
    protected int headerCount = 0;
    /**
     * Key is DedupKey
     */
    protected final LongSparseArray<Integer> positionByFeedId = new LongSparseArray<Integer>();

    /**
     * Holds the attachments of all loaded posts; its current index is used as the data index of
     * the post whose attachment the viewer opened, and -1 means none.
     */
    protected FeedImageWatcher attachmentHelper = new FeedImageWatcher();
    /**
     * Set by onItemAction and cleared in onDismissed; while it is non-null, onItemAction opens no
     * second viewer.
     */
    protected FeedsAttWatcher attachmentWatcher;

    /**
     * Current feed list scene
     */
    protected int feedType;

    /**
     * Playing audio or ktv feedItem id
     */
    protected long playingFeedId;

    /**
     * Whether use autoplay list
     */
    protected boolean autoPlayEnabled;

    /**
     * Whether use preload action
     */
    protected boolean preloadUpEnabled;
    /**
     * Scene 1 reports exposure on bind only while preloadUpEnabled is set, and scene 3 only while
     * this flag is set.
     */
    protected boolean preloadDownEnabled;


    private FeedDataListener dataListener;
    /**
     * 已经展开的ID
     */
    private List<Long> expandedFeedIds;
    /**
     * 是否可以展示地理位置
     */
    private boolean canViewAttachments;
    //文字展示的宽度
    int textWidth;

    /**
     * The attachment helper starts disabled, so refreshAttachments does not push attachments to an
     * open viewer. If audio is already playing, the playing item's dedup key becomes playingFeedId
     * (0 means no row plays), so that row binds in the playing state.
     */
    public FeedAdapter(Activity activity, RecyclerView recyclerView,
                       FeedDataListener dataListener, int feedType) {
        super(activity, recyclerView);

        this.activity = activity;
        this.dataListener = dataListener;
        this.recyclerView2 = recyclerView;
        this.feedType = feedType;
        attachmentHelper.setEnabled(false);

        autoPlayEnabled = false;
        preloadUpEnabled = false;
        preloadDownEnabled = false;
        if (FeedController.getInstance().isAudioPlaying()) {
            FeedItem currentFeed = FeedAudioInternalManager.getInstance().getCurrentItem();
            if (currentFeed != null) {
                playingFeedId = currentFeed.getDedupKey();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedAudioEvent.AudioChangeEvent event) {
        if (recyclerView2 == null || feedItems == null || feedItems.size() == 0) {
            return;
        }

        // The new track has no row here, so only the row that was playing, if it is in this list,
        // is cleared and refreshed.
        if (positionByFeedId.get(event.feedItem.getDedupKey()) == null) {
            if (positionByFeedId.get(playingFeedId) != null) {
                //未找到对应的feedItem，rebind原来动画的位置
                int oldPosition = positionByFeedId.get(playingFeedId);
                playingFeedId = 0;
                refreshItemWithPayload(getRealPosition(oldPosition), "");
            }
            return;
        }

        // -1 marks that the old track has no row here; data indexes are never negative.
        int oldPosition = -1;
        if (positionByFeedId.get(playingFeedId) != null) {
            oldPosition = positionByFeedId.get(playingFeedId);
        }
        int newPosition = positionByFeedId.get(event.feedItem.getDedupKey());
        playingFeedId = event.feedItem.getDedupKey();
        // Both the new and the old row are refreshed, so each redraws its play state against the
        // updated playingFeedId.
        refreshItemWithPayload(getRealPosition(newPosition), "");
        if (oldPosition != -1) {
            refreshItemWithPayload(getRealPosition(oldPosition), "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedAudioEvent.AudioPlayerStateEvent event) {
        if (recyclerView2 == null || feedItems == null || feedItems.size() == 0) {
            return;
        }

        // Events for tracks not in this list are ignored and leave playingFeedId unchanged.
        if (positionByFeedId.get(event.feedItem.getDedupKey()) == null) {
            return;
        }

        int position = positionByFeedId.get(event.feedItem.getDedupKey());
        // state 0 marks the item as playing, state 1 clears it
        if (event.state == 0) {
            playingFeedId = event.feedItem.getDedupKey();
        } else if (event.state == 1) {
            playingFeedId = 0;
        }
        // States other than 0 and 1 keep playingFeedId but still refresh the row.
        refreshItemWithPayload(getRealPosition(position), "");
    }

    /**
     * Exposure for rows already on screen is reported only when the flag turns from off to on; in
     * scene 1, bindDataItem skips exposure while it is off. The arguments are adapter positions:
     * with a header both drop by one, and a start that falls to -1 (the header) becomes 0.
     * Example: with a header, visible rows 0..5 give posts 0..4, posted as subList(0, 5). A range
     * whose end lies past the list posts nothing.
     */
    public void setPreloadUpEnabled(boolean enabled, int startRealPostion, int endRealPosition) {
        if (!preloadUpEnabled && enabled) {
            if (feedItems != null && !feedItems.isEmpty()) {
                if (hasHeaderView()) {
                    startRealPostion--;
                    if (startRealPostion == -1) {
                        startRealPostion = 0;
                    }
                    endRealPosition--;
                }

                if (startRealPostion >= 0 && endRealPosition >= 0 && endRealPosition < feedItems.size()) {
                    FeedExposureManager.getInstance().postExposureList(feedItems.subList(startRealPostion, endRealPosition + 1), startRealPostion, feedType);
                }
            }

        }

        preloadUpEnabled = enabled;
    }

    /**
     * Same off-to-on exposure report as setPreloadUpEnabled, for the flag that scene 3 checks in
     * bindDataItem.
     */
    public void setPreloadDownEnabled(boolean enabled, int startRealPostion, int endRealPosition) {
        if (!preloadDownEnabled && enabled) {
            if (feedItems != null && !feedItems.isEmpty()) {
                if (hasHeaderView()) {
                    startRealPostion--;
                    if (startRealPostion == -1) {
                        startRealPostion = 0;
                    }
                    endRealPosition--;
                }

                if (startRealPostion >= 0 && endRealPosition >= 0
                        && endRealPosition < feedItems.size()) {
                    FeedExposureManager.getInstance().postExposureList(feedItems.subList(startRealPostion, endRealPosition + 1), startRealPostion, feedType);
                }
            }

        }

        preloadDownEnabled = enabled;
    }

    public void setAutoPlayEnabled(boolean autoPlayEnabled) {
        this.autoPlayEnabled = autoPlayEnabled;
        if (feedItems != null && feedItems.size() > 0) {
            // Every row is rebound because bindDataItem applies the flag as each row's read-only
            // mode.
            safeNotifyDataSetChanged();
        }
    }

    /**
     * 设置FeedList
     * 支持分页
     *
     * @see #applyFeedItems(List, boolean, boolean)
     */
    public void setFeedItems(List<FeedItem> feedItems, boolean append) {
        // Always adds at the bottom; append decides whether the list is first cleared or the new
        // posts are de-duplicated.
        applyFeedItems(feedItems, append, true);

    }

    /**
     * 设置FeedList
     * 支持分页，id去重
     *
     * @param pushToEnd 数据应用在最底部还是最顶部，true最底部，false最顶部，一般推送的数据应用在最顶部
     */
    public void applyFeedItems(List<FeedItem> feedItems, boolean append, boolean pushToEnd) {
        // A null list changes nothing, not even the permission flag.
        if (feedItems == null) {
            return;
        }
        // On the first call neither clearing nor de-duplication runs, whatever append says.
        if (this.feedItems == null) {
            this.feedItems = new ArrayList<>();
            expandedFeedIds = new ArrayList<>();
        } else if (!append) {
            // A replacement clears posts, expanded state and the position map, and tells the
            // exposure manager to drop this scene.
            this.feedItems.clear();
            expandedFeedIds.clear();
            positionByFeedId.clear();
            FeedExposureManager.getInstance().sendRemoveScene(feedType);
        } else {
            // Posts whose dedup key is already shown are removed from the passed-in list itself,
            // so the caller's list changes too. Example: with keys {7, 9} shown, incoming [9, 11]
            // leaves [11].
            Iterator<FeedItem> iterator = feedItems.iterator();
            while (iterator.hasNext()) {
                FeedItem feedItem = iterator.next();
                if (feedItem != null && positionByFeedId.get(feedItem.getDedupKey()) != null) {
                    //去重处理
                    iterator.remove();
                }
            }
        }

        // Appending keeps existing indexes valid, so only the new posts' keys go into the map, at
        // offsets from startPosition, and their attachments are collected from that offset.
        if (pushToEnd) {
            int startPosition = this.feedItems.size();
            this.feedItems.addAll(feedItems);
            rebuildPositionMap(feedItems, startPosition);
            refreshAttachments(startPosition, feedItems);
        } else {
            // Prepending shifts every existing post down, so attachments and the whole position
            // map are rebuilt from 0, and the list scrolls to the top to show the new posts.
            this.feedItems.addAll(0, feedItems);
            refreshAttachments(0, this.feedItems);
            recyclerView2.scrollToPosition(0);
            rebuildPositionMap(this.feedItems, 0);
        }
        // Read here so the rows bound by the following notify use the current permission.
        canViewAttachments = PermissionChecker.hasLocationPermission(context);
        safeNotifyDataSetChanged();
        if (dataListener != null) {
            dataListener.onDataChanged(this.feedItems);
        }
    }

    /**
     * Collects each distinct publishUser of the posts from startRealPos inclusive to endRealPos
     * exclusive, both used as data indexes and clamped to the list; for example, 2..10 on a
     * five-post list reads posts 2, 3 and 4. Null posts are skipped, and null is returned before
     * the first load.
     */
    public List<Long> getFeedIdsInRange(int startRealPos, int endRealPos) {
        if (feedItems == null) {
            return null;
        }
        if (startRealPos < 0) {
            startRealPos = 0;
        }
        if (endRealPos > feedItems.size()) {
            endRealPos = feedItems.size();
        }
        List<Long> feedIds = new ArrayList<>();
        for (int i = startRealPos; i < endRealPos; i++) {
            FeedItem feed = feedItems.get(i);
            if (feed == null) {
                continue;
            }
            if (!feedIds.contains(feed.publishUser)) {
                feedIds.add(feed.publishUser);
            }
        }

        return feedIds;
    }

    /**
     * Returns the publishUser of the post at a data index, or -1 when the index is out of range,
     * the list is not loaded or the post is null.
     */
    public long getFeedId(int position) {
        if (feedItems != null && position >= 0 && position < feedItems.size()) {
            FeedItem feedItem = feedItems.get(position);
            return feedItem != null ? feedItem.publishUser : -1;
        }
        return -1;
    }

    /**
     * 删除已缓存数据
     */
    public void deleteFeedItems(List<FeedItem> items) {
        if (DebugUtils.isLogEnabled(FeedLogControl.getLogControlKey())) {
            Logger.debug("FeedAdapter", "deleteData");
        }
        if (feedItems == null || items == null || items.isEmpty()) {
            return;
        }

        // Each entry of items removes at most one post, the first one that equals it.
        for (int i = 0; i < items.size(); i++) {
            Iterator<FeedItem> iterator = feedItems.iterator();
            while (iterator.hasNext()) {
                FeedItem feedItem = iterator.next();
                if (items.get(i).equals(feedItem)) {
                    iterator.remove();
                    break;
                }
            }
        }
        // Removal shifts indexes, so the position map and the attachment list are rebuilt from the
        // remaining posts.
        rebuildPositionMap(feedItems, 0);
        attachmentHelper.clearAttachments();
        attachmentHelper.clearIndexes();
        attachmentHelper.setAttachments(attachmentHelper.collectAttachments(0, feedItems));

        // If the open viewer shows a removed post, the helper's index is reset to -1 and the
        // viewer is closed.
        if (attachmentWatcher != null && attachmentWatcher.getCurrentFeedItem() != null
                && items.indexOf(attachmentWatcher.getCurrentFeedItem()) >= 0) {
            attachmentHelper.clearAttachments();
            attachmentHelper.clearIndexes();
            attachmentHelper.setAttachments(attachmentHelper.collectAttachments(0, feedItems));
            attachmentHelper.setCurrentIndex(-1);
            attachmentWatcher.dismiss();
        }
        if (dataListener != null) {
            dataListener.onDataChanged(feedItems);
        }
        safeNotifyDataSetChanged();

    }

    /**
     * 更新已缓存数据
     */
    public void updateFeedItems(List<FeedItem> items) {
        if (DebugUtils.isLogEnabled(FeedLogControl.getLogControlKey())) {
            Logger.debug("FeedAdapter", "updateData");
        }
        if (feedItems == null || items == null || items.isEmpty()) {
            return;
        }

        // Each item replaces the first equal post in place, so indexes and the position map stay
        // valid and only that row is refreshed; items not in the list are ignored.
        for (int i = 0; i < items.size(); i++) {
            int k = 0;
            for (; k < feedItems.size(); k++) {
                if (items.get(i).equals(feedItems.get(k))) {
                    feedItems.set(k, items.get(i));
                    if (DebugUtils.isLogEnabled(FeedLogControl.getLogControlKey())) {
                        Logger.debug("FeedAdapter", "set " + k
                                + " to new item.");
                    }
                    refreshItemWithPayload(getRealPosition(k), "");
                    break;
                }
            }
        }
        // An open viewer showing an updated post is rebound to the new copy.
        if (attachmentWatcher != null && attachmentWatcher.getCurrentFeedItem() != null) {
            int index = items.indexOf(attachmentWatcher.getCurrentFeedItem());
            if (index >= 0) {
                attachmentWatcher.bindFeedItem(items.get(index));
            }
        }
    }

    /**
     * Maps each dedup key to index i + startPos, and only startPos 0 clears the map first, so an
     * append just adds the new posts' keys. Null posts get no entry but still take an index, and
     * with duplicate keys the later post wins.
     */
    private void rebuildPositionMap(List<FeedItem> feeds, int startPos) {
        if (startPos == 0) {
            positionByFeedId.clear();
        }
        for (int i = 0; i < feeds.size(); i++) {
            if (feeds.get(i) != null) {
                FeedItem feedItem = feeds.get(i);
                if (feedItem != null) {
                    positionByFeedId.put(feedItem.getDedupKey(), i + startPos);
                }
            }
        }
    }

    private boolean isSameFeed(long playingFeedId, FeedItem feedItem) {
        return playingFeedId == feedItem.getDedupKey();
    }

    @Override
    public int getDataCount() {
        return feedItems != null ? feedItems.size() : 0;
    }

    /**
     * Example: a feed type 2 post with 3 attachments gives view type 6, a FeedMultiImageView; with
     * no attachments it falls back to the text type 1. Null posts and unlisted feed types such as
     * 5 return -1, which createDataViewHolder builds as a text view.
     */
    @Override
    public int getDataItemViewType(int realPosition) {
        if (feedItems != null && feedItems.get(realPosition) != null) {
            // maps the feed item type to the view type used by createDataViewHolder
            switch (feedItems.get(realPosition).feedType) {
                case 1:
                    return 1;
                case 2:
                    if (feedItems.get(realPosition).attachments == null
                            || feedItems.get(realPosition).attachments.isEmpty()) {
                        return 1;

                    } else if (feedItems.get(realPosition).attachments.size() == 1) {
                        return 4;
                    } else if (feedItems.get(realPosition).attachments.size() == 4) {
                        return 5;
                    } else {
                        return 6;
                    }
                case 3:
                    return 2;
                case 4:
                    return 3;
                case 6:
                    return 8;
                case 7:
                    return 9;
                case 8:
                    return 10;
                default:
                    break;
            }
        }
        return -1;
    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int dataViewType) {
        CommonFeedView commonFeedView;
        // View types 2 and 8 share the audio view, and any unknown type, including -1, gets a text
        // view.
        switch (dataViewType) {
            case 4:
                commonFeedView = new FeedSingleImageView(activity);
                break;
            case 5:
                commonFeedView = new FeedFourImageView(activity);
                break;
            case 6:
                commonFeedView = new FeedMultiImageView(activity);
                break;
            case 3:
                commonFeedView = new FeedVideoView(activity);
                break;
            case 1:
                commonFeedView = new FeedTextView(activity);
                break;
            case 2:
            case 8:
                commonFeedView = new FeedAudioView(activity);
                ((FeedAudioView) commonFeedView).setOnFeedActionListener((FeedAudioView.VoiceClickListener) (view, feedItem) -> {
                    // A post without attachments has nothing to play.
                    if (feedItem == null || feedItem.attachments == null || feedItem.attachments.size() == 0) {
                        return;
                    }
                    // Tapping the post that is playing toggles pause; tapping another one needs a
                    // network connection and starts it with the whole current list as the
                    // playlist.
                    if (feedItem.getDedupKey() == playingFeedId) {
                        FeedAudioInternalManager.getInstance().togglePlayPause();
                    } else {
                        if (!NetworkUtils.isNetworkConnected(context)) {
                            AppUtils.showToast(R.string.network_unavailable);
                            return;
                        }
                        FeedAudioInternalManager.getInstance().setPlaylist(feedItems);
                        FeedAudioInternalManager.getInstance().play(feedItem);
                    }
                });
                break;
            case 10:
                commonFeedView = new FeedAdView(activity);
                break;
            case 9:
                commonFeedView = new FeedKtvView(activity);
                ((FeedKtvView) commonFeedView)
                        .setOnFeedActionListener(new FeedAdapterKtvListener(this));
                break;
            default:
                commonFeedView = new FeedTextView(activity);
                break;
        }
        // Every row view gets the scene, this adapter as its action listener and the shared expand
        // handling.
        commonFeedView.setScene(feedType);
        commonFeedView.setOnFeedActionListener(this);
        setupExpandableText(commonFeedView);

        return new BaseRecyclerViewHolder(commonFeedView);
    }

    /**
     * The first content view with a measured width sets textWidth for all rows; while textWidth is
     * 0 and the view is still unmeasured, a layout listener is attached to it. The adapter listens
     * for expand and collapse to keep expandedFeedIds in sync.
     */
    private void setupExpandableText(final CommonFeedView commonFeedView) {
        ExpandableTextView expandableTextView = commonFeedView.getContentView();
        if (expandableTextView == null) {
            return;
        }
        if (textWidth == 0 && expandableTextView.getWidth() != 0) {
            textWidth = expandableTextView.getWidth();
        } else if (textWidth == 0 && expandableTextView.getWidth() == 0) {
            expandableTextView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new FeedAdapterLayoutListener(this, expandableTextView));
        }
        expandableTextView.setOnExpandStateChangeListener(this);
    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
        // Guards against positions beyond the list and against null posts.
        if (feedItems == null || position >= feedItems.size() || feedItems.get(position) == null) {
            return;
        }

        FeedItem feedItem = feedItems.get(position);
        ((CommonFeedView) holder.itemView).setReadOnly(autoPlayEnabled);
        ((CommonFeedView) holder.itemView).bind(feedItem, position, canViewAttachments);

        // Text posts get their content with textWidth and state 1 when the post was expanded
        // before, so a recycled row keeps the reader's choice; the tag is the feedId parsed to
        // long, not the dedup key, and onExpand and onCollapse read it back.
        if (expandedFeedIds != null
                && ((CommonFeedView) holder.itemView).getContentView().getVisibility() == View.VISIBLE
                && !FeedTypeEnum.isMediaType(feedItems.get(position).feedType)) {
            ((CommonFeedView) holder.itemView).getContentView()
                    .setContent(feedItems.get(position).text, textWidth, expandedFeedIds.contains(NumberUtils.parseLong(feedItems.get(position).feedId)) ? 1 : 0);
            ((CommonFeedView) holder.itemView).getContentView()
                    .setTag(NumberUtils.parseLong(feedItems.get(position).feedId));
        }
        // Audio rows show the playing state only for the post matching playingFeedId and stop the
        // animation otherwise, which also resets recycled views.
        int holderViewType = getDataItemViewType(position);
        if (holderViewType == 2 || holderViewType == 8) {
            if (holder.itemView instanceof FeedAudioView) {
                if (isSameFeed(playingFeedId, feedItems.get(position))) {
                    ((FeedAudioView) holder.itemView).bindAvatar();
                } else {
                    ((FeedAudioView) holder.itemView).stopAnimation();
                }
            }
        }
        // KTV rows use the same match as their playing flag.
        if (holderViewType == 9 && holder.itemView instanceof FeedKtvView) {
            ((FeedKtvView) holder.itemView).setKtvPlaying(playingFeedId == feedItem.getDedupKey());
        }

        // Scene 1 reports exposure only while preloadUpEnabled is set, scene 3 only while
        // preloadDownEnabled is set, and every other scene on each bind.
        if (feedType == 1) {
            if (preloadUpEnabled) {
                FeedExposureManager.getInstance().postExposure(feedItems.get(position), position, feedType);
            }

        } else if (feedType == 3) {
            if (preloadDownEnabled) {
                FeedExposureManager.getInstance().postExposure(feedItems.get(position), position, feedType);
            }
        } else {
            FeedExposureManager.getInstance().postExposure(feedItems.get(position), position, feedType);
        }

        requestProfiles(feedItem);
    }

    /**
     * The author's profile is requested when it is not cached. The like users' profiles are
     * requested only in scene 2.
     */
    private void requestProfiles(@NonNull FeedItem item) {
        boolean needRequestKtvProfile = 2 == feedType
                && item.likeUsers != null
                && !item.likeUsers.isEmpty();


        // The uids are gathered so that one loadProfiles call covers the author and the like
        // users; nothing is sent when all of them are cached.
        List<Long> uids = new ArrayList<>();
        if (ProfileManager.getInstance().getProfile(item.publishUser) == null) {
            uids.add(item.publishUser);
        }
        if (needRequestKtvProfile) {
            List<Long> playerUids = ProfileManager.getInstance().getUncachedIds(item.likeUsers);
            if (playerUids != null && !playerUids.isEmpty()) {
                uids.addAll(playerUids);
            }
        }

        if (!uids.isEmpty()) {
            if (DebugUtils.isLogEnabled(FeedLogControl.getLogControlKey())) {
                Logger.debug("request profile aysnc " + uids.size());
            }
            ProfileManager.getInstance().loadProfiles(uids, getProfileRequestTag());
        }
    }

    /**
     * Appends a scene suffix to a fixed prefix, for example scene 6 gives feedRequestProfileCity;
     * scenes not listed, such as 4, get the bare prefix.
     */
    private String getProfileRequestTag() {
        String profileTag = "feedRequestProfile";
        if (2 == feedType) {
            //自己的feed流
            profileTag += "MyProfile";
        } else if (7 == feedType) {
            //别人的feed流
            profileTag += "UserProfile";
        } else if (1 == feedType) {
            //广场feed流
            profileTag += "Square";
        } else if (6 == feedType) {
            //同城feed流
            profileTag += "City";
        } else if (5 == feedType) {
            //话题feed流
            profileTag += "Topic";
        } else if (3 == feedType) {
            //经典feed流
            profileTag += "Novelty";
        }
        return profileTag;
    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {
        // Do nothing
    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {
        // Do nothing
    }

    /**
     * This and the next two methods do nothing while no viewer is open.
     */
    public boolean isAttachmentWatcherActive() {
        if (attachmentWatcher != null) {
            return attachmentWatcher.isShowing();
        }
        return false;
    }

    public void pauseAttachmentWatcher() {
        if (attachmentWatcher != null) {
            attachmentWatcher.pausePlayback();
        }
    }

    public void resumeAttachmentWatcher() {
        if (attachmentWatcher != null) {
            attachmentWatcher.resumePlayback();
        }
    }

    @Override
    public void setHeaderView(View view) {
        super.setHeaderView(view);
        // headerCount is derived again after the superclass call so that it follows the header's
        // actual state.
        if (hasHeaderView()) {
            headerCount = 1;
        } else {
            headerCount = 0;
        }
    }

    @Override
    public void removeHeaderView() {
        super.removeHeaderView();
        if (hasHeaderView()) {
            headerCount = 1;
        } else {
            headerCount = 0;
        }
    }

    protected void refreshAttachments(int startPosition, List<FeedItem> feedItems) {
        // Start 0 means a full rebuild, so the helper's indexes and attachments are cleared first;
        // otherwise the given posts are collected as starting at index startPosition.
        if (startPosition == 0) {
            attachmentHelper.clearIndexes();
            attachmentHelper.clearAttachments();
        }

        List<Attachment> attList = attachmentHelper.collectAttachments(startPosition, feedItems);
        attachmentHelper.setAttachments(attList);

        // An open viewer receives the new attachments only when the helper is enabled, and the
        // constructor disables it.
        if (attachmentHelper != null && attachmentHelper.getEnabled()
                && attachmentWatcher != null) {
            attachmentWatcher.updateAttachments(attList);
        }
    }

    /**
     * Finds the row of the post whose attachment the viewer shows (helper index plus headerCount)
     * and returns that attachment's bounds from the row, or null when no index is set or no row
     * view is found.
     */
    @Override
    public Tuples.Quad<Integer, Integer, Integer, Integer> onPreviewRect(Attachment attachment,
                                                                         boolean fromView) {
        if (attachmentHelper.getCurrentIndex() != -1) {
            CommonFeedView commonFeedView = attachmentHelper.findFeedView(recyclerView2, attachmentHelper.getCurrentIndex() + headerCount);
            if (commonFeedView != null) {
                return commonFeedView.getAttachmentBinding(attachment);
            }
        }
        return null;
    }

    /**
     * slideDirection is 1 for the next page, 0 for the previous one and 2 for a jump. The newly
     * shown attachment restarts the watcher's view timing.
     */
    @Override
    public void onPageChanged(Attachment attachment, int position,
                              int pageCount, int slideDirection) {
        onAttachmentChanged(attachment);
        // onListStart fires on reaching the first page backwards; onListEnd fires on reaching
        // the last page forwards.
        if (position <= 0 && slideDirection == 0) {
            onListStart();
        } else if (position >= pageCount - 1 && slideDirection == 1) {
            // Example: with 5 pages, arriving at position 4 with direction 1 reaches here, while a
            // jump (direction 2) calls neither hook.
            onListEnd();
        }
    }

    @Override
    public void onAttachmentLongPressed(Attachment attachment) {
        // Long press offers to save the attachment.
        FeedImageWatcher.showSaveDialog(attachmentWatcher, attachment);
    }

    /**
     * Dragging past either edge calls the same hooks as paging past the first or last page.
     */
    @Override
    public void onEdgeDragLeft() {
        onListStart();
    }

    @Override
    public void onEdgeDragRight() {
        onListEnd();
    }

    @Override
    public void onDismissed() {
        // Dropping the reference lets onItemAction open a new viewer, and index -1 makes
        // onPreviewRect return null.
        attachmentWatcher = null;
        attachmentHelper.setCurrentIndex(-1);
    }

    public void onAttachmentChanged(Attachment attachment) {
        FeedImageWatcher.recordViewStart(attachmentWatcher, attachment);
    }

    public void onListStart() {
        // override me
    }

    public void onListEnd() {
        if (dataListener != null) {
            dataListener.dismissLoadingDialog();
        }
    }

    /**
     * Turns a data index into an adapter position by adding one for a header; for example, post 3
     * is row 4 when there is a header.
     */
    public int getRealPosition(int dataPosition) {
        if (hasHeaderView()) {
            return dataPosition + 1;
        } else {
            return dataPosition;
        }
    }

    /**
     * Reverse of getRealPosition that returns the post's feedId string: with a header, row 0 is
     * the header and row 3 is post 2.
     */
    public String getFeedKeyAt(int position) {
        if (position < 0 || (position == 0 && hasHeaderView())) {
            return null;
        }
        // a row past the posts (the empty view or the footer below them) has no post either
        int index = hasHeaderView() ? position - 1 : position;
        return feedItems != null && index < feedItems.size() ? feedItems.get(index).feedId : null;
    }

    /**
     * position is the attachment's index within this post. The helper's index is set from the
     * attachment's uniqueId before the viewer opens, so the preview rectangle and findFeedItem can
     * find the post. The viewer is compact while autoplay is on, and opening a feed type 4 (video
     * view) post stops feed audio.
     */
    @Override
    public void onItemAction(FeedItem feedItem, int position) {
        if (attachmentWatcher == null && feedItem.attachments != null) {
            attachmentHelper.setCurrentIndex(attachmentHelper.indexOfUniqueId(feedItem.attachments.get(position).uniqueId));
            attachmentWatcher = FeedsAttWatcher.Builder.create()
                    .setActivity(activity)
                    .setCompactMode(autoPlayEnabled)
                    .setCallback((AttachmentWatcher.AttachmentWatcherCallback) this)
                    .build()
                    .show(feedItem.attachments, position, feedItem, feedType);
            if (feedItem.feedType == 4) {
                FeedController.getInstance().stopAudio();
            }
        }
    }

    @Override
    public FeedItem findFeedItem(Attachment attachment) {
        // The helper's index for the attachment is used as a data index, and an index outside the
        // list gives null.
        int idx = attachmentHelper.indexOfUniqueId(attachment.uniqueId);
        if (idx >= 0 && idx < feedItems.size()) {
            return feedItems.get(idx);
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DatabaseChangedEvent event) {
        if (!FeedApi.isFeedChange(event)) {
            return;
        }
        if (DebugUtils.isLogEnabled(FeedLogControl.getLogControlKey())) {
            Logger.debug("FeedAdapter", "onEvent DatabaseChangedEvent");
        }
        // Deletes, updates and inserts are applied in that order, each with only this scene's
        // records; the single list is cleared between the steps.
        List<FeedItem> objectList = new ArrayList<FeedItem>();

        if (event.getDeleted() != null) {
            collectFeedItems((List) event.getDeleted(), objectList);
            if (!objectList.isEmpty()) {
                deleteFeedItems(objectList);
            }
        }
        if (event.getUpdated() != null) {
            objectList.clear();
            collectFeedItems((List) event.getUpdated(), objectList);
            if (!objectList.isEmpty()) {
                updateFeedItems(objectList);
            }
        }
        if (event.getInserted() != null) {
            objectList.clear();
            collectFeedItems((List) event.getInserted(), objectList);
            if (!objectList.isEmpty()) {
                // Inserted posts are de-duplicated against the shown ones and placed at the top,
                // which also scrolls the list up.
                applyFeedItems(objectList, true, false);
            }
        }
    }

    /**
     * Records from other scenes are dropped and null records are skipped; each kept record is
     * converted to a FeedItem and added to objectList.
     */
    private void collectFeedItems(List<FeedItemRecord> records, List<FeedItem> objectList) {
        for (FeedItemRecord record : records) {
            if (record == null) {
                continue;
            }
            int scene = record.getScene();
            // Scene 2 also takes the records of the current account.
            if (scene == feedType
                    || feedType == 2 && AccountManager.getInstance().isUserId(record.getPublishUser())) {
                objectList.add(record.toFeedItem());
            }

        }
    }

    /**
     * 展开过
     */
    @Override
    public void onExpand(ExpandableTextView tv) {
        if (tv != null && tv.getTag() != null) {
            // The tag is the long feedId set in bindDataItem; expanding the same post again adds
            // nothing.
            long feedId = (long) tv.getTag();
            if (expandedFeedIds != null && !expandedFeedIds.contains(feedId)) {
                expandedFeedIds.add(feedId);
            }
        }
    }

    /**
     * 收起
     */
    @Override
    public void onCollapse(ExpandableTextView tv) {
        if (tv != null && tv.getTag() != null) {
            long feedId = (long) tv.getTag();
            if (expandedFeedIds != null && expandedFeedIds.contains(feedId)) {
                // Dropping the id makes later binds show this post's text collapsed.
                expandedFeedIds.remove(Long.valueOf(feedId));
            }
        }
    }

    @Override
    public void prepareDataItem(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {

    }

    public void release() {

    }
}
