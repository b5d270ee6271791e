/*
 * Shows a bottom-sheet list of local media albums so the user can pick one. On create, and again
 * on each new intent, it reads the current bucket, the dark-style flag and the video flag from
 * intent extras, then submits an album load task to AsyncTaskManager's short-task pool. The list
 * is filled when an AllLocalMediaBucketItemListChangedEvent is delivered on the main thread, which
 * hands its bucket list to the adapter. Tapping a row stores that bucket in the shared
 * selectedItem, posts a LocalMediaBucketItemSelectedEvent and finishes the activity; the adapter
 * reads the same field to mark the chosen row.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kwai.chat.components.appbiz.media.LocalMediaBucketItem;
import com.kwai.chat.components.appbiz.media.event.AllLocalMediaBucketItemListChangedEvent;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.event.LocalMediaBucketItemSelectedEvent;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.BottomThemeDialogActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumSelectActivity extends BottomThemeDialogActivity {

    /**
     * Built once in getContext2 and null before it runs, which is why onEvent checks it.
     */
    AlbumAdapter adapter;
    protected MySwipeRefreshListView listView;

    protected TextView titleView;
    protected ViewGroup rootView;

    /**
     * Bucket marked as chosen; it starts from the intent extra and is replaced by
     * AlbumAdapter.onClick.
     */
    private LocalMediaBucketItem selectedItem;
    private boolean isBlackStyle;
    /**
     * Defaults to true here and again when the extra is absent.
     */
    boolean includeVideo = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before getContext2, because the adapter and the dark colors take
        // isBlackStyle when they are created.
        readIntentExtras(getIntent());

        inflateContentView(R.layout.activity_album_select);

        getContext2();
        loadAlbums();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntentExtras(intent);
        // Only the extras and the album load run again here; the adapter and the colors chosen in
        // onCreate are kept.
        loadAlbums();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AllLocalMediaBucketItemListChangedEvent event) {
        // Events delivered before the adapter exists, or null events, are dropped.
        if (null != event && null != adapter) {
            adapter.setItems(event.localMediaBucketItemList);
        }
    }

    private void getContext2() {
        rootView = findViewById(R.id.root_view);
        titleView = findViewById(R.id.album_title_tv);
        listView = (MySwipeRefreshListView) findViewById(R.id.list_view);
        // Pull-to-refresh is off, so the rows change only through setItems.
        listView.setRefreshEnable(false);
        adapter = new AlbumAdapter(this, listView.getRecyclerView(), isBlackStyle);
        listView.getRecyclerView().setAdapter(adapter);
        if (isBlackStyle) {
            applyBlackStyle();
        }
    }

    private void readIntentExtras(Intent intent) {
        selectedItem = intent.getParcelableExtra("EXTRA_CURRENT_LOCAL_MEDIA_BUCKET_ITEM");
        isBlackStyle = intent.getBooleanExtra("EXTRA_IS_BLACK_STYLE", false);
        includeVideo = intent.getBooleanExtra("EXTRA_INCLUDE_VIDEO", true);
    }

    private void applyBlackStyle() {
        rootView.setBackgroundResource(R.drawable._303030_solid_cornertop18dp);
        titleView.setTextColor(getResources().getColor(R.color.white));
    }

    @SuppressLint("StaticFieldLeak")
    private void loadAlbums() {
        // The task runs on AsyncTaskManager's short-task pool, and nothing here waits for it.
        AsyncTaskManager.exeShortTimeConsumingTask(new AlbumLoadTask(this, this));
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Swipe-back dismissal is turned off for this dialog.
        return false;
    }

    class AlbumAdapter extends MyListViewAdapter implements View.OnClickListener {
        // thumbnail edge length in pixels
        public final int thumbSize;
        private List<LocalMediaBucketItem> items = new ArrayList<>();
        /**
         * A separate copy of the style flag, taken when the adapter is constructed.
         */
        private boolean isBlackStyle;

        public AlbumAdapter(Context context, RecyclerView recyclerView, boolean isBlackStyle) {
            super(context, recyclerView);
            // 56 dp converted to pixels, used as both the width and the height of the decode size
            // for each thumbnail.
            thumbSize = DisplayUtils.dip2px(AppContext.getContext(), 56.0f);
            this.isBlackStyle = isBlackStyle;
        }

        @Override
        public void onClick(View v) {
            // The tag is set in bindDataItem and holds null when that row's bucket was null.
            selectedItem = (LocalMediaBucketItem) v.getTag(R.id.tag_item_data);
            // selectedItem is set before the redraw and the event, so both see the new choice;
            // finish then closes the picker.
            notifyDataSetChanged();
            EventBusUtils.post(new LocalMediaBucketItemSelectedEvent(selectedItem));
            finish();
        }

        public void setItems(List<LocalMediaBucketItem> items) {
            // Keeps the given reference without copying it; null is allowed, and getDataCount then
            // reports 0 rows.
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getDataCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public void bindHeaderView(BaseRecyclerViewHolder vh) {

        }

        @Override
        public void bindFooterView(BaseRecyclerViewHolder vh) {

        }

        @Override
        public int getDataItemViewType(int position) {
            // Every row uses type 1, the only type createDataViewHolder inflates; for any other
            // type it would return a null holder.
            return 1;
        }

        @Override
        public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            BaseRecyclerViewHolder vh = null;
            switch (viewType) {
                case 1:
                    View albumItem = LayoutInflater.from(context).inflate(R.layout.list_item_album_select, parent, false);
                    albumItem.setOnClickListener(this);
                    vh = new BaseRecyclerViewHolder(albumItem);
                    vh.setIndex(1);
                    if (isBlackStyle) {
                        // Dark text colors are set once when the holder is created, because
                        // bindDataItem never changes text colors.
                        vh.getViewOfType(R.id.txt_item_albumselect_title, TextView.class).setTextColor(getResources().getColor(R.color.white));
                        vh.getViewOfType(R.id.txt_item_albumselect_count, TextView.class).setTextColor(getResources().getColor(R.color.gray_a4a4a4));
                    }
                    break;
            }
            return vh;
        }

        @Override
        public void bindEmptyView(BaseRecyclerViewHolder vh) {

        }

        @Override
        public void prepareDataItem(BaseRecyclerViewHolder vh) {
        }

        @Override
        public void bindDataItem(BaseRecyclerViewHolder vh, int position) {
            // These tags are set before the null check, so a click on a row with a null bucket
            // still reads its tags.
            vh.itemView.setTag(R.id.tag_item_position, position);
            vh.itemView.setTag(R.id.tag_view_holder, vh);
            LocalMediaBucketItem item = items.get(position);
            vh.itemView.setTag(R.id.tag_item_data, item);
            if (item != null) {
                final SogameDraweeView thumb = vh.getViewOfType(R.id.img_item_albumselect_pic, SogameDraweeView.class);
                com.facebook.imagepipeline.request.ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse("file://" + item.getFirstItemPath()))
                        .setResizeOptions(new ResizeOptions(thumbSize, thumbSize)).build();
                // Passing the old controller lets Fresco reuse it when a recycled row is bound
                // again.
                com.facebook.drawee.interfaces.DraweeController dataSource = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                        .setOldController(thumb.getController()).setImageRequest(request).build();
                thumb.setController(dataSource);

                vh.getViewOfType(R.id.txt_item_albumselect_title, TextView.class).setText(item.getDisplayName());
                // The bucket's item count is filled into the localized count format string.
                vh.getViewOfType(R.id.txt_item_albumselect_count, TextView.class).setText(
                        String.format(context.getResources().getString(R.string.feed_gallerywall_album_count), item.getItemCount()));
                // A bucket equal to selectedItem gets the yellow check in dark style or the normal
                // check otherwise; every other bucket gets the unselected icon.
                vh.getViewOfType(R.id.img_item_albumselect_count, BaseImageView.class).setImageResource(item.equals(selectedItem) ?
                        isBlackStyle ? R.drawable.global_btn_selected_yellow : R.drawable.global_btn_selected
                        : R.drawable.global_btn_unselect);
            }
        }
    }
}
