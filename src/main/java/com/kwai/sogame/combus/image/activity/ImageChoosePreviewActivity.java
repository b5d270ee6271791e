/*
 * Full-screen image preview with two modes. Single-file mode runs when a file path or preview item
 * comes in the intent: it shows one page with cancel and ok buttons. Selection mode gets the
 * browsable list from a sticky OriginChooseListEvent and the current item and prior selection from
 * the intent; it shows a pager with a position title, a checkbox and a counting send button.
 * PreviewPageListener keeps currentItem in step with the pager, the checkbox edits selectedItems
 * and posts ImageSelectedEvent, and send posts ImageChooseOkEvent and closes. Views must be bound
 * and the adapter created before updateViewVisibility runs, because it calls the adapter.
 */
package com.kwai.sogame.combus.image.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.appbiz.media.LocalMediaItem;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.event.ImageChooseOkEvent;
import com.kwai.sogame.combus.event.ImageSelectedEvent;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.image.zoomable.ZoomableDraweeView;
import com.kwai.sogame.combus.config.MimeTypes;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 */
public class ImageChoosePreviewActivity extends BaseActivity {

    /**
     * Package-visible so PreviewImageEventListener can prefix its log line with it.
     */
    static final String TAG = "ImageChoosePreviewActivity";

    protected ViewPager pager;

    protected View topBar;
    protected TextView titleView;
    protected CheckBox checkBox;
    protected TextView cancelButton;
    protected TextView okButton;
    protected TextView sendButton;

    /**
     * Created in initPager and released in onDestroy; updateViewVisibility dereferences it, so it
     * must exist before that call.
     */
    protected PreviewPagerAdapter adapter;

    /**
     * 预览&选择大图：标识此次事件的唯一key
     */
    protected String eventKey;
    /**
     * 已选择的图片列表
     */
    protected final ArrayList<LocalMediaItem> selectedItems =
            new ArrayList<>(9);
    /**
     * 最多可选择的图片数量
     */
    protected int maxSelectedCount = -1;
    /**
     * 预览单张图片：文件路径
     */
    protected String filePath;
    /**
     * 当前显示的图片
     */
    protected LocalMediaItem currentItem;
    /**
     * 可供查看的图片列表
     */
    protected ArrayList<LocalMediaItem> itemList;
    /**
     * 预览单张大图：待预览图片
     */
    protected LocalMediaItem previewItem;

    /**
     * Only startWithPath supplies this; the ok button sends it back in ImagePreviewOkEvent.
     */
    protected String fromSource;

    /**
     * One listener serves every button and the checkbox, dispatching on view id.
     */
    private View.OnClickListener clickListener = new PreviewClickListener(this);


    /**
     * Posts a copy, so later edits to selectedItems do not change the list held by event
     * receivers; eventKey lets the receiver match the result to its request.
     */
    protected void sendSelectedItems() {
        ArrayList<LocalMediaItem> itemList =
                new ArrayList<>(selectedItems);
        EventBusUtils.post(
                new ImageChooseOkEvent(eventKey, itemList));
        finish();
    }

    /**
     * Works only in selection mode, where itemList is set. The CheckBox has already toggled itself
     * before this runs, so each branch sets its state explicitly.
     */
    protected void onCheckBoxClicked() {
        if (itemList != null) {
            // Membership is decided by LocalMediaItem.equals through indexOf.
            int index = selectedItems.indexOf(currentItem);
            if (index > -1) {
                checkBox.setChecked(false);
                selectedItems.remove(currentItem);
            } else {
                // A maxSelectedCount of -1 means no limit.
                if (maxSelectedCount == -1
                        || selectedItems.size() < maxSelectedCount) {
                    checkBox.setChecked(true);
                    selectedItems.add(currentItem);
                } else {
                    // At the limit the click had already checked the box, so flipping it back
                    // unchecks it. For example, with a limit of 9 and 9 selected, tapping an
                    // unselected image shows the toast and leaves the box unchecked.
                    if (maxSelectedCount > 0
                            && selectedItems.size() >= maxSelectedCount) {
                        AppUtils.showToast((CharSequence)
                                getResources().getString(
                                        R.string.exceed_max_selected_image_count,
                                        maxSelectedCount));
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                }
            }
            // Posted after every click, including one refused at the limit, and carries the live
            // selectedItems list.
            EventBusUtils.post(
                    new ImageSelectedEvent(eventKey, selectedItems));
            updateSendButton();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter animation is set before super.onCreate so it applies to this opening
        // transition.
        overridePendingTransition(R.anim.zoom_in, 0);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        inflateContentView(R.layout.activity_image_choose_preview);
        ActivityHelper.setTranslucentStatus(this);
        bindViews();
        // parseIntent may call finish() when there is nothing to show, but setup still completes:
        // an empty or null itemList gives the adapter zero pages.
        parseIntent(getIntent());
        initPager();
        updateViewVisibility();
        updateTitle();
        updateSendButton();
        updateCheckState();
    }

    private void bindViews() {
        pager = (ViewPager) findViewById(R.id.full_image_gallery);
        topBar = findViewById(R.id.top_bar);
        titleView = (TextView) findViewById(R.id.title);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        okButton = (TextView) findViewById(R.id.ok_btn);
        sendButton = (TextView) findViewById(R.id.send_btn);


        findViewById(R.id.back_iv_btn).setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        checkBox.setOnClickListener(clickListener);
    }

    /**
     * Reuses the existing adapter; updateViewVisibility notifies it so pages are rebuilt for the
     * new extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
        updateViewVisibility();
        updateTitle();
        updateSendButton();
        updateCheckState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.clearCache();
            adapter = null;
        }
    }

    /**
     * The exit animation must be set after super.finish() to take effect.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.zoom_out);
    }

    private void initPager() {
        adapter = new PreviewPagerAdapter();
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new PreviewPageListener(this));
    }

    /**
     * A non-empty filePath selects single-file mode; otherwise selection mode is assumed.
     */
    protected void parseIntent(Intent intent) {
        filePath = intent.getStringExtra(
                "EXTRA_PREVIEW_FILE_PATH");
        previewItem = intent.getParcelableExtra(
                "EXTRA_PREVIEW_LOCAL_MEDIA_ITEM");
        eventKey = intent.getStringExtra(
                "EXTRA_EVENT_UNIQUE_KEY");
        fromSource = intent.getStringExtra("EXTRA_FROM");
        // An explicit path wins; the preview item's path is the fallback.
        if (TextUtils.isEmpty(filePath) && previewItem != null) {
            filePath = previewItem.path;
        }

        if (TextUtils.isEmpty(filePath)) {
            // Cleared before refilling so a repeated intent does not keep an old selection.
            selectedItems.clear();

            // The sticky event is removed once read so a later launch cannot pick up a stale list.
            // If no event is present, itemList keeps its previous value.
            OriginChooseListEvent event = EventBusUtils.getSticky(
                    OriginChooseListEvent.class);
            if (event != null) {
                itemList = event.list;
                EventBusUtils.removeSticky(event);
            }
            currentItem = intent.getParcelableExtra(
                    "EXTRA_CURRENT_ITEM");
            ArrayList<LocalMediaItem> selectedList = intent.getParcelableArrayListExtra(
                    "EXTRA_SELECTED_ITEM_LIST");
            if (selectedList != null && !selectedList.isEmpty()) {
                selectedItems.addAll(selectedList);
            }
            // finish() only schedules closing; the method continues and the toast is still shown.
            if (itemList == null || itemList.isEmpty()) {
                finish();
                AppUtils.showToast(R.string.image_no_data);
            }
        }

        // Read in both modes; -1 when absent, meaning unlimited.
        maxSelectedCount = intent.getIntExtra(
                "EXTRA_MAX_SELECTED_COUNT", -1);
    }

    /**
     * For example, a current item at index 2 of 5 gives "3/5"; if it is not in the list, only the
     * total "5" is shown.
     */
    protected void updateTitle() {
        if (itemList != null && !itemList.isEmpty()) {
            int index = itemList.indexOf(currentItem);
            if (index > -1) {
                titleView.setText((index + 1) + "/" + itemList.size());
            } else {
                titleView.setText(String.valueOf(itemList.size()));
            }
        } else {
            titleView.setText("");
        }
    }

    /**
     * With 3 selected the button shows the send_btn_with_count text for 3 and is enabled; with
     * none selected it shows plain send_btn and is disabled.
     */
    protected void updateSendButton() {
        if (!selectedItems.isEmpty()) {
            sendButton.setText(getString(R.string.send_btn_with_count,
                    selectedItems.size()));
            sendButton.setEnabled(true);
        } else {
            sendButton.setText(R.string.send_btn);
            sendButton.setEnabled(false);
        }
    }

    protected void updateCheckState() {
        int index = selectedItems.indexOf(currentItem);
        if (index > -1) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }

    /**
     * Single-file mode hides the top bar and send button in favour of cancel/ok. Selection mode
     * does the reverse.
     */
    protected void updateViewVisibility() {
        if (!TextUtils.isEmpty(filePath)) {
            topBar.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.VISIBLE);
        } else {
            topBar.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
        }

        // Because getItemPosition returns POSITION_NONE, this rebuilds every page, so a mode
        // switch through onNewIntent is drawn.
        adapter.notifyDataSetChanged();
        // A null itemList (single-file mode) targets page 0; an item not found in the list leaves
        // the pager where it is.
        int index = itemList != null ? itemList.indexOf(currentItem) : 0;
        if (index > -1) {
            pager.setCurrentItem(index);
        }
    }

    /**
     * Loads two layers into the page. A Fresco drawee decodes at a 300x300 target and shows first;
     * for non-video items a SubsamplingScaleImageView then loads the full file.
     * PreviewImageEventListener hides the drawee once that finishes. Videos keep only the drawee.
     */
    public void showImage(LocalMediaItem item, View currentView) {
        if (item == null) {
            Logger.d(TAG + " initView imageViewData == null");
            return;
        }
        if (currentView == null) {
            Logger.d(TAG + " initView currentView == null");
            return;
        }

        final ZoomableDraweeView zoomableView =
                (ZoomableDraweeView) currentView.findViewById(R.id.zoomableView);

        //加以缓冲
        zoomableView.setVisibility(View.VISIBLE);

        ImageConfig request = new ImageConfig();
        request.placeholderResId = R.color.black;
        request.thumbnailUrl = item.path;
        request.overlayScaleType = ScalingUtils.ScaleType.FIT_CENTER;
        request.targetWidth = 300;
        request.targetHeight = 300;
        FrescoImageWorker.bindImage(request, zoomableView);

        SubsamplingScaleImageView imageView =
                (SubsamplingScaleImageView) currentView.findViewById(R.id.subsampling_scale_imageview);
        if (MimeTypes.isVideo(item.mimeType)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ImageConfig request2 = new ImageConfig();
            request2.thumbnailUrl = item.path;
            // Rotates by the file's EXIF orientation tag.
            imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
            // item.path is treated as a local file path here.
            imageView.setImage(ImageSource.uri(Uri.fromFile(new File(item.path))));
            imageView.setOnImageEventListener(new PreviewImageEventListener(this, zoomableView));
        }
    }

    /**
     * Recycles page views: destroyed pages go into a pool and are reused for the next page
     * created.
     */
    private class PreviewPagerAdapter extends PagerAdapter {

        private List<View> cachedViews = new ArrayList<>();

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPageView(container, position);
        }

        /**
         * The same test updateViewVisibility uses, so page count and button layout always agree.
         */
        protected boolean isSingleFileMode() {
            return !TextUtils.isEmpty(filePath);
        }

        @Override
        public int getCount() {
            // Single-file mode always has exactly one page, whatever itemList holds.
            if (isSingleFileMode()) {
                return 1;
            }
            return itemList != null ? itemList.size() : 0;
        }

        public View createPageView(ViewGroup container, int position) {
            // Takes the oldest pooled view, or inflates a new one when the pool is empty.
            View view = cachedViews.size() > 0 ? cachedViews.remove(0) : null;
            if (view == null) {
                view = LayoutInflater.from(ImageChoosePreviewActivity.this)
                        .inflate(R.layout.page_item_image_viewer, null);
            }
            // In single-file mode a fresh item is built from filePath and position is ignored.
            LocalMediaItem item = isSingleFileMode()
                    ? new LocalMediaItem(filePath) : itemList.get(position);
            showImage(item, view);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        /**
         * The removed view is kept for reuse rather than discarded.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            cachedViews.add(view);
        }

        /**
         * Drops pooled views; called from onDestroy.
         */
        public void clearCache() {
            if (cachedViews != null) {
                cachedViews.clear();
            }
        }

        /**
         * Marks every page as changed, so notifyDataSetChanged recreates all of them.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page key is its own view, as returned by createPageView.
            return view == object;
        }
    }

    // =============================== Helper ===============================

    public static void startWithPath(Context cxt, String path, String eventKey, String from) {
        // Opens single-file mode for a path; no limit is passed, so maxSelectedCount stays -1.
        Intent intent = new Intent(cxt, ImageChoosePreviewActivity.class);
        intent.putExtra("EXTRA_PREVIEW_FILE_PATH", path);
        intent.putExtra("EXTRA_EVENT_UNIQUE_KEY", eventKey);
        intent.putExtra("EXTRA_FROM", from);
        cxt.startActivity(intent);
    }


    /**
     * Opens single-file mode via parseIntent, using the item's path when no explicit path is
     * given; no source is passed, so fromSource is null.
     */
    public static void startWithItem(Context cxt, LocalMediaItem ite, String eventKey) {
        Intent intent = new Intent(cxt, ImageChoosePreviewActivity.class);
        intent.putExtra("EXTRA_PREVIEW_LOCAL_MEDIA_ITEM", ite);
        intent.putExtra("EXTRA_EVENT_UNIQUE_KEY", eventKey);
        cxt.startActivity(intent);
    }

    public static void startWithSelection(Context cxt, ArrayList<LocalMediaItem> itemList,
            ArrayList<LocalMediaItem> selectedList, LocalMediaItem currentItem,
            String eventKey, int maxSelectedCount) {
        // the full list goes through a sticky event and is read back in parseIntent
        EventBusUtils.postSticky(
                new OriginChooseListEvent(itemList));

        // Selected list and current item travel in the intent; a maxSelectedCount of -1 means
        // unlimited.
        Intent intent = new Intent(cxt, ImageChoosePreviewActivity.class);
        intent.putParcelableArrayListExtra("EXTRA_SELECTED_ITEM_LIST", selectedList);
        intent.putExtra("EXTRA_CURRENT_ITEM", currentItem);
        intent.putExtra("EXTRA_EVENT_UNIQUE_KEY", eventKey);
        intent.putExtra("EXTRA_MAX_SELECTED_COUNT", maxSelectedCount);
        cxt.startActivity(intent);
    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.black);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Carries the full browsable list from startWithSelection to parseIntent.
     */
    static class OriginChooseListEvent {
        ArrayList<LocalMediaItem> list;

        public OriginChooseListEvent(ArrayList<LocalMediaItem> list) {
            this.list = list;
        }
    }
}
