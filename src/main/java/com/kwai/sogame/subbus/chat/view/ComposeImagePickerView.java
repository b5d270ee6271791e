/*
 * A keyboard-height panel that shows a horizontal strip of local images with checkboxes, lets the
 * user pick up to 9 of them, and either sends the selection or opens the album or a preview
 * screen. show() sizes the panel, runs ComposeMediaSendRunnable on a short-task pool and registers
 * with EventBus. hide() unregisters, so the three onEvent handlers only run between a show() and
 * the next hide(). MediaItemListHolder events replace the image list, ImageSelectedEvent replaces
 * the selection and ImageChooseOkEvent clears it. The last two only count when their key equals
 * String.valueOf(getContext().hashCode()), the same key this view passes to the album and preview
 * screens and posts from sendSelected(). The inner ImageAdapter owns the item and selection lists
 * and calls back into updateSendButton() whenever it swaps or clears the whole selection.
 */
package com.kwai.sogame.subbus.chat.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.appbiz.image.ImageParams;
import com.kwai.chat.components.appbiz.media.LocalMediaItem;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.event.ImageChooseOkEvent;
import com.kwai.sogame.combus.event.ImageSelectedEvent;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.image.ImageUtils;
import com.kwai.sogame.combus.image.activity.ImageChoosePreviewActivity;
import com.kwai.sogame.combus.ui.OnIndexChangedListener;
import com.kwai.sogame.combus.ui.PhotoPickerActivity;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.subbus.chat.event.MediaItemListHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComposeImagePickerView extends RelativeLayout implements View.OnClickListener {
    protected RecyclerView recyclerView;
    protected TextView sendButton;
    private TextView cameraButton;
    /**
     * Height last applied by show(), after falling back to the default dimension when the caller
     * passed zero or less.
     */
    private int keyboardHeight;
    private LinearLayoutManager layoutManager;

    ImageAdapter adapter;

    /**
     * Gets the raw View visibility constant from every setVisibility call once it has been set.
     */
    private OnIndexChangedListener visibilityListener;
    private OnCameraClickListener clickListener;

    public ComposeImagePickerView(Context context) {
        super(context);
    }

    public ComposeImagePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComposeImagePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        sendButton = (TextView) findViewById(R.id.send_btn);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        cameraButton = (TextView) findViewById(R.id.camera_btn);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ImageAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // The panel starts hidden, and show() is the only place in this class that makes it
        // VISIBLE.
        setVisibility(View.GONE);

        cameraButton.setOnClickListener(this);
        findViewById(R.id.ablum_btn).setOnClickListener(this);
        findViewById(R.id.send_btn).setOnClickListener(this);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibilityListener != null) {
            visibilityListener.onIndexChanged(visibility);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ablum_btn:
                openAlbum();
                break;
            case R.id.camera_btn:
                if (clickListener != null) {
                    clickListener.onCameraClick();
                }
                break;
            case R.id.send_btn:
                sendSelected();
                break;
        }
    }

    public void openAlbum() {
        // Hands the album the current selection list, this panel's event key and the same 9-image
        // limit the adapter enforces.
        PhotoPickerActivity.startMultiSelect(getContext(), adapter.getSelectedItems(),
                String.valueOf(getContext().hashCode()), 9);
    }

    public void sendSelected() {
        if (adapter != null && !adapter.getSelectedItems().isEmpty()) {
            // Copies the selection because the ImageChooseOkEvent posted here comes back to
            // onEvent and clears the adapter's list; without the copy, the event's payload would
            // be emptied too.
            ArrayList<LocalMediaItem> list = new ArrayList<>(adapter.getSelectedItems());
            EventBusUtils.post(new ImageChooseOkEvent(String.valueOf(getContext().hashCode()), list));
        }
    }

    /**
     * Any OK event carrying this panel's key clears the selection, including the one
     * sendSelected() posts itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImageChooseOkEvent event) {
        if (event == null || !String.valueOf(getContext().hashCode()).equals(event.uniqueKey)) {
            return;
        }
        adapter.clearSelection();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImageSelectedEvent event) {
        if (event == null || !String.valueOf(getContext().hashCode()).equals(event.uniqueKey)) {
            return;
        }
        // The event's list is adopted by reference, so later selectItem/deselectItem calls change
        // that same list.
        adapter.setSelectedItems(event.selectedList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaItemListHolder holder) {
        if (holder == null || holder.mediaItems == null || adapter == null) {
            return;
        }
        // Replaces the whole list and jumps back to the first image, so a refill never leaves the
        // strip scrolled into the middle.
        adapter.setItems((List) holder.mediaItems);
        scrollToStart();
    }

    /**
     * Does nothing while already shown, so EventBus registration happens once per show/hide pair.
     * getLayoutParams() must be non-null, so the view has to be attached to a parent first.
     */
    public void show(int keyboardHeight) {
        if (isShown()) {
            return;
        }
        postInitEvent();
        updateSendButton();
        if (keyboardHeight <= 0) {
            keyboardHeight = AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.keyboard_default_height);
        }
        this.keyboardHeight = keyboardHeight;
        getLayoutParams().height = keyboardHeight;
        setVisibility(View.VISIBLE);

        // The strip height is the panel height minus 45 dp and one pixel. For example, 800 px at
        // density 3 gives 800 - 135 - 1 = 664.
        int containerHeight = keyboardHeight - DisplayUtils.dpToPx(getContext(), 45) - 1;

        adapter.setContainerWidth(containerHeight);
        EventBusUtils.register(this);
    }

    /**
     * Only acts when the panel is VISIBLE, which mirrors show()'s guard so register and unregister
     * stay paired.
     */
    public void hide() {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        setVisibility(View.GONE);
        EventBusUtils.unregister(this);
    }

    public void setVisibilityListener(OnIndexChangedListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public void setClickListener(OnCameraClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Drops the selection and evicts every listed image path from Fresco's memory cache; the item
     * list itself is kept.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.clearSelection();
            adapter.releaseImages();
        }
    }

    private static void postInitEvent() {
        ThreadPools.executeShort(new ComposeMediaSendRunnable());
    }

    private void scrollToStart() {
        recyclerView.scrollToPosition(0);
    }

    /**
     * An empty or absent selection gives a disabled plain label; otherwise the label includes the
     * count, for example three picks shows the count-formatted string with 3.
     */
    final void updateSendButton() {
        if (adapter == null || adapter.getSelectedItems() == null || adapter.getSelectedItems().isEmpty()) {
            sendButton.setText(R.string.send_btn);
            sendButton.setEnabled(false);
        } else {
            sendButton.setText(getContext().getString(R.string.send_btn_with_count, adapter.getSelectedItems().size()));
            sendButton.setEnabled(true);
        }
    }

    public interface OnCameraClickListener {
        void onCameraClick();
    }

    /**
     * Adapter with a single row type (1), one inflated item layout per image.
     */
    class ImageAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        protected Context context;
        /** The picker this adapter fills (read by its checkbox touch listener). */
        final ComposeImagePickerView pickerView = ComposeImagePickerView.this;

        protected List<LocalMediaItem> items = new ArrayList<>();
        /**
         * Initial capacity matches the 9-image limit.
         */
        protected ArrayList<LocalMediaItem> selectedItems = new ArrayList<>(9);

        protected int containerWidth;
        protected int itemWidth;
        protected int itemHeight;

        public ImageAdapter(Context context) {
            this.context = context;
        }

        /**
         * Derives item bounds from the value passed in. For 664 this gives itemWidth = 885 and
         * itemHeight = 373, then rebinds every row.
         */
        public void setContainerWidth(int containerWidth) {
            this.containerWidth = containerWidth;
            itemWidth = (int) ((double) containerWidth * 4 / 3);
            itemHeight = (int) ((double) containerWidth * 9 / 16);
            notifyDataSetChanged();
        }

        public void setSelectedItems(ArrayList<LocalMediaItem> selectedItems) {
            this.selectedItems = selectedItems;
            notifyDataSetChanged();
            updateSendButton();
        }

        public ArrayList<LocalMediaItem> getSelectedItems() {
            return selectedItems;
        }

        /**
         * Membership relies on LocalMediaItem.equals, since indexOf uses it.
         */
        boolean isSelected(LocalMediaItem items) {
            return selectedItems.indexOf(items) > -1;
        }

        /**
         * At 9 items this shows a toast and ignores the pick. It does not check for duplicates,
         * and neither it nor deselectItem notifies the adapter or updates the send button.
         */
        final void selectItem(LocalMediaItem data) {
            if (selectedItems.size() >= 9) {
                ToastUtils.showToast((CharSequence) context.getString(R.string.exceed_max_selected_image_count, 9));
                return;
            }
            selectedItems.add(data);
        }

        final void deselectItem(LocalMediaItem data) {
            selectedItems.remove(data);
        }

        public void clearSelection() {
            selectedItems.clear();
            notifyDataSetChanged();
            updateSendButton();
        }

        public void releaseImages() {
            for (LocalMediaItem item : items) {
                FrescoImageWorker.evictFromMemoryCache2(item.path);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        /**
         * Returns null for any view type other than 1; getItemViewType only ever returns 1.
         */
        public BaseRecyclerViewHolder createItemHolder(ViewGroup parent, int viewType) {
            BaseRecyclerViewHolder holder = null;
            switch (viewType) {
                case 1:
                    View itemView = LayoutInflater.from(context)
                            .inflate(R.layout.list_item_compose_image_picker, parent, false);
                    itemView.setOnClickListener(this);
                    holder = new BaseRecyclerViewHolder(itemView);
                    holder.setIndex(viewType);
                    // Checkbox touches go to a listener holding this adapter, while a tap on the
                    // rest of the row reaches onClick below.
                    holder.getView(R.id.checkbox).setOnTouchListener(new ComposeImagePickerTouchListener(this));
                    break;
                default:
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((BaseRecyclerViewHolder) holder, position);
        }

        public void bindItemHolder(BaseRecyclerViewHolder holder, int position) {
            // Position, holder and item are tagged on the row so click and touch handlers can
            // recover them from the view alone.
            holder.itemView.setTag(R.id.tag_item_position, position);
            holder.itemView.setTag(R.id.tag_view_holder, holder);
            LocalMediaItem data = items.get(position);
            holder.itemView.setTag(R.id.tag_item_data, data);
            if (data != null) {
                SogameDraweeView imageView = holder.getViewOfType(R.id.image, SogameDraweeView.class);
                // Missing dimensions are treated as 200 × 200 so the fit calculation always gets a
                // positive source size.
                final ImageParams params = ImageUtils.fitBitmapToBounds(data.width > 0 ? data.width : 200, data.height > 0 ?
                                data.height : 200, itemWidth, containerWidth,
                        itemHeight, containerWidth);
                final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                lp.height = params.targetHeight;
                // The last image has no right padding. Every other image is widened by 2 dp and
                // padded 2 dp on the right, so the drawn picture keeps targetWidth and the padding
                // forms the gap.
                if (position == getItemCount() - 1) {
                    imageView.setPadding(0, 0, 0, 0);
                    lp.width = params.targetWidth;
                } else {
                    lp.width = params.targetWidth + DisplayUtils.dpToPx(context, 2);
                    imageView.setPadding(0, 0, DisplayUtils.dpToPx(context, 2), 0);
                }
                ImageConfig config = new ImageConfig();
                config.overlayScaleType = params.scaleType;
                config.thumbnailUrl = data.path;
                // The decode size requested from Fresco is the padded width, not the bare image
                // width.
                config.targetWidth = lp.width;
                config.targetHeight = lp.height;
                FrescoImageWorker.bindImage(config, imageView);
                holder.getViewOfType(R.id.checkbox, CheckBox.class).setTag(R.id.tag_item_data, data);
                // The checkbox state is recomputed on every bind, so recycled rows never keep a
                // stale tick.
                holder.getViewOfType(R.id.checkbox, CheckBox.class).setChecked(isSelected(data));
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onClick(View v) {
            LocalMediaItem data = (LocalMediaItem) v.getTag(R.id.tag_item_data);
            // Opens the preview with the full list, the live selection list, the tapped item, this
            // context's key and the 9-image limit.
            ImageChoosePreviewActivity.startWithSelection(context, (ArrayList<LocalMediaItem>) items, selectedItems, data,
                    String.valueOf(context.hashCode()), 9);
        }

        public void setItems(List<LocalMediaItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }
    }
}
