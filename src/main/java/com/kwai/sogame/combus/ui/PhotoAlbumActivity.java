/*
 * Shows the device's local media albums as a list on a bottom dialog screen and lets the user pick
 * one. The album marked as current comes from the launching intent. PhotoPickerActivity.openAlbum
 * passes its current bucket there. The rows come only from
 * AllLocalMediaBucketItemListChangedEvent, after loadAlbums hands LoadAlbumsTask to the short
 * thread pool. Tapping a row stores it as selectedBucket, posts LocalMediaBucketItemSelectedEvent
 * with it, and closes this screen; PhotoPickerActivity uses that event to switch its grid.
 */
package com.kwai.sogame.combus.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kwai.chat.components.appbiz.media.LocalMediaBucketItem;
import com.kwai.chat.components.appbiz.media.event.AllLocalMediaBucketItemListChangedEvent;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.event.LocalMediaBucketItemSelectedEvent;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoAlbumActivity extends BottomThemeDialogActivity {
    /**
     * Inflated from activity_photo_album in onCreate; only its inner RecyclerView is used, and
     * pull-to-refresh is turned off.
     */
    protected MySwipeRefreshListView listView;
    AlbumAdapter albumAdapter;
    /**
     * Bucket whose row shows the check mark; it is set from the intent extra and replaced on tap.
     * When it is null, no row is checked.
     */
    private LocalMediaBucketItem selectedBucket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntent runs before any row binds, so the check mark matches the caller's current
        // bucket from the first bind.
        readIntent(getIntent());
        // The content must be inflated before findViewById can find list_view.
        inflateContentView(R.layout.activity_photo_album);
        listView = (MySwipeRefreshListView) findViewById(R.id.list_view);
        // The adapter is built before loading starts, so a list event that arrives later has an
        // adapter to fill.
        initViews();
        loadAlbums();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch with a new intent reuses this instance: the marked bucket is read again and
        // albums are reloaded into the existing adapter.
        readIntent(intent);
        loadAlbums();
    }

    /**
     * Runs on the main thread, so setItems can touch the RecyclerView. A null event, or an adapter
     * not yet built, is ignored and the list stays as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AllLocalMediaBucketItemListChangedEvent event) {
        if (event != null) {
            if (albumAdapter != null) {
                albumAdapter.setItems(event.localMediaBucketItemList);
            }
        }
    }

    private void initViews() {
        listView.setRefreshEnabled(false);
        // The adapter is given the RecyclerView it drives and is then attached to it.
        albumAdapter = new AlbumAdapter(this, listView.getRecyclerView());
        listView.getRecyclerView().setAdapter(albumAdapter);
    }

    private void readIntent(Intent intent) {
        // Null when the caller passes no bucket, so no row gets a check mark.
        selectedBucket = intent.getParcelableExtra("EXTRA_CURRENT_LOCAL_MEDIA_BUCKET_ITEM");
    }

    private void loadAlbums() {
        // LoadAlbumsTask gets this activity as both constructor arguments; nothing reads a result
        // here, and the list fills through onEvent.
        ThreadPools.executeOnShortPool(new LoadAlbumsTask(this, this), new Void[0]);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    class AlbumAdapter extends MyListViewAdapter implements View.OnClickListener {
        /**
         * Decode size for each album thumbnail: 56dp converted to pixels, used for both sides of
         * the ResizeOptions.
         */
        public final int thumbSize = DisplayUtils.dp2px(AppContext.getContext(), 56.0F);
        /**
         * setItems replaces this list as a whole; it may become null, which getDataCount treats as
         * empty.
         */
        private List<LocalMediaBucketItem> items = new ArrayList<>();

        @Override
        public void onClick(View v) {
            // The tag was set in bindDataItem, so it is the bucket shown in the tapped row.
            selectedBucket = (LocalMediaBucketItem) v.getTag(R.id.tag_item_data);
            // Rebinds first so the check moves to the tapped row, then notifies the picker of the
            // new bucket before closing.
            safeNotifyDataSetChanged();
            EventBusUtils.post(new LocalMediaBucketItemSelectedEvent(selectedBucket));
            finish();
        }

        public void setItems(List<LocalMediaBucketItem> items) {
            // Keeps the given list itself, not a copy.
            this.items = items;
            safeNotifyDataSetChanged();
        }

        public AlbumAdapter(Context context, RecyclerView recyclerView) {
            super(context, recyclerView);
        }

        @Override
        public int getDataCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public int getDataItemViewType(int position) {
            // There is one row type; createDataViewHolder builds a holder only for this value and
            // returns null for any other.
            return 1;
        }

        @Override
        public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            BaseRecyclerViewHolder holder = null;
            if (viewType == 1) {
                View root = LayoutInflater.from(context).inflate(R.layout.list_item_photo_album, parent, false);
                root.setOnClickListener(this);
                holder = new BaseRecyclerViewHolder(root);
                holder.setIndex(1);
            }
            return holder;
        }

        @Override
        public void bindHeaderView(BaseRecyclerViewHolder holder) {

        }

        @Override
        public void bindFooterView(BaseRecyclerViewHolder holder) {

        }

        @Override
        public void bindEmptyView(BaseRecyclerViewHolder holder) {

        }

        @Override
        public void prepareDataItem(BaseRecyclerViewHolder holder) {

        }

        @Override
        public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
            // Position, holder and bucket are stored on the row view as tags; onClick reads only
            // the bucket.
            holder.itemView.setTag(R.id.tag_item_position, position);
            holder.itemView.setTag(R.id.tag_view_holder, holder);
            LocalMediaBucketItem item = items.get(position);
            holder.itemView.setTag(R.id.tag_item_data, item);
            if (item != null) {
                SogameDraweeView draweeView = holder.getViewOfType(R.id.image, SogameDraweeView.class);
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + item.getFirstItemPath()))
                        .setResizeOptions(new ResizeOptions(thumbSize, thumbSize))
                        .build();
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(draweeView.getController())
                        .setImageRequest(request)
                        .build();
                draweeView.setController(controller);
                holder.getViewOfType(R.id.title, TextView.class).setText(item.getDisplayName());
                holder.getViewOfType(R.id.count, TextView.class).setText(String.valueOf(item.getItemCount()));
                // Both branches set visibility, so a recycled row never keeps the check from the
                // bucket it showed before.
                if (item.equals(selectedBucket)) {
                    holder.getViewOfType(R.id.check_iv, ImageView.class).setVisibility(View.VISIBLE);
                } else {
                    holder.getViewOfType(R.id.check_iv, ImageView.class).setVisibility(View.GONE);
                }
            }
        }
    }
}
