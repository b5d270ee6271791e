/*
 * Lists local media albums so the user can pick one, and reports the pick back to the
 * AlbumSelectActivity that owns the adapter. setItems replaces the album list and redraws it.
 * onBindDataViewHolder loads each album's cover through Fresco at a fixed thumbnail size, shows
 * its name and count, and marks the row whose album equals the activity's bucketItem. Each row
 * view carries its album as a tag, which onClick reads to update the activity's bucketItem, post a
 * LocalMediaBucketItemSelectedEvent and finish the activity. The current selection lives on the
 * activity, not in the adapter.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kwai.chat.components.appbiz.media.LocalMediaBucketItem;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.base.event.EventBus2;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.event.LocalMediaBucketItemSelectedEvent;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

import java.util.ArrayList;
import java.util.List;

class AlbumSelectAdapter extends MyListViewAdapter implements View.OnClickListener {

    final AlbumSelectActivity activity;

    public AlbumSelectAdapter(AlbumSelectActivity activity, Context context, RecyclerView rv) {
        super(context, rv);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Reads back the album stored under tag_item_data during binding, so the clicked row maps
        // to its data without a position lookup.
        this.activity.bucketItem = (LocalMediaBucketItem) view.getTag(R.id.tag_item_data);
        // Redraws the rows so the selected mark moves to the new album before the activity closes.
        notifyDataSetChanged();
        EventBus2.post(new LocalMediaBucketItemSelectedEvent(this.activity.bucketItem));
        // Closes the picker once the choice has been stored and posted.
        this.activity.finish();
    }

    /**
     * Edge length passed to ResizeOptions as both width and height. It comes from
     * DisplayUtils.dpToPx with 56dp.
     */
    public final int thumbSize = DisplayUtils.dpToPx(AppContext.getContext(), 56.0f);

    public void setItems(List<LocalMediaBucketItem> items) {
        // Keeps the caller's list itself rather than a copy, so later changes the caller makes
        // show on the next redraw; null is allowed.
        this.items = items;
        notifyDataSetChanged();
    }

    private List<LocalMediaBucketItem> items = new ArrayList<>();

    @Override
    public int getDataItemCount() {
        // A null list counts as empty, so setItems(null) shows no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getDataItemViewType(int position) {
        // There is only one row type, and it must match the case built in onCreateDataViewHolder.
        return 1;
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateDataViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = null;
        switch (viewType) {
            case 1: {
                View view = LayoutInflater.from(context).inflate(R.layout.list_item_album_select, parent, false);
                // The adapter is the click listener for every row; onClick tells the rows apart by
                // their data tag, not by the view.
                view.setOnClickListener(this);
                holder = new BaseRecyclerViewHolder(view);
                holder.setViewType(viewType);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindHeaderViewHolder(@NonNull BaseRecyclerViewHolder holder) {

    }

    @Override
    public void onBindDataViewHolder(@NonNull final BaseRecyclerViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_item_position, position);
        holder.itemView.setTag(R.id.tag_view_holder, holder);

        LocalMediaBucketItem item = items.get(position);
        holder.itemView.setTag(R.id.tag_item_data, item);

        SogameDraweeView draweeView;
        // A null entry is bound to nothing, so a recycled row keeps whatever it showed before.
        if (item != null) {
            draweeView = holder.findView(R.id.img_item_albumselect_pic, SogameDraweeView.class);

            // Turns the cover path into a file URI and asks Fresco to decode it at thumbSize
            // square, so large photos are downsampled rather than loaded at full size.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + item.getCoverPath()))
                    .setResizeOptions(new ResizeOptions(thumbSize, thumbSize)).build();
            // Passing the old controller lets Fresco reuse it when the row is rebound.
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.getController())
                    .setImageRequest(request)
                    .build();
            draweeView.setController(controller);

            holder.findView(R.id.txt_item_albumselect_title, TextView.class).setText(item.getName());
            // Formats the album's item count into the localized feed_gallerywall_album_count
            // string.
            holder.findView(R.id.txt_item_albumselect_count, TextView.class).setText(
                    String.format(context.getResources().getString(R.string.feed_gallerywall_album_count), item.getCount()));
            // Selection is tested with equals against the activity's bucketItem, which onClick
            // sets, so the mark follows the last album clicked.
            holder.findView(R.id.img_item_albumselect_count, BaseImageView.class).setImageResource(
                    item.equals(this.activity.bucketItem) ? R.drawable.global_btn_selected : R.drawable.global_btn_unselect);
        }
    }

    @Override
    public void onBindEmptyViewHolder(@NonNull BaseRecyclerViewHolder holder) {

    }

    @Override
    public void onBindFooterViewHolder(@NonNull BaseRecyclerViewHolder holder) {

    }

    @Override
    public void onBindLoadMoreViewHolder(@NonNull BaseRecyclerViewHolder holder) {

    }

}
