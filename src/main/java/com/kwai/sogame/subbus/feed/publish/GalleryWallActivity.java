/*
 * Runs a four-column picker grid over local photos and videos that are loaded by a background task
 * or restored from a static cache of the last album and chosen item. The launch intent sets the
 * mode, selection cap, style, video options and an event key, and EventBus events with a matching
 * key drive selection, confirmation and closing. In default mode, tapping a cell opens a large
 * preview or the video editor, and the adapter's selectedItems list holds the current picks, each
 * numbered by its sequence field. In the large-preview and icon-select modes, taps open a
 * single-item preview or a cropper instead.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.click.ClickThrottle;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.appbiz.media.LocalMediaBucketItem;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.TimeUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.MimeTypes;
import com.kwai.sogame.combus.event.LocalMediaBucketItemSelectedEvent;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.image.imagecrop.ClipImageActivity;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.videoprocess.VideoProcessActivity;
import com.kwai.sogame.combus.videoprocess.event.AttachmentHolder;
import com.kwai.sogame.subbus.feed.publish.data.SequenceLocalMediaItem;
import com.kwai.sogame.subbus.feed.publish.event.SeqMediaChooseOkEvent;
import com.kwai.sogame.subbus.feed.publish.event.SeqMediaPreviewOkEvent;
import com.kwai.sogame.subbus.feed.publish.event.SeqMediaSelectedEvent;
import com.kwai.sogame.subbus.feed.publish.widget.ImageChoiceTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The grid's cell size, its span count and its spacing decoration all assume four columns, so
 * changing one means changing the other two.
 */
public class GalleryWallActivity extends BaseActivity {

    /**
     * Callers of the start methods set these keys, and readIntentExtras reads them; missing keys
     * fall back to the defaults given there.
     */
    public static final String EXTRA_MODE = "EXTRA_MODE";
    public static final String EXTRA_MAX_SELECTED_COUNT = "EXTRA_MAX_SELECTED_COUNT";
    public static final String EXTRA_IS_BLACK_STYLE = "EXTRA_IS_BLACK_STYLE";
    public static final String EXTRA_SELECTED_ITEM_LIST = "EXTRA_SELECTED_ITEM_LIST";
    public static final String EXTRA_EVENT_UNIQUE_KEY = "EXTRA_EVENT_UNIQUE_KEY";
    public static final String EXTRA_INCLUDE_VIDEO = "EXTRA_INCLUDE_VIDEO";
    /**
     * Being private, this key can only be set through startWithLimit; every other launch path
     * leaves limitVideoDuration at true.
     */
    private static final String EXTRA_LIMIT_VIDEO_DURATION = "EXTRA_LIMIT_VIDEO_DURATION";
    /**
     * The mode decides which cell overlays are shown, where a cell tap goes, and which confirm
     * event closes the page; only MODE_DEFAULT shows the finish button.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_LARGE_PREVIEW = 1;
    public static final int MODE_ICON_SELECT = 2;

    protected ViewGroup rootView;
    protected TextView titleView;
    protected TextView cancelView;
    protected RecyclerView recyclerView;
    protected TextView finishView;
    protected TextView albumChooseView;
    private View titleSplitLine;
    private View bottomSplitLine;

    private boolean blackStyle;

    /**
     * These defaults hold only until readIntentExtras overwrites them from the intent in onCreate.
     */
    int maxSelectedCount = 9;
    boolean includeVideo = true;
    private boolean limitVideoDuration = true;
    /**
     * Set by the cache in loadMedia or by an album-switch event, and read when building the album
     * title and when caching on confirm.
     */
    LocalMediaBucketItem currentBucketItem;

    GalleryWallAdapter adapter;
    /**
     * Events whose uniqueKey differs from this value are ignored, so several pickers can be open
     * at once without reacting to each other.
     */
    protected String uniqueKey;

    private int mode = MODE_DEFAULT;

    protected GridLayoutManager layoutManager;

    private Handler handler;
    private View.OnClickListener clickListener;

    /**
     * These are static, so they outlive the activity; when both are set, the next picker reopens
     * the same album scrolled to the item that was last confirmed.
     */
    private static LocalMediaBucketItem cachedBucketItem;
    private static SequenceLocalMediaItem cachedMediaItem;

    public GalleryWallActivity() {
        // The span count of 4 here matches the divisor in getItemSize and the modulus in
        // SpacingItemDecoration.
        layoutManager = new GridLayoutManager(this, 4);
        handler = new Handler();
        clickListener = new GalleryWallClickListener(this);
    }

    public void onFinishClick() {
        if (null == adapter || adapter.getSelectedItems().isEmpty()) {
            return;
        }
        // The event carries a copy because this activity's own handler clears the adapter's
        // selection list; without the copy, receivers could find the list empty.
        ArrayList<SequenceLocalMediaItem> selectedList = new ArrayList<>(adapter.getSelectedItems());
        EventBusUtils.post(new SeqMediaChooseOkEvent(uniqueKey, selectedList));
    }

    public void onCancelClick() {
        // Throttling drops repeated taps so the page does not get closed twice or open duplicate
        // album screens.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        finish();
    }

    public void openAlbumSelect() {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        // The string keys match the values of EXTRA_IS_BLACK_STYLE and EXTRA_INCLUDE_VIDEO, so the
        // album screen gets the same style and video filter.
        Intent intent = new Intent(this, AlbumSelectActivity.class);
        intent.putExtra("EXTRA_CURRENT_LOCAL_MEDIA_BUCKET_ITEM", currentBucketItem);
        intent.putExtra("EXTRA_IS_BLACK_STYLE", blackStyle);
        intent.putExtra("EXTRA_INCLUDE_VIDEO", includeVideo);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter transition is set before super.onCreate, so the page slides in from the
        // bottom; finish pairs it with bottom_out.
        overridePendingTransition(R.anim.bottom_in, 0);
        super.onCreate(savedInstanceState);

        // Extras must be read before the views are built, because initViews and the adapter both
        // depend on blackStyle, and the adapter reads mode.
        readIntentExtras(getIntent());

        inflateContentView(R.layout.activity_gallerywall);
        initViews();

        ActivityHelper.setStatusBarStyle(this, R.color.white, !blackStyle);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new GalleryWallAdapter(this, blackStyle);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration());

        // At this point nothing is selected, so in default mode the button starts disabled with
        // the plain label.
        updateFinishButton();

        loadMedia();

        // Passed-in selections are applied after loadMedia; if the items came from the cache,
        // setSelectedItems links them right away, otherwise setItems links them when the load
        // finishes.
        if (getIntent().hasExtra(EXTRA_SELECTED_ITEM_LIST)) {
            ArrayList<SequenceLocalMediaItem> selectedItemList =
                    getIntent().getParcelableArrayListExtra(EXTRA_SELECTED_ITEM_LIST);
            adapter.setSelectedItems(selectedItemList);
        }
    }

    private void initViews() {
        rootView = findViewById(R.id.root_view);
        titleView = findViewById(R.id.txt_gallerywall_title);
        cancelView = findViewById(R.id.txt_gallerywall_cancel);
        recyclerView = findViewById(R.id.recycler_gallerywall);
        finishView = findViewById(R.id.txt_gallerywall_finish);
        albumChooseView = findViewById(R.id.txt_gallerywall_choosealbum);
        titleSplitLine = findViewById(R.id.title_split_line);
        bottomSplitLine = findViewById(R.id.bottom_split_line);
        // 绑定listener
        cancelView.setOnClickListener(clickListener);
        albumChooseView.setOnClickListener(clickListener);
        finishView.setOnClickListener(clickListener);

        if (blackStyle) {
            applyBlackStyle();
        }
    }

    private void applyBlackStyle() {
        rootView.setBackgroundResource(R.color.color_303030);
        titleView.setTextColor(getResources().getColor(R.color.white));
        cancelView.setTextColor(getResources().getColor(R.color.gray_a4a4a4));
        albumChooseView.setTextColor(getResources().getColor(R.color.white));
        titleSplitLine.setVisibility(View.GONE);
        bottomSplitLine.setVisibility(View.GONE);
        finishView.setBackgroundResource(R.drawable.gallerywall_finish_yellow_bg);
        finishView.setTextColor(getResources().getColorStateList(R.color.white_enable_black_disable));
    }

    private void loadMedia() {
        // Both cache fields must be set to skip the load; otherwise GalleryLoadTask fills the grid
        // on the short thread pool.
        if (null == cachedBucketItem || null == cachedMediaItem) {
            // 加载媒体列表数据
            ThreadPools.executeOnShortPool(new GalleryLoadTask(this, this), new Void[0]);
        } else {
            currentBucketItem = cachedBucketItem;
            updateAlbumTitle();
            adapter.setItems(SequenceLocalMediaItem.fromMediaList(currentBucketItem.getItems()));
            // Finding the cached item relies on SequenceLocalMediaItem.equals matching a freshly
            // built item, so the grid scrolls back to the last confirmed pick.
            int position = adapter.items.indexOf(cachedMediaItem);
            layoutManager.scrollToPosition(position);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the fields are refreshed here; the views, style and adapter built in onCreate are
        // left as they are.
        readIntentExtras(intent);
    }

    @Override
    public void finish() {
        // No device list for a delayed finish stands, so every device takes the direct finish
        // (GalleryExitRunnable and finishPage remain for a delayed exit).
        super.finish();
        // Set after super.finish, this gives the slide-down exit that mirrors the bottom_in entry.
        overridePendingTransition(0, R.anim.bottom_out);
    }

    /**
     * The real finish, which the delayed exit runs once the delay is over.
     */
    final void finishPage() {
        // Calls the base finish directly, so the bottom_out transition that this class's finish
        // adds is not applied.
        super.finish();
    }

    /************* event callbacks start ****************/

    /**
     * 切换相册
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocalMediaBucketItemSelectedEvent event) {
        // No key check is made here, so any album selection event replaces the grid contents;
        // setItems then links the current selections to the new album's items.
        if (event != null) {
            currentBucketItem = event.selected;
            updateAlbumTitle();
            adapter.setItems(SequenceLocalMediaItem.fromMediaList(currentBucketItem.getItems()));
        }
    }

    /**
     * 大图预览界面更新已选列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SeqMediaSelectedEvent event) {
        // The selection list arriving from the preview screen replaces the adapter's list, which
        // is then renumbered, synced with the grid and reflected in the finish button.
        if (event != null && uniqueKey.equals(event.uniqueKey)) {
            adapter.setSelectedItems(event.selectedList);
        }
    }

    /**
     * 选图确定
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SeqMediaChooseOkEvent event) {
        if (event != null && uniqueKey.equals(event.uniqueKey)) {
            // Only default mode reacts, since the other modes close on SeqMediaPreviewOkEvent
            // instead.
            if (mode == MODE_DEFAULT) {
                if (adapter != null && adapter.getSelectedItems() != null && !adapter.getSelectedItems().isEmpty()) {
                    // The last element is the most recently selected item, because addSelectedItem
                    // appends and refreshSelectionIndexes numbers by list position; it becomes the
                    // scroll target next time.
                    cachedMediaItem = adapter.getSelectedItems()
                            .get(adapter.getSelectedItems().size() - 1);
                    cachedBucketItem = currentBucketItem;
                    // Clearing resets the list but does not reset each item's sequence or notify
                    // the adapter; the page is finishing right after anyway.
                    adapter.clearSelection();
                }
                finish();
            }
        }
    }

    /**
     * 图片预览确定按钮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SeqMediaPreviewOkEvent event) {
        // The preview and icon-select modes close when their single item is confirmed, and they
        // cache that item and the current album for the next launch.
        if (event != null && uniqueKey.equals(event.uniqueKey)
                && (mode == MODE_LARGE_PREVIEW || mode == MODE_ICON_SELECT)) {
            cachedMediaItem = event.item;
            cachedBucketItem = currentBucketItem;
            finish();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AttachmentHolder holder) {
        // This handler has no key check, so any attachment event that carries a non-null
        // attachment closes the page.
        if (holder.attachment != null) {
            finish();
        }
    }

    /************* event callbacks end ****************/

    private void readIntentExtras(Intent intent) {
        // Each extra falls back to its field's default: mode 0, cap 9, black style off, video
        // included, and duration limit on.
        mode = intent.getIntExtra(EXTRA_MODE, MODE_DEFAULT);
        maxSelectedCount = intent.getIntExtra(EXTRA_MAX_SELECTED_COUNT, 9);
        uniqueKey = intent.getStringExtra(EXTRA_EVENT_UNIQUE_KEY);
        blackStyle = intent.getBooleanExtra(EXTRA_IS_BLACK_STYLE, false);
        includeVideo = intent.getBooleanExtra(EXTRA_INCLUDE_VIDEO, true);
        limitVideoDuration = intent.getBooleanExtra(EXTRA_LIMIT_VIDEO_DURATION, true);
    }

    final void updateAlbumTitle() {
        if (null != albumChooseView) {
            albumChooseView.setText(null != currentBucketItem ? currentBucketItem.getDisplayName() : "");
        }
    }

    final void updateFinishButton() {
        // Outside default mode the button is hidden and its label is left unchanged.
        finishView.setVisibility(mode == MODE_DEFAULT ? View.VISIBLE : View.GONE);
        if (mode == MODE_DEFAULT) {
            if (null != adapter && adapter.getSelectedItems() != null && !adapter.getSelectedItems().isEmpty()) {
                finishView.setText(getString(R.string.feed_gallerywall_finish_with_count, adapter
                        .getSelectedItems().size()));
                finishView.setEnabled(true);
            } else {
                finishView.setText(R.string.feed_gallerywall_finish);
                finishView.setEnabled(false);
            }
        }
    }

    public static int getItemSize() {
        // Three 4dp gaps separate four cells across the short screen side; for example, 1080 px
        // with 4dp equal to 12 px gives (1080 − 36) / 4 = 261 px per cell.
        return (ScreenMetrics.getShortSide() - DisplayUtils.dpToPx(AppContext.getContext(), 4.0F) * 3) / 4;
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, so nothing queued on this
        // handler runs after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /************* static mthod start ****************/

    public static void start(Context context, ArrayList<SequenceLocalMediaItem> selectedItems, String uniqueKey, int
            maxCount) {
        // Launches the default multi-select mode with a preselected list, which onCreate applies
        // through setSelectedItems.
        Intent intent = new Intent(context, GalleryWallActivity.class);
        intent.putExtra(EXTRA_MODE, GalleryWallActivity.MODE_DEFAULT);
        intent.putExtra(EXTRA_MAX_SELECTED_COUNT, maxCount);
        intent.putParcelableArrayListExtra(EXTRA_SELECTED_ITEM_LIST, selectedItems);
        intent.putExtra(EXTRA_EVENT_UNIQUE_KEY, uniqueKey);
        intent.putExtra(EXTRA_MAX_SELECTED_COUNT, maxCount);
        context.startActivity(intent);
    }

    public static void startWithLimit(Context context, int maxCount, String uniqueKey, boolean limitDuration) {
        Intent intent = new Intent(context, GalleryWallActivity.class);
        intent.putExtra(EXTRA_MODE, GalleryWallActivity.MODE_DEFAULT);
        intent.putExtra(EXTRA_MAX_SELECTED_COUNT, maxCount);
        intent.putExtra(EXTRA_EVENT_UNIQUE_KEY, uniqueKey);
        // This is the only launcher that sets the duration limit flag; the others leave it at its
        // default of true.
        intent.putExtra(EXTRA_LIMIT_VIDEO_DURATION, limitDuration);
        context.startActivity(intent);
    }

    public static void startBlackStyle(Context context, int maxCount, boolean includeVideo, String uniqueKey) {
        Intent intent = new Intent(context, GalleryWallActivity.class);
        intent.putExtra(EXTRA_MODE, GalleryWallActivity.MODE_DEFAULT);
        intent.putExtra(EXTRA_MAX_SELECTED_COUNT, maxCount);
        intent.putExtra(EXTRA_INCLUDE_VIDEO, includeVideo);
        intent.putExtra(EXTRA_EVENT_UNIQUE_KEY, uniqueKey);
        // Black style recolors the page in applyBlackStyle, gives badges a yellow fill, and makes
        // the status bar call pass false for its last argument.
        intent.putExtra(EXTRA_IS_BLACK_STYLE, true);
        context.startActivity(intent);
    }

    /************* static mthod end ****************/

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.white);
    }

    /**
     * Holds the displayed items and the ordered selection list; an item counts as selected when
     * its sequence is not -1, and its sequence is its index in selectedItems.
     */
    class GalleryWallAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        final GalleryWallActivity galleryActivity = GalleryWallActivity.this;

        public final int itemSize;
        protected List<SequenceLocalMediaItem> items;
        protected ArrayList<SequenceLocalMediaItem> selectedItems;
        /**
         * refreshSelectionIndexes and addSelectedItem set this flag, which then blocks video taps
         * in onClick and shows the cover over video cells.
         */
        protected boolean hasVideoSelected;
        protected Context context;

        private boolean blackStyle;

        public GalleryWallAdapter(Context context, boolean blackStyle) {
            super();
            itemSize = getItemSize();
            items = new ArrayList<>();
            // The initial capacity of 9 matches the default cap; the list still grows if
            // maxSelectedCount is larger.
            selectedItems = new ArrayList<>(9);
            this.context = context;
            this.blackStyle = blackStyle;
        }

        public List<SequenceLocalMediaItem> getSelectedItems() {
            return selectedItems;
        }

        void removeSelectedItem(SequenceLocalMediaItem item) {
            // Resetting sequence to -1 makes isSelected false before the remaining picks are
            // renumbered; for example, removing B from [A0, B1, C2] leaves [A0, C1].
            item.sequence = -1;
            selectedItems.remove(item);
            refreshSelectionIndexes();
        }

        private void refreshSelectionIndexes() {
            hasVideoSelected = false;
            // The numbering follows list order, so sequence always equals the item's index after
            // this loop, and the flag is recomputed from scratch.
            for (int i = 0; i < selectedItems.size(); i++) {
                selectedItems.get(i).sequence = i;
                if (!hasVideoSelected) {
                    hasVideoSelected = MimeTypes.isImage(selectedItems.get(i).mediaItem.mimeType);
                }
            }
            notifyDataSetChanged();
        }

        public void clearSelection() {
            // Only the list and the flag are reset; items keep their old sequence values until the
            // next renumbering.
            selectedItems.clear();
            hasVideoSelected = false;
        }

        public void setSelectedItems(ArrayList<SequenceLocalMediaItem> selectedItems) {
            // The passed list itself is kept, not copied, and syncSelectedItems then swaps its
            // entries for the matching grid items.
            this.selectedItems = selectedItems;
            refreshSelectionIndexes();
            syncSelectedItems();
            updateFinishButton();
        }

        final boolean isSelected(SequenceLocalMediaItem item) {
            // Relies on sequence being -1 for unselected items, which removeSelectedItem sets
            // explicitly.
            return item.sequence != -1;
        }

        final void addSelectedItem(SequenceLocalMediaItem item) {
            // At the cap, a toast shows the limit and the item stays unselected.
            if (selectedItems.size() >= maxSelectedCount) {
                AppUtils.showToast((CharSequence) context.getString(R.string.exceed_max_selected_image_count,
                        maxSelectedCount));
                return;
            }
            // The size before adding becomes the zero-based position; for example, with two picks
            // the new item gets sequence 2 and its badge shows 3.
            item.sequence = selectedItems.size();
            selectedItems.add(item);
            hasVideoSelected = hasVideoSelected || MimeTypes.isImage(item.mediaItem.mimeType);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public BaseRecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            BaseRecyclerViewHolder rv = null;
            switch (viewType) {
                // ITEM_TYPE_IMAGE is the only view type getItemViewType returns; any other type
                // would leave rv null.
                case ITEM_TYPE_IMAGE: {
                    View itemView = LayoutInflater.from(context)
                            .inflate(R.layout.list_item_gallerywall, parent, false);
                    View picView = itemView.findViewById(R.id.img_item_gallerywall_pic);
                    FrameLayout.LayoutParams picLayoutParams = (FrameLayout.LayoutParams) picView.getLayoutParams();
                    // The picture and its cover are both forced to the computed square cell size,
                    // so the grid stays uniform whatever the layout file says.
                    picLayoutParams.height = itemSize;
                    picLayoutParams.width = itemSize;
                    picView.setLayoutParams(picLayoutParams);

                    View coverView = itemView.findViewById(R.id.view_item_gallerywall_cover);
                    FrameLayout.LayoutParams coverLayoutParams = (FrameLayout.LayoutParams) coverView.getLayoutParams();
                    coverLayoutParams.height = itemSize;
                    coverLayoutParams.width = itemSize;
                    coverView.setLayoutParams(coverLayoutParams);

                    // A tap on the whole cell goes to onClick, while the choice badge gets its own
                    // listener only in default mode.
                    itemView.setOnClickListener(this);
                    rv = new BaseRecyclerViewHolder(itemView);
                    rv.setIndex(ITEM_TYPE_IMAGE);
                    // The badge's listener is created per view holder with the item view, which
                    // later carries the current item in its tags.
                    if (mode == GalleryWallActivity.MODE_DEFAULT) {
                        rv.getViewOfType(R.id.txt_item_gallerywall_choice, ImageChoiceTextView.class)
                                .setOnClickListener(new GalleryItemClickListener(this, itemView));
                    }
                    // Black style swaps the badge to a yellow fill, matching the yellow finish
                    // button set in applyBlackStyle.
                    if (blackStyle) {
                        rv.getViewOfType(R.id.txt_item_gallerywall_choice, ImageChoiceTextView.class)
                                .setYellowFill();
                    }
                    break;
                }
            }
            return rv;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemView((BaseRecyclerViewHolder) holder, position);
        }

        public void bindItemView(BaseRecyclerViewHolder holder, int position) {
            // Tags are set on every bind because recycled views change position; onClick reads the
            // item back from tag_item_data.
            holder.itemView.setTag(R.id.tag_item_position, position);
            holder.itemView.setTag(R.id.tag_view_holder, holder);
            SequenceLocalMediaItem item = items.get(position);
            holder.itemView.setTag(R.id.tag_item_data, item);

            // A null entry or one without media still gets its tags, but skips image loading and
            // overlay updates.
            if (null == item || null == item.mediaItem) {
                return;
            }

            SogameDraweeView picView = holder.getViewOfType(R.id.img_item_gallerywall_pic, SogameDraweeView.class);
            // Resizing to the cell size makes Fresco decode a thumbnail rather than the
            // full-resolution file.
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse("file://" + item.mediaItem.path))
                    .setResizeOptions(new ResizeOptions(itemSize, itemSize))
                    .build();
            // Passing the old controller lets Fresco reuse it when a recycled cell gets a new
            // image.
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(picView.getController())
                    .setImageRequest(request)
                    .build();
            picView.setController(controller);

            if (mode == GalleryWallActivity.MODE_DEFAULT) {
                // 选中指示
                holder.getView(R.id.txt_item_gallerywall_choice)
                        .setVisibility(MimeTypes.isImage(item.mediaItem.mimeType) ? View.VISIBLE : View.GONE);
                // An unselected item has sequence -1 and so passes 0, while selected items pass 1,
                // 2, 3 and so on in pick order.
                holder.getViewOfType(R.id.txt_item_gallerywall_choice, ImageChoiceTextView.class)
                        .setCount(item.sequence + 1);
                // 遮罩
                holder.getView(R.id.view_item_gallerywall_cover)
                        .setVisibility(MimeTypes.isVideo(item.mediaItem.mimeType) && hasVideoSelected ? View
                                .VISIBLE : View.GONE);

                // 视频时长显示
                holder.getView(R.id.txt_item_gallerywall_video_duration)
                        .setVisibility(MimeTypes.isVideo(item.mediaItem.mimeType) ? View.VISIBLE : View.GONE);
                holder.getViewOfType(R.id.txt_item_gallerywall_video_duration, BaseTextView.class)
                        .setText(TimeUtils.formatDuration(item.mediaItem.duration));
            } else {
                // 遮罩
                holder.getView(R.id.view_item_gallerywall_cover).setVisibility(View.GONE);
                // 选中指示
                holder.getView(R.id.txt_item_gallerywall_choice).setVisibility(View.GONE);
                // 视频时长显示
                holder.getView(R.id.txt_item_gallerywall_video_duration).setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // The item comes from the tag that bindItemView set, so the tap always refers to the
            // cell's current data.
            SequenceLocalMediaItem item = (SequenceLocalMediaItem) v.getTag(R.id.tag_item_data);
            if (GalleryWallActivity.this.mode == GalleryWallActivity.MODE_DEFAULT) {
                if (MimeTypes.isVideo(item.mediaItem.mimeType)) {
                    // Whole seconds come from integer division, so for example a 60999 ms clip
                    // counts as 60 seconds.
                    int durationSec = item.mediaItem.duration / 1000;
                    if (hasVideoSelected) {
                        return;
                    }
                    // Clips over the limit go to the video editor, whose last argument is whether
                    // the duration in milliseconds is within the maximum; shorter clips, or all
                    // clips when the limit is off, open the large preview.
                    if (limitVideoDuration && durationSec > VideoProcessActivity.maxDurationMs / 1000) {
                        VideoProcessActivity.start((Activity) context, item.mediaItem, item
                                .mediaItem.path, item.mediaItem.duration <= VideoProcessActivity
                                .maxDurationMs);
                    } else {
                        // The preview receives the full item list and the live selection list,
                        // plus the key, cap and style, so its selection events can be matched back
                        // to this page.
                        LargeImageSelectActivity.startSelect(context, (ArrayList) items, selectedItems,
                                item, uniqueKey, maxSelectedCount, blackStyle, limitVideoDuration);
                    }
                } else {
                    LargeImageSelectActivity
                            .startSelect(context, (ArrayList) items, selectedItems, item, uniqueKey, maxSelectedCount,
                                    blackStyle, limitVideoDuration);
                }

            } else if (GalleryWallActivity.MODE_LARGE_PREVIEW == GalleryWallActivity.this.mode) {
                // Preview mode shows just the tapped item; its confirmation comes back as
                // SeqMediaPreviewOkEvent.
                LargeImageSelectActivity.startPreview(context, item, uniqueKey);

            } else if (GalleryWallActivity.MODE_ICON_SELECT == GalleryWallActivity.this.mode) {
                // startIconSelect
                ClipImageActivity.start(context, item.mediaItem, uniqueKey);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the grid shows nothing instead of failing.
            return null == items ? 0 : items.size();
        }

        public void setItems(List<SequenceLocalMediaItem> items) {
            this.items = items;
            // Syncing before the notify links new items to existing picks, so selections survive
            // an album switch or a late load.
            syncSelectedItems();
            notifyDataSetChanged();
        }

        private final static int ITEM_TYPE_IMAGE = 1;

        @Override
        public int getItemViewType(int position) {
            // Every cell uses the one type, so createItemViewHolder needs only the single case.
            return ITEM_TYPE_IMAGE;
        }

        /**
         * 同步items和selectedItems
         */
        private void syncSelectedItems() {
            // With nothing selected, there is nothing to link and the nested scan is skipped.
            if (selectedItems.size() <= 0) {
                return;
            }
            // Each displayed item is matched by equals against the picks; for example, a parceled
            // pick A' equal to grid item A gives A the sequence of A', and A replaces A' in
            // selectedItems.
            for (SequenceLocalMediaItem item : items) {
                if (null != item) {
                    for (SequenceLocalMediaItem selectedItem : selectedItems) {
                        if (item.equals(selectedItem)) {
                            item.sequence = selectedItem.sequence;
                            int index = selectedItems.indexOf(selectedItem);
                            // Replacing the entry at the same index keeps the pick order, and the
                            // immediate break stops the inner loop so it never continues over the
                            // list it just changed.
                            selectedItems.remove(index);
                            selectedItems.add(index, item);
                            break;
                        }
                    }
                }
            }
        }
    }

    // 图片之间的间隔
    private static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingItemDecoration() {
            // The 4dp gap is the same one getItemSize subtracts three times, so four cells and
            // their gaps fill the row.
            spacing = DisplayUtils.dpToPx(AppContext.getContext(), 4.0F);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each cell gets bottom spacing and left spacing, giving three gaps per row of four.
            outRect.left = spacing;
            outRect.bottom = spacing;
            // Positions 0, 4, 8 and so on start a row, so they get no left gap and the first
            // column sits flush with the edge.
            if (parent.getChildLayoutPosition(view) % 4 == 0) {
                outRect.left = 0;
            }
        }
    }
}
