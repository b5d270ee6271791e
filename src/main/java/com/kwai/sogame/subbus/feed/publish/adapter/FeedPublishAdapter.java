/*
 * Backs a grid of picked local media. It holds up to nine items, adds a trailing add cell while
 * there is room, and shows a single cell when the first item is a video. Cells are bound from the
 * items list, taps go to a shared click listener, and touches go to a drag listener that exists
 * only after attachItemTouchHelper. Drag moves arrive through DragCallback and reorder the list in
 * place. At drag end every item's sequence is renumbered and the whole list is handed to
 * PicsListener if one is set.
 */
package com.kwai.sogame.subbus.feed.publish.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyGridViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.MimeTypes;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.feed.publish.FeedPublishActivity;
import com.kwai.sogame.subbus.feed.publish.data.SequenceLocalMediaItem;

import java.util.ArrayList;
import java.util.List;

public class FeedPublishAdapter extends MyGridViewAdapter implements DragCallback {

    private Context context4;
    /**
     * The adapter's own copy, filled by setItems; its order is both the order shown and the order
     * written into each item's sequence.
     */
    private List<SequenceLocalMediaItem> items = new ArrayList<>(9);

    private LayoutInflater inflater;

    private View.OnClickListener clickListener = new ItemClickListener(this);
    /**
     * Null until attachItemTouchHelper runs; holders created before that call keep a null touch
     * listener.
     */
    private View.OnTouchListener touchListener;


    PicsListener listener;

    boolean enabled;

    ItemTouchHelper itemTouchHelper;


    public FeedPublishAdapter(Context context, RecyclerView recyclerView, PicsListener listener) {
        super(context,recyclerView);
        this.context4 = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        enabled = false;
    }

    public void attachItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
        touchListener = new TouchDragListener(this);
    }


    @Override
    public int getDataCount() {
        // a video allows a single item, otherwise up to 9 items plus the "add" item
        boolean computeItemCount = computeItemCount();
        // Example: three images give 4 cells, the last being the add cell; nine images give
        // exactly 9 cells with no add cell; a video in first place gives 1 cell.
        int itemCount = computeItemCount ? 1 : items.size() < 9 ? items.size() + 1 : 9;
        return itemCount;
    }

    @Override
    public int getDataItemViewType(int position) {
        // Only the trailing add cell can sit past the end of the items list, so it alone gets view
        // type 2; media cells get type 1.
        return position < items.size() ? 1 : 2;
    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int index) {
        View view = this.inflater.inflate(R.layout.item_publish_pics,parent,false);
        if (null == view) {
            return null;
        }
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(view);
        // bindDataItem switches on the index set here, and DragHelperCallback locks holders whose
        // index is 2.
        holder.setIndex(index);
        View itemLayout = view.findViewById(R.id.fl_item_publish);
        ViewGroup.LayoutParams params = itemLayout.getLayoutParams();
        // Every cell is forced to a square of FeedPublishActivity.itemSize, the same size the
        // image decode below uses.
        params.height = FeedPublishActivity.itemSize;
        params.width = FeedPublishActivity.itemSize;
        itemLayout.setLayoutParams(params);
        // The shared listeners receive only the view, so the holder is stored on it as a tag;
        // bindDataItem adds the item under a second tag.
        holder.getView(R.id.fl_item_publish).setTag(R.id.tag_view_holder, holder);
        holder.getView(R.id.fl_item_publish).setOnClickListener(clickListener);
        holder.getView(R.id.img_item_publish_delete).setOnClickListener(clickListener);
        holder.getView(R.id.fl_item_publish).setOnTouchListener(touchListener);
        return holder;
    }


    @Override
    public void bindHeaderView(BaseRecyclerViewHolder headerViewHolder) {

    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder footerViewHolder) {

    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder emptyViewHolder) {

    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder viewHolder, int position) {
        switch (viewHolder.getIndex()) {
            case 1:
                if (position < items.size()) {
                    viewHolder.getView(R.id.img_item_publish_delete).setVisibility(View.VISIBLE);
                    SequenceLocalMediaItem item = items.get(position);
                    if (null == item || null == item.mediaItem){
                        return;
                    }

                    viewHolder.getView(R.id.img_item_publish_delete).setTag(R.id.tag_item_data, item);
                    viewHolder.getView(R.id.fl_item_publish).setTag(R.id.tag_item_data, item);

                    SogameDraweeView disPic = viewHolder.getViewOfType(R.id.img_item_publish_pic, SogameDraweeView.class);

                    ViewGroup.LayoutParams params = disPic.getLayoutParams();
                    // The add cell shrinks the same view to its drawable's size, so every bind must
                    // set the size again.
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    disPic.setLayoutParams(params);
                    // The file is decoded down to the cell size, and passing the old controller
                    // lets Fresco reuse it when a recycled cell is bound again.
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + item.mediaItem.path))
                            .setResizeOptions(new ResizeOptions(FeedPublishActivity.itemSize, FeedPublishActivity.itemSize)).build();

                    disPic.setController(Fresco.newDraweeControllerBuilder().setOldController(disPic.getController()).setImageRequest(request).build());

                    viewHolder.getView(R.id.img_item_publish_video).setVisibility(MimeTypes.isVideo(item.mediaItem.mimeType) ? View.VISIBLE : View.GONE);

                }
                break;
            case 2:
                SogameDraweeView addPic = viewHolder.getViewOfType(R.id.img_item_publish_pic, SogameDraweeView.class);
                ViewGroup.LayoutParams addParams = addPic.getLayoutParams();
                // The add cell is sized to the icon's intrinsic size, so with the CENTER scale set
                // in prepareDataItem the icon is drawn unscaled in the middle of the square.
                Drawable drawable = context4.getResources().getDrawable(R.drawable.post_icon_addpic);
                addParams.height = drawable.getIntrinsicHeight();
                addParams.width = drawable.getIntrinsicWidth();
                addPic.setLayoutParams(addParams);
                addPic.setImageResId(R.drawable.post_icon_addpic);
                break;
        }
    }

    @Override
    public void prepareDataItem(BaseRecyclerViewHolder viewHolder) {
        // Hides the delete button and the video badge and centers the image; bindDataItem shows
        // the delete button again for media cells and sets the badge for each item.
        viewHolder.getView(R.id.img_item_publish_delete).setVisibility(View.GONE);
        viewHolder.getViewOfType(R.id.img_item_publish_pic,SogameDraweeView.class).setScaleType(ImageView.ScaleType.CENTER);
        viewHolder.getView(R.id.img_item_publish_video).setVisibility(View.GONE);
    }

    public void setItems(List<SequenceLocalMediaItem> list) {
        items.clear();
        // The caller's list is copied into the owned list, so later changes to the caller's list
        // don't reach the grid until setItems runs again.
        items.addAll(list);
        safeNotifyDataSetChanged();
    }

    private boolean computeItemCount() {
        // True only when the first item is a video; an empty list gives false, so the add cell
        // still shows.
        if (items.size() == 0){
            return false;
        }

        if (MimeTypes.isVideo(items.get(0).mediaItem.mimeType)) {
            return true;
        }
        return false;
    }


    private void getPaddingCount() {
        // After this loop each sequence equals its list index. Example: dragging the third of
        // three items to the front gives that item sequence 0 and the other two 1 and 2.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).sequence = i;
        }
        if (null != listener) {
            listener.updateMediaList(items);
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // A drop onto the trailing add cell is clamped to the last media slot. Example: with 3
        // items, a move from 0 to 3 becomes a move from 0 to 2, so item 0 is removed and inserted
        // at index 2.
        if (toPosition == items.size()) {
            toPosition -= 1;
        }
        items.add(toPosition, items.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);

    }

    @Override
    public void onDragStart(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void onDragEnd(RecyclerView.ViewHolder viewHolder) {
        // Renumbering and the listener push happen once per drag, not on each move step.
        getPaddingCount();
    }


    /**
     * Implemented by the screen that owns the grid; of its methods, only updateMediaList is called
     * in this class.
     */
    public interface PicsListener {
        void updateMediaList(List<SequenceLocalMediaItem> list);

        void openLargeImage(SequenceLocalMediaItem item);

        void removeMedia(SequenceLocalMediaItem item);

        void openGallery();
    }
}
