/*
 * Shows thumbnails of the items currently selected in LargeImageSelectActivity. It reads the
 * activity's selectedItems directly for both the count and the binding and holds no list of its
 * own, so after the activity changes that list the adapter must be notified before the rows
 * update. Each row is inflated from item_largeimgsel_selected and given a Fresco request for the
 * item's local file, downsampled to a square thumbnail.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.feed.publish.data.SequenceLocalMediaItem;

class LargeImageSelectAdapter extends RecyclerView.Adapter {

    final LargeImageSelectActivity activity;

    /**
     * Square thumbnail edge from dpToPx with 34dp, used for both sides of the resize.
     */
    private final int thumbSize = DisplayUtils.dpToPx(AppContext.getContext(), 34.0f);

    LargeImageSelectAdapter(LargeImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindImage((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        // RecyclerView passes the view type as this second argument despite its name, and
        // createHolder switches on it.
        return createHolder(parent, position);
    }

    @NonNull
    public BaseRecyclerViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = null;
        switch (viewType) {
            // Only type 1 is built, matching getItemViewType.
            case 1: {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_largeimgsel_selected, parent, false);
                holder = new BaseRecyclerViewHolder(view);
                holder.setViewType(viewType);
                break;
            }
        }
        return holder;
    }

    public void bindImage(@NonNull final BaseRecyclerViewHolder holder, int position) {

        final SequenceLocalMediaItem item = activity.selectedItems.get(position);
        holder.itemView.setTag(R.id.tag_item_data, item);

        SogameDraweeView draweeView;
        // Items without localMedia are skipped, which leaves a recycled row's previous image in
        // place.
        if (item != null && item.localMedia != null) {
            draweeView = holder.findView(R.id.img_item_largeimgsel_pic, SogameDraweeView.class);

            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + item.localMedia.path))
                    .setResizeOptions(new ResizeOptions(thumbSize, thumbSize)).build();
            // Reusing the old controller lets Fresco recycle it when the row is rebound.
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.getController())
                    .setImageRequest(request)
                    .build();
            draweeView.setController(controller);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the live list size on every call, so selectedItems must not be null.
        return activity.selectedItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }
}
