/*
 * Shows a full-screen grid of local images in four columns, with three behaviours chosen by
 * EXTRA_MODE. Mode 0 shows checkboxes and a send button for picking several images, mode 1 opens
 * ImageChoosePreviewActivity for one image, and mode 2 opens ClipImageActivity with the requested
 * aspect ratio. The static start methods build the intent and readIntent copies its extras into
 * fields. PickerAdapter reads mode, maxSelected, uniqueKey and aspectRatio from the activity when
 * it builds cells and handles taps. Results travel over EventBus: image events count only when
 * their uniqueKey equals this screen's key, and album switches arrive from PhotoAlbumActivity.
 */
package com.kwai.sogame.combus.ui;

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
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.appbiz.click.ClickThrottle;
import com.kwai.chat.components.appbiz.media.LocalMediaBucketItem;
import com.kwai.chat.components.appbiz.media.LocalMediaItem;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.event.ImageChooseOkEvent;
import com.kwai.sogame.combus.event.ImagePreviewOkEvent;
import com.kwai.sogame.combus.event.ImageSelectedEvent;
import com.kwai.sogame.combus.event.LocalMediaBucketItemSelectedEvent;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.image.activity.ImageChoosePreviewActivity;
import com.kwai.sogame.combus.image.imagecrop.ClipImageActivity;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoPickerActivity extends BaseActivity {

    // Remembered across launches to reopen the last album at the last picked item
    private static LocalMediaBucketItem savedBucket;
    private static LocalMediaItem savedItem;

    /**
     * Selection limit for mode 0; readIntent overwrites it and defaults to 9.
     */
    int maxSelected = 9;

    /**
     * Album whose items fill the grid; it is sent to PhotoAlbumActivity to mark the current row,
     * and copied to savedBucket on confirm.
     */
    LocalMediaBucketItem currentBucket;

    PickerAdapter adapter;

    protected TitleBarStyleA titleBar;

    protected RecyclerView recyclerView;

    protected TextView sendButton;

    protected TextView albumTitle;

    /**
     * 0 picks several images, 1 previews a single one, 2 clips; it decides the send button's
     * visibility, the checkbox wiring and where a tap goes.
     */
    private int mode = 0;

    /**
     * Width-to-height ratio handed to ClipImageActivity in mode 2; it is 1.0 unless the intent
     * supplies another value.
     */
    private float aspectRatio;

    /**
     * Key that incoming image events must carry for this screen to act on them.
     */
    protected String uniqueKey;


    // recyclerViewLayoutManager
    protected GridLayoutManager layoutManager = new GridLayoutManager(this, 4);

    private Handler handler = new Handler();

    /**
     * Shared by the send button and the album title, and routed by comparing the clicked view.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == sendButton) {
                sendSelectedImages();
            } else if (v == albumTitle) {
                openAlbum();
            }
        }
    };

    public void sendSelectedImages() {
        // Nothing is posted when the selection is empty.
        if (adapter != null && !adapter.getSelectedItems().isEmpty()) {
            // A copy, because onEvent(ImageChooseOkEvent) clears the adapter's list when a
            // matching event arrives, which would otherwise empty the posted list.
            ArrayList<LocalMediaItem> selectedItems = new ArrayList<>(adapter.getSelectedItems());
            EventBusUtils.post(new ImageChooseOkEvent(uniqueKey, selectedItems));
        }
    }

    public void openAlbum() {
        // Drops rapid repeat taps so the album screen is not opened twice.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        Intent intent = new Intent(this, PhotoAlbumActivity.class);
        // Lets PhotoAlbumActivity check the row of the album shown now; this is null before any
        // album is set.
        intent.putExtra("EXTRA_CURRENT_LOCAL_MEDIA_BUCKET_ITEM", currentBucket);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window enters with the bottom_in animation.
        overridePendingTransition(R.anim.bottom_in, 0);
        super.onCreate(savedInstanceState);
        // Extras are read first because updateSendButton and createHolder depend on mode.
        readIntent(getIntent());
        inflateContentView(R.layout.activity_photo_picker);
        ActivityHelper.setStatusBarColor(this, R.color.white, true);
        initViews();
        initTitleBar();

        recyclerView.setLayoutManager(layoutManager);
        adapter = new PickerAdapter(this);
        recyclerView.setAdapter(adapter);
        // Adds the 1.5dp gaps between cells.
        recyclerView.addItemDecoration(new GridSpacingDecoration());

        // Runs after the adapter exists, so the label reflects it; with an empty selection the
        // button starts disabled.
        updateSendButton();
        restoreState();

        // The caller's earlier selection from startMultiSelect replaces the adapter's empty list,
        // after restoreState has chosen the album.
        if (getIntent().hasExtra("EXTRA_SELECTED_ITEM_LIST")) {
            adapter.setSelectedItems(getIntent().getParcelableArrayListExtra("EXTRA_SELECTED_ITEM_LIST"));
        }
    }

    private void initViews() {
        titleBar = (TitleBarStyleA) findViewById(R.id.titlebar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        sendButton = (TextView) findViewById(R.id.send_btn);
        albumTitle = (TextView) findViewById(R.id.album_title);
        sendButton.setOnClickListener(clickListener);
        albumTitle.setOnClickListener(clickListener);
    }

    private void restoreState() {
        // Both statics are needed. With them the last album is shown at once and scrolled to the
        // remembered item; for example, if that item is the 41st in the bucket, pos is 40. Without
        // them, LoadMediaTask runs on the short pool.
        if (savedBucket != null && savedItem != null) {
            currentBucket = savedBucket;
            updateAlbumTitle();
            adapter.setItems(currentBucket.getItems());
            int pos = savedBucket.getItems().indexOf(savedItem);
            layoutManager.scrollToPosition(pos);
        } else {
            ThreadPools.executeOnShortPool(new LoadMediaTask(this, this), new Void[0]);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the fields backed by extras change; the grid and the send button are not rebuilt
        // here.
        readIntent(intent);
    }

    @Override
    public void finish() {
        // Finishes right away with the slide-down exit.
        super.finish();
        overridePendingTransition(0, R.anim.bottom_out);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocalMediaBucketItemSelectedEvent event) {
        // Posted by PhotoAlbumActivity when a row is tapped, and not filtered by uniqueKey. The
        // selection is kept, so items picked in another album stay selected.
        if (event != null) {
            currentBucket = event.selected;
            updateAlbumTitle();
            adapter.setItems(currentBucket.getItems());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImageSelectedEvent event) {
        // Replaces the whole selection; setSelectedItems then refreshes the send button.
        if (event != null && uniqueKey.equals(event.uniqueKey)) {
            adapter.setSelectedItems(event.selectedList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImageChooseOkEvent event) {
        // Only mode 0 confirms through this event.
        if (event != null
                && uniqueKey.equals(event.uniqueKey)
                && mode == 0) {
            if (adapter != null && adapter.getSelectedItems() != null && !adapter.getSelectedItems().isEmpty()) {
                // The last element is the most recently added, since selectItem appends. It and
                // the current album become the restore point for the next launch.
                savedItem = adapter.getSelectedItems().get(adapter.getSelectedItems().size() - 1);
                savedBucket = currentBucket;
                adapter.clearSelection();
            }
            // The screen closes even when nothing was selected.
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImagePreviewOkEvent event) {
        // Modes 1 and 2 confirm through the preview or clip screen, whose event carries the chosen
        // item itself.
        if (event != null
                && uniqueKey.equals(event.uniqueKey)
                && (mode == 1 || mode == 2)) {
            savedItem = event.item;
            savedBucket = currentBucket;
            finish();
        }
    }

    private void readIntent(Intent intent) {
        // Defaults are mode 0, limit 9 and ratio 1.0; a missing key leaves uniqueKey null.
        mode = intent.getIntExtra("EXTRA_MODE", 0);
        maxSelected = intent.getIntExtra("EXTRA_MAX_SELECTED_COUNT", 9);
        uniqueKey = intent.getStringExtra("EXTRA_EVENT_UNIQUE_KEY");
        aspectRatio = intent.getFloatExtra("EXTRA_ASPECT_RATIO", 1.0F);
    }

    private void initTitleBar() {
        titleBar.getTitle().setTextColor(getResources().getColor(R.color.black));
        titleBar.getTitle().setText(R.string.photo_picker_title);
        titleBar.getLeftButton().setImageResource(R.drawable.navi_close_2);
        // The close button just finishes, leaving savedBucket and savedItem as they were.
        titleBar.getLeftButton().setOnClickListener(view -> finish());
        titleBar.getRightButton().setVisibility(View.GONE);
    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.white);
    }

    final void updateAlbumTitle() {
        if (albumTitle != null) {
            if (currentBucket != null) {
                albumTitle.setText(currentBucket.getDisplayName());
            } else {
                // Cleared to empty while no album is set.
                albumTitle.setText("");
            }
        }
    }

    final void updateSendButton() {
        // Hidden outside mode 0.
        sendButton.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        if (mode == 0) {
            if (adapter != null && adapter.getSelectedItems() != null && !adapter.getSelectedItems().isEmpty()) {
                // With 3 selected, the text is send_btn_with_count formatted with 3 and the button
                // is enabled; with none it falls back to send_btn and is disabled.
                sendButton.setText(getString(R.string.send_btn_with_count, adapter.getSelectedItems().size()));
                sendButton.setEnabled(true);
            } else {
                sendButton.setText(R.string.send_btn);
                sendButton.setEnabled(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes any callbacks still pending on handler before the activity goes away.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Mode 0 launcher: selectedItems preselects cells and maxSelected caps further picks.
     */
    public static void startMultiSelect(Context context, ArrayList<LocalMediaItem> selectedItems, String uniqueKey, int maxSelected) {
        Intent intent = new Intent(context, PhotoPickerActivity.class);
        intent.putExtra("EXTRA_MODE", 0);
        intent.putExtra("EXTRA_MAX_SELECTED_COUNT", maxSelected);
        intent.putParcelableArrayListExtra("EXTRA_SELECTED_ITEM_LIST", selectedItems);
        intent.putExtra("EXTRA_EVENT_UNIQUE_KEY", uniqueKey);
        intent.putExtra("EXTRA_MAX_SELECTED_COUNT", maxSelected);
        context.startActivity(intent);
    }

    /**
     * Mode 1 launcher, with the default limit and ratio.
     */
    public static void startSingleSelect(Context context, String uniqueKey) {
        Intent intent = new Intent(context, PhotoPickerActivity.class);
        intent.putExtra("EXTRA_MODE", 1);
        intent.putExtra("EXTRA_EVENT_UNIQUE_KEY", uniqueKey);
        context.startActivity(intent);
    }

    /**
     * Sets mode 2 like startClip but passes no ratio, so the clip screen gets the 1.0 default.
     */
    public static void startPreview(Context context, String uniqueKey) {
        Intent intent = new Intent(context, PhotoPickerActivity.class);
        intent.putExtra("EXTRA_MODE", 2);
        intent.putExtra("EXTRA_EVENT_UNIQUE_KEY", uniqueKey);
        context.startActivity(intent);
    }

    public static void startClip(Context context, String uniqueKey, float aspectRatio) {
        Intent intent = new Intent(context, PhotoPickerActivity.class);
        intent.putExtra("EXTRA_MODE", 2);
        intent.putExtra("EXTRA_EVENT_UNIQUE_KEY", uniqueKey);
        intent.putExtra("EXTRA_ASPECT_RATIO", aspectRatio);
        context.startActivity(intent);
    }

    class PickerAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        /**
         * Cell side in pixels: the short screen side minus three 1.5dp gaps, split over four
         * columns. If the short side is 1080 px and 1.5dp comes to 4 px, (1080 - 12) / 4 = 267.
         */
        public final int itemSize = (ScreenMetrics.getShortSide() - DisplayUtils.dp2px(AppContext.getContext(), 1.5f) * 3) / 4;
        protected List<LocalMediaItem> items = new ArrayList<>();
        /**
         * Kept in the order items were added; the initial capacity matches the default limit of 9.
         */
        protected ArrayList<LocalMediaItem> selectedItems = new ArrayList<>(9);
        protected Context context;
        /** The picker screen, for the selection limit and the send button (PhotoCheckTouchListener). */
        final PhotoPickerActivity activity = PhotoPickerActivity.this;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createHolder builds only BaseRecyclerViewHolder.
            bindHolder((BaseRecyclerViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public PickerAdapter(Context context) {
            this.context = context;
        }

        public List<LocalMediaItem> getSelectedItems() {
            return selectedItems;
        }

        void removeItem(LocalMediaItem item) {
            selectedItems.remove(item);
        }

        public void clearSelection() {
            selectedItems.clear();
        }

        public void setSelectedItems(ArrayList<LocalMediaItem> selectedItems) {
            // Keeps the given list itself, not a copy, so later selectItem, removeItem and
            // clearSelection change that list. Every cell rebinds so its checkbox follows the new
            // selection.
            this.selectedItems = selectedItems;
            super.notifyDataSetChanged();
            updateSendButton();
        }

        final boolean isSelected(LocalMediaItem item) {
            // Uses indexOf, so membership follows LocalMediaItem.equals.
            return selectedItems.indexOf(item) > -1;
        }


        final void selectItem(LocalMediaItem item) {
            // At or above the limit the item is refused with a toast naming the limit; for
            // example, with maxSelected 9 and 9 chosen, a tenth is not added. It appends without
            // checking isSelected.
            if (selectedItems.size() >= maxSelected) {
                AppUtils.showToast((CharSequence) context.getString(R.string.exceed_max_selected_image_count, maxSelected));
                return;
            }
            selectedItems.add(item);
        }

        public BaseRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
            BaseRecyclerViewHolder holder = null;
            if (viewType == 1) {
                View rootView = LayoutInflater.from(context).inflate(R.layout.list_item_photo_picker, parent, false);
                View stub = rootView.findViewById(R.id.image);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) stub.getLayoutParams();
                // The image view is forced to a square of itemSize, so all cells are the same
                // size.
                lp.height = itemSize;
                lp.width = itemSize;
                stub.setLayoutParams(lp);
                rootView.setOnClickListener(this);
                holder = new BaseRecyclerViewHolder(rootView);
                holder.setIndex(1);
                // The checkbox touch listener is attached only in mode 0, where checkboxes are
                // shown.
                if (mode == 0) {
                    holder.getView(R.id.checkbox).setOnTouchListener(new PhotoCheckTouchListener(this));
                }
            }
            return holder;
        }

        public void bindHolder(BaseRecyclerViewHolder holder, int position) {
            // Position, holder and item are stored as tags on the cell root; onClick reads the
            // item.
            holder.itemView.setTag(R.id.tag_item_position, position);
            holder.itemView.setTag(R.id.tag_view_holder, holder);
            LocalMediaItem item = items.get(position);
            holder.itemView.setTag(R.id.tag_item_data, item);
            if (item != null) {
                SogameDraweeView draweeView = holder.getViewOfType(R.id.image, SogameDraweeView.class);
                // The local path is loaded as a file URI and decoded no larger than the cell.
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + item.path))
                        .setResizeOptions(new ResizeOptions(itemSize, itemSize))
                        .build();
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(draweeView.getController())
                        .setImageRequest(request)
                        .build();
                draweeView.setController(controller);
                if (mode == 0) {
                    holder.getViewOfType(R.id.checkbox, CheckBox.class).setVisibility(View.VISIBLE);
                    // The checkbox carries its own item, so its touch listener can tell which
                    // image it belongs to.
                    holder.getViewOfType(R.id.checkbox, CheckBox.class).setTag(R.id.tag_item_data, item);
                    holder.getViewOfType(R.id.checkbox, CheckBox.class).setChecked(isSelected(item));
                } else {
                    // Other modes hide the checkbox; createHolder gave it no touch listener in
                    // those modes.
                    holder.getViewOfType(R.id.checkbox, CheckBox.class).setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            LocalMediaItem item = (LocalMediaItem) v.getTag(R.id.tag_item_data);
            if (mode == 0) {
                // Mode 0 passes the whole album list, the current selection, the tapped item, the
                // key and the limit.
                ImageChoosePreviewActivity.startWithSelection(context, (ArrayList<LocalMediaItem>) items, selectedItems, item, uniqueKey, maxSelected);
            } else if (1 == mode) {
                ImageChoosePreviewActivity.startWithItem(context, item, uniqueKey);
            } else if (2 == mode) {
                // Mode 2 goes straight to clipping with the requested aspect ratio.
                ClipImageActivity.startWithAspectRatio(context, item, uniqueKey, aspectRatio);
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // There is one view type; createHolder returns null for any other.
            return 1;
        }

        public void setItems(List<LocalMediaItem> items) {
            // The list is replaced, not copied; null shows as an empty grid.
            this.items = items;
            notifyDataSetChanged();
        }
    }

    private static class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        /**
         * The same 1.5dp gap that itemSize subtracts three times per row.
         */
        private int spacing = DisplayUtils.dp2px(AppContext.getContext(), 1.5f);

        public GridSpacingDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each cell gets a left and a bottom gap, and the first column loses its left gap, so
            // a row holds three gaps. For example, positions 0, 4 and 8 start flush, while
            // position 5 has spacing on its left.
            outRect.left = spacing;
            outRect.bottom = spacing;
            if (parent.getChildLayoutPosition(view) % 4 == 0) {
                outRect.left = 0;
            }
        }
    }

}
