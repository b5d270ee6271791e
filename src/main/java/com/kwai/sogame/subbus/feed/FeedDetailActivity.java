/*
 * Shows one feed item in full, looked up by the id passed as the "feedId" extra. onCreate finds
 * the views and asks the presenter for the feed. Of the FeedListView callbacks, only showItem
 * acts: it inflates a layout picked by feed type into a stub and binds the item. Main-thread
 * EventBus handlers keep the page current. Database changes finish the page when the item is
 * deleted or rebind it when it is updated, profile cache events rebind it, and audio events switch
 * its playing state. Tapping an attachment opens a full-screen viewer whose callbacks return here,
 * and back closes that viewer before the page.
 */
package com.kwai.sogame.subbus.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.chat.components.debug.DebugUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mydao.event.DatabaseChangedEvent;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.image.watcher.AttachmentWatcher;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.relation.profile.event.ProfileCacheEvent;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.feed.api.FeedApi;
import com.kwai.sogame.subbus.feed.model.FeedItemRecord;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.data.FeedList;
import com.kwai.sogame.subbus.feed.event.FeedAudioEvent;
import com.kwai.sogame.subbus.feed.manager.FeedAudioInternalManager;
import com.kwai.sogame.subbus.feed.presenter.BasePresenter;
import com.kwai.sogame.subbus.feed.presenter.FeedListView;
import com.kwai.sogame.subbus.feed.ui.CommonFeedView;
import com.kwai.sogame.subbus.feed.ui.FeedAudioView;
import com.kwai.sogame.subbus.feed.ui.FeedKtvView;
import com.kwai.sogame.subbus.feed.ui.FeedsAttWatcher;
import com.kwai.sogame.subbus.feed.utils.FeedImageWatcher;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedDetailActivity extends BaseFragmentActivity implements View.OnClickListener,
        AttachmentWatcher.AttachmentWatcherCallback, FeedListView, CommonFeedView.OnFeedActionListener {

    private TitleBarStyleA titleBar;

    private String feedId;
    private FeedItem feedItem;
    /**
     * Location permission as checked at load time, passed to every bind.
     */
    private boolean hasPermission;

    private ViewStub emptyStub;
    private View emptyView;
    private View contentView;

    private ViewStub contentStub;
    private CommonFeedView feedView;

    private BasePresenter presenter;


    /**
     * Non-null only while the attachment viewer is open. onItemAction sets it and onDismissed
     * clears it.
     */
    protected FeedsAttWatcher attachmentWatcher;
    /**
     * Tracks by index which attachment the viewer shows; the index is -1 when the viewer is
     * closed.
     */
    protected FeedImageWatcher attachmentUtils = new FeedImageWatcher();

    // 供外部调用的静态方法
    public static void startWithFeedId(Context context, String feedId) {
        Intent intent = new Intent(context, FeedDetailActivity.class);
        intent.putExtra("feedId", feedId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContentView(R.layout.activity_feed_detail);
        ActivityHelper.setStatusBarColor(this, R.color.white, true);
        initViews();
        loadFeed();
    }

    private void initViews() {
        titleBar = (TitleBarStyleA) findViewById(R.id.titlebar);
        titleBar.getLeftButton().setOnClickListener(this);
        titleBar.getTitle().setText(R.string.feed_detail);
        contentView = findViewById(R.id.sv_content);
        emptyStub = (ViewStub) findViewById(R.id.stub_empty);
        contentStub = (ViewStub) findViewById(R.id.stub_feed);
    }

    private void loadFeed() {
        // Without an intent nothing is requested and the page stays as laid out.
        if (getIntent() == null) {
            return;
        }
        feedId = getIntent().getStringExtra("feedId");
        // The distance is shown only with location permission, as in the feed list.
        hasPermission = PermissionChecker.hasLocationPermission(this);
        presenter = new BasePresenter<>(this);
        setLoadingCancelable(true);
        // The arguments -1 and true are passed as they are. The answer is expected through
        // showItem, the only FeedListView callback with a body here.
        presenter.loadTopicFeeds(feedId, -1, true);
    }

    @Override // FeedListView
    public void showFeed(boolean success, FeedList list) {
    }

    @Override
    public void showItem(FeedItem item) {
        dismissLoading3();
        this.feedItem = item;
        // A missing feed shows the empty view and then closes the page at once.
        if (item == null) {
            showEmpty();
            finish();
        } else {
            bindFeedView(item);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override // FeedListView
    public void showItems(List<FeedItem> list) {
    }

    public void showEmpty() {
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        if (emptyView == null) {
            emptyView = emptyStub.inflate();
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    private void bindFeedView(FeedItem item) {
        contentView.setVisibility(View.VISIBLE);
        // The layout is picked only on the first bind, because a ViewStub inflates once. Later
        // rebinds, such as those from database updates, reuse that view even if the feed type
        // changed.
        if (feedView == null) {
            contentStub.setLayoutResource(layoutForFeed(item));
            feedView = (CommonFeedView) contentStub.inflate();
        }
        feedView.setOnFeedActionListener(this);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        // Own feeds use scene 4 and others scene 8. collectFeeds accepts database records of
        // exactly these two scenes.
        if (AccountManager.getInstance().isUserId(item.publishUser)) {
            feedView.setScene(4);
            ownerVisibility = 4;
        } else {
            feedView.setScene(8);
            ownerVisibility = 8;
        }
        feedView.bind(item, -1, hasPermission);
        // Types 3 and 6 use the audio layout. If this page already knows audio is playing, a tap
        // toggles play and pause. Otherwise it needs a network and plays the tapped item as a
        // one-item playlist; the playing state then comes back through the audio events below.
        if ((3 == item.feedType || 6 == item.feedType) && feedView instanceof FeedAudioView) {
            ((FeedAudioView) feedView).setOnFeedActionListener((FeedAudioView.VoiceClickListener) (view, clickedItem) -> {
                if (clickedItem == null || clickedItem.attachments == null) {
                    return;
                }
                if (clickedItem.attachments.get(0) != null) {
                    if (audioPlaying) {
                        FeedAudioInternalManager.getInstance().togglePlayPause();
                        return;
                    }
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        AppUtils.showToast(R.string.network_unavailable);
                        return;
                    }
                    List<FeedItem> list = new ArrayList<>();
                    list.add(clickedItem);
                    FeedAudioInternalManager.getInstance().setPlaylist(list);
                    FeedAudioInternalManager.getInstance().play(clickedItem);
                }
            });
        }
        // Type 7 uses the KTV layout and hands its actions to a separate listener that holds this
        // activity.
        if (7 == item.feedType && feedView instanceof FeedKtvView) {
            ((FeedKtvView) feedView).setOnFeedActionListener(new FeedDetailKtvListener(this));
        }
    }

    /**
     * For type 2, one attachment gives the single-image layout and exactly four give the
     * four-image layout. Two, three, five or more give the multi layout, and none gives the text
     * layout. Null data and unknown types also get the text layout.
     */
    public int layoutForFeed(FeedItem data) {
        if (data != null) {
            switch (data.feedType) {
                case 1:
                    return R.layout.view_feed_text;
                case 2:
                    if (data.attachments == null || data.attachments.isEmpty()) {
                        return R.layout.view_feed_text;
                    } else if (data.attachments.size() == 1) {
                        return R.layout.view_feed_image_single;
                    } else if (data.attachments.size() == 4) {
                        return R.layout.view_feed_image_four;
                    } else {
                        return R.layout.view_feed_image_multi;
                    }
                case 3: // fall through
                case 6:
                    return R.layout.view_feed_audio;
                case 4:
                    return R.layout.view_feed_video;
                case 7:
                    return R.layout.view_feed_ktv;
                default:
                    break;
            }
        }
        return R.layout.view_feed_text;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void onClick(View view) {
        if (view == titleBar.getLeftButton()) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DatabaseChangedEvent event) {
        // Deletions are checked first and the same list is cleared before updates. A match among
        // the deletions calls finish, but the update pass still runs.
        if (FeedApi.isFeedChange(event)) {
            if (DebugUtils.isLogEnabled(FeedLogControl.getLogControlKey())) {
                Logger.info("FeedDetailActivity", "onEvent DatabaseChangedEvent");
            }
            List<FeedItem> list = new ArrayList<>();
            if (event.getDeletedData() != null) {
                collectFeeds((List) event.getDeletedData(), list);
                if (!list.isEmpty()) {
                    onDeleted(list);
                }
            }
            if (event.getUpdatedData() != null) {
                list.clear();
                collectFeeds((List) event.getUpdatedData(), list);
                if (!list.isEmpty()) {
                    onUpdated(list);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileCacheEvent event) {
        // Only these two cache keys rebind the current item; other profile cache updates are
        // ignored.
        if ("req_key_detail_like_users".equals(event.cacheKey) || "req_key_detail_publish_user".equals(event.cacheKey)) {
            if (feedView != null && feedItem != null) {
                feedView.bind(feedItem, -1, hasPermission);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedAudioEvent.AudioChangeEvent event) {
        if (feedItem == null) {
            return;
        }
        // When another feed starts playing, this page's playing state is turned off, so only one
        // feed shows as playing.
        if (feedItem.getDedupKey() == event.feedItem.getDedupKey()) {
            if (feedView instanceof FeedKtvView) {
                ((FeedKtvView) feedView).setKtvPlaying(true);
            } else if (feedView instanceof FeedAudioView) {
                ((FeedAudioView) feedView).bindAvatar();
            }
            audioPlaying = true;
        } else {
            if (feedView instanceof FeedKtvView) {
                ((FeedKtvView) feedView).setKtvPlaying(false);
            } else if (feedView instanceof FeedAudioView) {
                ((FeedAudioView) feedView).stopAnimation();
            }
            audioPlaying = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedAudioEvent.AudioPlayerStateEvent event) {
        if (feedItem == null) {
            return;
        }
        // State 0 for this feed marks it playing and state 1 marks it stopped. Other states and
        // other feeds are ignored.
        if (event.state == 0) {
            if (feedItem.getDedupKey() == event.feedItem.getDedupKey()) {
                if (feedView instanceof FeedKtvView) {
                    ((FeedKtvView) feedView).setKtvPlaying(true);
                } else if (feedView instanceof FeedAudioView) {
                    ((FeedAudioView) feedView).bindAvatar();
                }
                audioPlaying = true;
            }
        } else if (event.state == 1) {
            if (feedItem.getDedupKey() == event.feedItem.getDedupKey()) {
                if (feedView instanceof FeedKtvView) {
                    ((FeedKtvView) feedView).setKtvPlaying(false);
                } else if (feedView instanceof FeedAudioView) {
                    ((FeedAudioView) feedView).stopAnimation();
                }
                audioPlaying = false;
            }
        }
    }

    /**
     * Scene last set in bindFeedView: 4 for own feeds, 8 for others.
     */
    int ownerVisibility;
    /**
     * Set by the audio events. The audio tap handler reads it to decide between toggling and
     * starting playback.
     */
    boolean audioPlaying;

    /**
     * For each non-null record in scene 4 or 8, appends its FeedItem to list. The list is not
     * cleared here.
     */
    private void collectFeeds(List<FeedItemRecord> records, List<FeedItem> list) {
        for (FeedItemRecord r : records) {
            if (r != null && (r.getScene() == 4 || r.getScene() == 8)) {
                list.add(r.toFeedItem());
            }
        }
    }

    /**
     * Matches each entry by equals against the shown item and finishes on the first hit. With no
     * item shown, nothing matches.
     */
    public void onDeleted(List<FeedItem> list) {
        if (DebugUtils.isLogEnabled(FeedLogControl.getLogControlKey())) {
            Logger.info("FeedDetailActivity", "onDeleteFromDb");
        }
        for (int i=0;i<list.size();i++){
            if(list.get(i).equals(feedItem)){
                finish();
                break;
            }
        }
    }

    /**
     * The updated instance replaces feedItem before rebinding, so later events and profile rebinds
     * use the new data.
     */
    public void onUpdated(List<FeedItem> list) {
        if (DebugUtils.isLogEnabled(FeedLogControl.getLogControlKey())) {
            Logger.info("FeedDetailActivity", "onUpdateFromDb");
        }
        for (int i=0;i<list.size();i++){
            if(list.get(i).equals(feedItem)){
                feedItem = list.get(i);
                feedView.bind(feedItem, -1, hasPermission);
                break;
            }
        }
    }

    @Override
    public void onItemAction(FeedItem item, int position) {
        // Only one viewer is open at a time; taps while it is open are ignored.
        if (attachmentWatcher != null) {
            return;
        }
        // position indexes item.attachments. The watching index is looked up by that attachment's
        // uniqueId.
        attachmentUtils.setWatchingIndex(attachmentUtils.indexOf(item.attachments.get(position).uniqueId));
        attachmentWatcher = FeedsAttWatcher.Builder.create()
                .setActivity((Activity) this)
                .setCallback((AttachmentWatcher.AttachmentWatcherCallback) this)
                .build()
                .show(item.attachments, position, item, 4);
    }

    @Override
    public Tuples.Quad<Integer, Integer, Integer, Integer> onPreviewRect(final Attachment attachment, boolean fromView) {
        // Supplies the attachment's position inside the feed view, as the view reports it.
        return feedView.getAttachmentBinding(attachment);
    }

    @Override
    public void onAttachmentLongPressed(Attachment attachment) {
        // Long press offers to save the attachment.
        FeedImageWatcher.showSaveDialog(attachmentWatcher, attachment);
    }

    @Override
    public void onEdgeDragLeft() {
    }

    @Override
    public void onEdgeDragRight() {
    }

    @Override
    public void onDismissed() {
        // Clearing the field lets the next tap open a viewer again and lets back leave the page
        // again.
        attachmentWatcher = null;
        attachmentUtils.setWatchingIndex(-1);
    }

    /**
     * The newly shown attachment restarts the watcher's view timing.
     */
    @Override
    public void onPageChanged(Attachment attachment, int index, int size, int slideDirection) {
        FeedImageWatcher.syncSelection(attachmentWatcher, attachment);
    }

    @Override
    public void onBackPressed() {
        // An open viewer is dismissed first; only when no viewer is open does back leave the page.
        if (attachmentWatcher != null) {
            attachmentWatcher.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
