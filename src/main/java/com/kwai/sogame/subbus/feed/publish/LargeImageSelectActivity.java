/*
 * Full-screen pager for browsing local images and videos, picking some of them in order, and
 * handing the result back over the event bus. The launching intent picks one of three modes:
 * single-file preview (startPreview), picking from a list (startSelect), or reviewing an already
 * chosen list (startPreviewList, marked by from_preview). handleIntent fills the shared fields
 * previewFilePath, mediaList, currentItem and selectedItems, and the pager adapter, indicator,
 * finish button and thumbnail strip all read them, so it must run before updatePager and
 * updateIndicator. Every selection change posts SeqMediaSelectedEvent; completeSelect posts
 * SeqMediaChooseOkEvent or hands a long video to VideoProcessActivity, then closes.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.appbiz.media.LocalMediaItem;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.MimeTypes;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.image.zoomable.ZoomableDraweeView;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.videoview.MyVideoView;
import com.kwai.sogame.combus.ui.videoview.VideoStateListener;
import com.kwai.sogame.combus.videoprocess.VideoProcessActivity;
import com.kwai.sogame.subbus.feed.publish.data.SequenceLocalMediaItem;
import com.kwai.sogame.subbus.feed.publish.event.SeqMediaChooseOkEvent;
import com.kwai.sogame.subbus.feed.publish.event.SeqMediaSelectedEvent;
import com.kwai.sogame.subbus.feed.publish.widget.ImageChoiceTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LargeImageSelectActivity extends BaseActivity {

    final static String TAG = "LargeImageSelectActivity";
    private View.OnClickListener clickListener = new LargeImageClickListener(this);
    private VideoStateListener videoEventListener = new VideoPlayStateListener(this);
    protected ViewPager viewPager;
    protected ImageChoiceTextView indexView;
    protected BaseImageView backView;
    protected TextView videoTipView;
    protected BaseImageView videoPlayView;
    protected View bottomLayout;
    protected RecyclerView selectedListView;
    protected TextView completeButton;
    protected MyVideoView videoView;
    protected BaseTextView titleView;
    protected ArrayList<SequenceLocalMediaItem> mediaList;
    /**
     * Selection in pick order. Each item's sequence field holds its 0-based position in this list,
     * or -1 once removed. The capacity of 9 is only an initial size; the real limit comes from
     * maxSelectedCount.
     */
    protected final ArrayList<SequenceLocalMediaItem> selectedItems = new ArrayList<>(9);
    /**
     * Item on the visible page. Toggling, the indicator, the finish button and video playback all
     * act on it.
     */
    protected SequenceLocalMediaItem currentItem;
    protected ImagePagerAdapter pagerAdapter;

    protected LinearLayoutManager layoutManager;
    protected SelectedImageAdapter selectedAdapter;

    /**
     * When non-empty, the activity is in single-file mode: the pager shows exactly one page built
     * from this path and mediaList is not read.
     */
    protected String previewFilePath;

    protected SequenceLocalMediaItem previewItem;

    /**
     * Copied into every posted SeqMediaSelectedEvent and SeqMediaChooseOkEvent.
     */
    protected String eventKey;

    protected String from;

    /**
     * -1 means no limit. It is reread from EXTRA_MAX_SELECTED_COUNT on every intent.
     */
    protected int maxSelectedCount = -1;

    protected boolean blackStyle;

    /**
     * When false, a video of any length is posted directly instead of going to
     * VideoProcessActivity first.
     */
    protected boolean limitVideoDuration = true;

    /**
     * With items selected, a copy of the list is posted, so later changes to selectedItems do not
     * reach receivers. With nothing selected, only a video can be chosen on its own. An image
     * instead gets a hint in the title and the activity stays open.
     */
    protected void completeSelect() {
        if (selectedItems.size() == 0) {
            if (MimeTypes.isVideo(currentItem.mediaItem.mimeType)) {
                // Whole seconds by integer division on both sides. For example, if maxDurationMs
                // were 60000, a 60500 ms clip gives 60, which is not over 60, so it is posted
                // directly, while 61000 ms gives 61 and goes to VideoProcessActivity.
                int duration = currentItem.mediaItem.duration / 1000;
                if (limitVideoDuration && duration > VideoProcessActivity.maxDurationMs / 1000) {
                    //长视频先交给VideoProcessActivity处理
                    VideoProcessActivity.start(this, currentItem.mediaItem, currentItem.mediaItem.path,
                            currentItem.mediaItem.duration <= VideoProcessActivity.maxDurationMs);
                } else {
                    ArrayList<SequenceLocalMediaItem> list = new ArrayList<>(1);
                    list.add(currentItem);
                    EventBusUtils.post(new SeqMediaChooseOkEvent(eventKey, list));
                }
            } else {
                setTitleRes(R.string.feed_large_img_sel_empty);
                return;
            }
        } else {
            ArrayList<SequenceLocalMediaItem> candicates = new ArrayList<>(selectedItems);
            EventBusUtils.post(new SeqMediaChooseOkEvent(eventKey, candicates));
        }
        // Reached on every path except the empty-image case, including after launching
        // VideoProcessActivity.
        finish();
    }

    /**
     * Adds or removes currentItem in the selection and then broadcasts the new state. It depends
     * on selectedAdapter, which only exists after updateIndicator has run.
     */
    protected void toggleSelect() {
        if (mediaList == null) {
            return;
        }

        int selectedIndex = selectedItems.indexOf(currentItem);
        if (selectedIndex > -1) {
            // The indicator goes blank, and the remaining items are renumbered so their sequences
            // stay contiguous.
            indexView.setCount(-1);
            currentItem.sequence = -1;
            selectedItems.remove(currentItem);
            showBindState(true);

        } else {
            //add 如果指定了maxSelectedCount则不应该超过
            if(maxSelectedCount != -1 && selectedItems.size() >= maxSelectedCount) {
                if (maxSelectedCount > 0 && selectedItems.size() >= maxSelectedCount) {
                    String warning = getResources().getString(R.string.exceed_max_selected_image_count, maxSelectedCount);
                    AppUtils.showToast(warning);
                    return;
                }
            } else {
                // The indicator is 1-based and the sequence is 0-based. With two already selected,
                // the third shows 3 and gets sequence 2.
                indexView.setCount(selectedItems.size() + 1);
                currentItem.sequence = selectedItems.size();
                selectedItems.add(currentItem);
                showBindState(false);
            }

        }
        // Posts the live selectedItems list, not a copy.
        EventBusUtils.post(new SeqMediaSelectedEvent(eventKey, selectedItems));
        updateFinishButton();
    }

    /**
     * Plays currentItem when it is a video. The videoView tag remembers which item is loaded, so
     * that revisiting the same path keeps the player as it is.
     */
    protected void updateVideo() {
        if (null != videoView && null != currentItem && currentItem.mediaItem != null &&
                MimeTypes.isVideo(currentItem.mediaItem.mimeType)) {
            videoPlayView.setVisibility(View.GONE);
            LocalMediaItem localMediaItem = (LocalMediaItem) videoView.getTag();
            if (null != localMediaItem) {
                if (localMediaItem.path.equals(currentItem.mediaItem.path)) {
                    //同一个视频不用重新加载,直接复用
                    return;
                }
                // A player already exists, so the source is swapped rather than set up again.
                videoView.setTag(currentItem.mediaItem);
                videoView.switchVideoUri(Uri.fromFile(new File(currentItem.mediaItem.path)));
            } else {
                videoView.setTag(currentItem.mediaItem);
                // setVideoUri opens the player itself once a surface exists.
                videoView.setVideoUri(Uri.fromFile(new File(currentItem.mediaItem.path)));
            }
            videoView.start();
        }
    }

    /**
     * With forceReindex, each selected item's sequence is rewritten to its list index, so that
     * after removing B from A0, B1, C2 the list reads A0, C1. In every case the thumbnail strip is
     * redrawn.
     */
    private void showBindState(boolean forceReindex) {
        if (forceReindex) {
            for (int i = 0; i < selectedItems.size(); i++) {
                selectedItems.get(i).sequence = (i);
            }
        }
        selectedAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the zoom-in animation applies to this activity's entry.
        overridePendingTransition(R.anim.zoom_in, 0);
        super.onCreate(savedInstanceState);
        // 去掉状态栏，显示为全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        inflateContentView(R.layout.activity_large_image_sel);

        ActivityHelper.setupWindow(this);

        // Order matters: views must exist before the intent is read, and the adapter must exist
        // before updatePager calls notifyDataSetChanged.
        initViews();
        handleIntent(getIntent());
        initViewPager();
        updatePager();
        updateFinishButton();
        updateIndicator();
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewpager_largeimgsel_gallery);
        indexView = findViewById(R.id.txt_largeimgsel_index);
        backView = findViewById(R.id.img_largeimgsel_back);
        videoTipView = findViewById(R.id.txt_largeimgsel_videotip);
        videoPlayView = findViewById(R.id.img_largeimgsel_videoplay);
        selectedListView = findViewById(R.id.recycler_largeimgsel_selectedpic);

        completeButton = findViewById(R.id.txt_largeimgsel_complete);
        videoView = findViewById(R.id.my_video_view);
        titleView = findViewById(R.id.txt_largeimgsel_title);
        bottomLayout = findViewById(R.id.ll_largeimgsel_bottom);

        videoPlayView.setOnClickListener(clickListener);
        indexView.setOnClickListener(clickListener);
        completeButton.setOnClickListener(clickListener);
        backView.setOnClickListener(clickListener);
    }

    /**
     * Re-reads the extras into the existing screen. The sticky list event is only replaced if a
     * new one was posted, otherwise the previous mediaList stays.
     */
    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        handleIntent(intent);
        updatePager();
        updateIndicator();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != videoView) {
            videoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != videoView) {
            videoView.pause();
        }

    }

    @Override
    protected void onDestroy() {
        // finish already released the player and set videoView to null, so this call is then a
        // no-op.
        releaseVideo();
        super.onDestroy();
        if (null != pagerAdapter) {
            // Drops the page views kept for reuse.
            pagerAdapter.clearRecycled();
            pagerAdapter = null;
        }

    }

    @Override
    public void finish() {
        // Releasing here stops playback as soon as the screen starts closing rather than waiting
        // for onDestroy.
        super.finish();
        releaseVideo();
        overridePendingTransition(0, R.anim.zoom_out);
    }

    /**
     * Nulls videoView so that later calls from onResume, onPause, updateVideo or a second release
     * skip the player.
     */
    private void releaseVideo() {
        if (null != videoView) {
            videoView.pause();
            videoView.release(true);
            videoView.setVideoStateListener(null);
            videoView = null;
        }

    }

    private void initViewPager() {

        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new LargeImagePageListener(this));

        if (videoView != null) {
            // The video view starts fully transparent.
            videoView.setAlpha(0f);
            videoView.setVideoStateListener(videoEventListener);

        }
    }

    /**
     * Reads the mode and data from the intent. A preview item supplies the path when no explicit
     * path is given. Without a path, the media list is taken from the sticky SeqMediaListEvent and
     * then removed, so a later launch cannot pick up a stale list.
     */
    protected void handleIntent(Intent intent) {
        previewFilePath = intent.getStringExtra("EXTRA_PREVIEW_FILE_PATH");
        previewItem = intent.getParcelableExtra("EXTRA_PREVIEW_LOCAL_MEDIA_ITEM");
        eventKey = intent.getStringExtra("EXTRA_EVENT_UNIQUE_KEY");
        from = intent.getStringExtra("EXTRA_FROM");

        if (TextUtils.isEmpty(previewFilePath) && previewItem != null) {
            previewFilePath = previewItem.mediaItem.path;
        }

        if (TextUtils.isEmpty(previewFilePath)) {
            // Cleared before refilling so that a new intent does not add onto the previous
            // selection.
            selectedItems.clear();
            SeqMediaListEvent event = EventBusUtils.getSticky(SeqMediaListEvent.class);
            if (event != null) {
                mediaList = event.list;
                EventBusUtils.removeSticky(event);
            }

            currentItem = intent.getParcelableExtra("EXTRA_CURRENT_ITEM");

            ArrayList<SequenceLocalMediaItem> tmpSelectedItemList = intent.getParcelableArrayListExtra("EXTRA_SELECTED_ITEM_LIST");
            if (tmpSelectedItemList != null && !tmpSelectedItemList.isEmpty()) {
                selectedItems.addAll(tmpSelectedItemList);
            }
            if (mediaList == null || mediaList.isEmpty()) {
                // finish only schedules closing, so the rest of onCreate still runs with an empty
                // pager.
                finish();
                AppUtils.showToast(R.string.image_no_data);
            }
        } else {
            // the one previewed file is the page that the indicator and finish button show
            currentItem = previewItem != null ? previewItem : new SequenceLocalMediaItem(previewFilePath);
        }
        // Read in all modes. startPreview sets none of these, so the defaults apply: no limit, no
        // black style, and duration limited.
        maxSelectedCount = intent.getIntExtra("EXTRA_MAX_SELECTED_COUNT", -1);
        blackStyle = intent.getBooleanExtra("is_black_style", false);
        limitVideoDuration = intent.getBooleanExtra("EXTRA_LIMIT_VIDEO_DURATION", true);

    }

    /**
     * 根据选择的图片数目，设置完成按钮上显示的数目
     */
    protected void updateFinishButton() {
        if (!selectedItems.isEmpty()) {
            completeButton.setText(getString(R.string.feed_gallerywall_finish_with_count, selectedItems.size()));
            completeButton.setEnabled(true);
        } else if (currentItem != null && MimeTypes.isVideo(currentItem.mediaItem.mimeType)) {
            //预览态,选择了视频，可以点击完成
            completeButton.setText(getString(R.string.feed_gallerywall_finish));
            completeButton.setEnabled(true);
        } else {
            completeButton.setText(R.string.feed_gallerywall_finish);
            completeButton.setEnabled(false);
        }
    }

    /**
     * Syncs the per-page controls with currentItem: the index badge for images, or the play button
     * for videos. In from_preview mode the title becomes position/total within the selection, for
     * example 2/5. It also creates a fresh layout manager and adapter for the selected strip on
     * each call.
     */
    protected void updateIndicator() {

        int selectedIndex = selectedItems.indexOf(currentItem);
        // indexOf returns -1 when the item is not selected, so the badge gets 0.
        indexView.setCount(selectedIndex + 1);
        if (MimeTypes.isImage(currentItem.mediaItem.mimeType)) {
            videoPlayView.setVisibility(View.GONE);
            indexView.setVisibility(View.VISIBLE);
            videoTipView.setVisibility(View.GONE);
        } else if (MimeTypes.isVideo(currentItem.mediaItem.mimeType)) {
            videoPlayView.setVisibility(View.VISIBLE);
            indexView.setVisibility(View.GONE);
            if (hasVideo()) {
                videoTipView.setVisibility(View.VISIBLE);
            } else {
                videoTipView.setVisibility(View.GONE);
            }
        }
        if ("from_preview".equals(from)) {
            StringBuilder sb = new StringBuilder();
            sb.append(selectedItems.indexOf(currentItem) + 1).append("/").append(selectedItems.size());
            titleView.setText(sb);
            indexView.setVisibility(View.GONE);
        }

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        selectedAdapter = new SelectedImageAdapter();
        selectedListView.setLayoutManager(layoutManager);

        selectedListView.setAdapter(selectedAdapter);
    }

    /**
     * Rebuilds all pages and jumps to currentItem. In from_preview mode the index badge, video tip
     * and bottom bar are hidden, and the title is shown instead.
     */
    protected void updatePager() {
        if ("from_preview".equals(from)) {
            titleView.setVisibility(View.VISIBLE);
            indexView.setVisibility(View.GONE);
            videoTipView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }

        // getItemPosition returns POSITION_NONE, so this call makes the pager destroy and recreate
        // every page.
        pagerAdapter.notifyDataSetChanged();
        // Stays 0 in single-file mode, the only page there is.
        int currentIndex = 0;
        if (mediaList != null) {
            currentIndex = mediaList.indexOf(currentItem);
        }
        // indexOf relies on SequenceLocalMediaItem equality. An item not in the list leaves the
        // pager where it is.
        if (currentIndex > -1) {
            viewPager.setCurrentItem(currentIndex);
        }
        if (blackStyle) {
            applyBlackStyle();
        }
    }

    private void applyBlackStyle() {
        indexView.setYellowFill();
        completeButton.setBackgroundResource(R.drawable.gallerywall_finish_yellow_bg);
        completeButton.setTextColor(getResources().getColorStateList(R.color.white_enable_black_disable));
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.black);
    }

    /**
     * Fills a recycled or new page. A small thumbnail at a 300x300 target is always shown first.
     * Images also get a subsampling view that decodes the full file, honouring EXIF rotation,
     * while videos keep only the thumbnail.
     */
    public void bindItemView(SequenceLocalMediaItem item, View currentView) {

        if (item == null) {
            Logger.d(TAG + " initView imageViewData == null");
            return;
        }
        if (currentView == null) {
            Logger.d(TAG + " initView currentView == null");
            return;
        }
        ZoomableDraweeView draweeView1 = currentView.findViewById(R.id.zoomableView);
        draweeView1.setVisibility(View.VISIBLE);

        ImageConfig imageConfig = new ImageConfig();
        imageConfig.placeholderResId = R.color.black;
        imageConfig.thumbnailUrl = item.mediaItem.path;
        imageConfig.overlayScaleType = ScalingUtils.ScaleType.FIT_CENTER;
        imageConfig.targetWidth = 300;
        imageConfig.targetHeight = 300;
        FrescoImageWorker.bindImage(imageConfig, draweeView1);


        SubsamplingScaleImageView subsamplingScaleImageView = currentView.findViewById(R.id.subsampling_scale_imageview);
        if (MimeTypes.isVideo(item.mediaItem.mimeType)) {
            subsamplingScaleImageView.setVisibility(View.GONE);
        } else {
            subsamplingScaleImageView.setVisibility(View.VISIBLE);
            new ImageConfig().thumbnailUrl = item.mediaItem.path;
            subsamplingScaleImageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
            subsamplingScaleImageView.setImage(ImageSource.uri(Uri.fromFile(new File(item.mediaItem.path))));
            // The listener receives the thumbnail view together with the image load events.
            subsamplingScaleImageView.setOnImageEventListener(new LargeImageLoadListener(this,draweeView1));

        }

    }

    /**
     * Single-file mode. No list or selection is passed, so the pager has one page and only a video
     * can be completed.
     */
    public static void startPreview(Context context, SequenceLocalMediaItem item, String eventKey) {
        Intent intent = new Intent(context, LargeImageSelectActivity.class);
        intent.putExtra("EXTRA_PREVIEW_LOCAL_MEDIA_ITEM", item);
        intent.putExtra("EXTRA_EVENT_UNIQUE_KEY", eventKey);
        context.startActivity(intent);
    }

    public static void startSelect(Context context, ArrayList<SequenceLocalMediaItem> mediaList,
                                   ArrayList<SequenceLocalMediaItem> selectedItems,
                                   SequenceLocalMediaItem currentItem, String eventKey, int maxCount, boolean blackStyle, boolean limitVideoDuration) {
        Intent intent = new Intent(context, LargeImageSelectActivity.class);
        // The media list travels as a sticky event instead of an intent extra; handleIntent reads
        // it and then removes it.
        EventBusUtils.postSticky(new SeqMediaListEvent(mediaList));
        intent.putParcelableArrayListExtra("EXTRA_SELECTED_ITEM_LIST", selectedItems);
        intent.putExtra("EXTRA_CURRENT_ITEM", currentItem);
        intent.putExtra("EXTRA_EVENT_UNIQUE_KEY", eventKey);
        intent.putExtra("EXTRA_MAX_SELECTED_COUNT", maxCount);
        intent.putExtra("is_black_style", blackStyle);
        intent.putExtra("EXTRA_LIMIT_VIDEO_DURATION",limitVideoDuration);
        context.startActivity(intent);
    }

    /**
     * Review mode: the whole list doubles as the initial selection, with a fixed limit of 9.
     */
    public static void startPreviewList(Context context, ArrayList<SequenceLocalMediaItem> mediaList, SequenceLocalMediaItem item, String eventKey) {
        Intent intent = new Intent(context, LargeImageSelectActivity.class);
        EventBusUtils.postSticky(new SeqMediaListEvent(mediaList));
        intent.putParcelableArrayListExtra("EXTRA_SELECTED_ITEM_LIST", mediaList);
        intent.putExtra("EXTRA_CURRENT_ITEM", item);
        intent.putExtra("EXTRA_EVENT_UNIQUE_KEY", eventKey);
        intent.putExtra("EXTRA_FROM", "from_preview");
        intent.putExtra("EXTRA_MAX_SELECTED_COUNT", 9);
        context.startActivity(intent);
    }

    /**
     * 已选列表中是否有图片
     */
    private boolean hasVideo() {
        if (selectedItems.size() > 0) {
            for (SequenceLocalMediaItem item : selectedItems) {
                if (MimeTypes.isImage(item.mediaItem.mimeType)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sticky event carrying the media list from the start methods to handleIntent.
     */
    static class SeqMediaListEvent {

        ArrayList<SequenceLocalMediaItem> list;

        public SeqMediaListEvent(ArrayList<SequenceLocalMediaItem> list) {
            this.list = list;
        }
    }

    /**
     * 图片预览的pageradapter
     */
    private class ImagePagerAdapter extends PagerAdapter {


        /**
         * Views removed by destroyItem, reused first-in first-out by createPageView to avoid
         * inflating again.
         */
        private List<View> recycledViews = new ArrayList<>();


        @Override
        public int getCount() {
            // Single-file mode always shows exactly one page.
            if (hasPreviewFile()) {
                return 1;
            }
            return mediaList != null ? mediaList.size() : 0;
        }

        protected boolean hasPreviewFile() {
            return !TextUtils.isEmpty(previewFilePath);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPageView(container, position);
        }

        public View createPageView(ViewGroup container, int position) {
            View view = null;
            if (recycledViews.size() > 0) {
                //从recycledViews里面，找一个可以复用的
                view = recycledViews.remove(0);
            }
            if (view == null) {
                view = LayoutInflater.from(LargeImageSelectActivity.this).inflate(R.layout.page_item_image_viewer, null);

            }
            SequenceLocalMediaItem item = null;
            if (hasPreviewFile()) {
                // A new item is built from the path for each page, so the page never uses
                // previewItem itself.
                item = new SequenceLocalMediaItem(previewFilePath);
            } else {
                item = mediaList.get(position);
            }
            bindItemView(item, view);
            // -1 for both width and height is MATCH_PARENT.
            container.addView(view, -1, -1);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            //把需要回收的放到recycledViews中
            recycledViews.add(view);

        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        public void clearRecycled() {
            if (recycledViews != null) {
                recycledViews.clear();
            }
        }
    }

    /**
     * Thumbnail strip of selectedItems in pick order. Each image is decoded at 34dp square to keep
     * memory low.
     */
    private class SelectedImageAdapter extends RecyclerView.Adapter {
        private final int itemSize = DisplayUtils.dip2px(AppContext.getContext(), 34f);

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((BaseRecyclerViewHolder) holder, position);
        }

        @Override
        public int getItemViewType(int position) {
            // Always 1, so the switch in createItemViewHolder always inflates a holder.
            return 1;
        }

        @NonNull
        public BaseRecyclerViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseRecyclerViewHolder viewHolder = null;
            switch (viewType) {
                case 1: {
                    View itemView = LayoutInflater.from(LargeImageSelectActivity.this).inflate(R.layout.item_largeimgsel_selected, parent, false);
                    viewHolder = new BaseRecyclerViewHolder(itemView);
                    viewHolder.setIndex(viewType);
                    break;
                }
                default:
            }
            return viewHolder;
        }

        public void bindViewHolder(@NonNull BaseRecyclerViewHolder viewHolder, int position) {
            final SequenceLocalMediaItem item = selectedItems.get(position);
            // The item is stored on the view under tag_item_data.
            viewHolder.itemView.setTag(R.id.tag_item_data, item);
            if (item != null) {
                if (item.mediaItem == null) {
                    return;
                }
                SogameDraweeView draweeView = viewHolder.getViewOfType(R.id.img_item_largeimgsel_pic, SogameDraweeView.class);

                ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse("file://" + item.mediaItem.path))
                        .setResizeOptions(new ResizeOptions(itemSize, itemSize))
                        .build();
                // Passing the old controller lets Fresco reuse it when the holder is rebound.
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setOldController(draweeView.getController());
                PipelineDraweeController controller = (PipelineDraweeController) builder.setImageRequest(imageRequest).build();
                draweeView.setController(controller);
            }
        }

        @Override
        public int getItemCount() {
            return selectedItems.size();
        }
    }

}
