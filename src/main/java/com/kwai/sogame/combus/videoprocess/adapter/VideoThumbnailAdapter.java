/*
 * Shows a strip of video frame thumbnails held in a shared BitmapCache. The item count is the size
 * of the selections list, which stays empty until the first selectIndex fills it to the frame
 * count. Each bound ImageView keeps the bitmap it shows in its tag; bindThumbnail retains a newly
 * shown bitmap and releases the one it replaces, so the cache can tell which frames are still
 * displayed. Missing frames are requested through ThumbnailListener while the nearest cached frame
 * fills in.
 */
package com.kwai.sogame.combus.videoprocess.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;

import java.util.ArrayList;
import java.util.List;

import com.kwai.sogame.combus.videoprocess.manager.BitmapCache;

public class VideoThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Integer> selections = new ArrayList<>();
    private Context context;
    private int count;
    private BitmapCache thumbnailCache;
    private ThumbnailListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindThumbnail((BaseRecyclerViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public VideoThumbnailAdapter (Context context, int thumbnailCount, BitmapCache cache) {
        this.context = context;
        count = thumbnailCount;
        thumbnailCache = cache;
    }

    /**
     * The first call grows the list to count entries and redraws everything; later calls refresh
     * only the given row. For count 5, a first selectIndex(2) yields five entries and a full
     * redraw, and a later selectIndex(4) rebinds row 4 alone. The position must be below count, or
     * set throws IndexOutOfBoundsException.
     */
    public void selectIndex(int position) {
        if(selections.size()==0) {
            for (int i = 0; i < count; i++) {
                selections.add(position);
            }
            selections.set(position, position);
            notifyDataSetChanged();
        } else {
            selections.set(position, position);
            notifyItemChanged(position, "");
        }
    }

    public void setListener(ThumbnailListener listener) {
        this.listener = listener;
    }

    public BaseRecyclerViewHolder createItemHolder(ViewGroup viewGroup, int itemType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_thumb, viewGroup,false);
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(view);
        return holder;
    }

    public void bindThumbnail(BaseRecyclerViewHolder holder, int index) {
        ImageView videoThumb = holder.findViewAs(R.id.img, ImageView.class);

        // The tag holds the bitmap this view retained at its last bind. It is compared below so
        // that an unchanged frame is neither released nor retained again.
        Bitmap oldReference = (Bitmap)videoThumb.getTag();
        Bitmap bitmap = thumbnailCache.get(index);
        // Tells the listener, then falls back to the nearest cached frame within count frames.
        if(bitmap == null || bitmap.isRecycled()) {
            if(listener != null) {
                listener.onThumbnailRequested(index);
            }
            bitmap = thumbnailCache.findNearest(index, count);
        }
        // No frame is available, so the view releases what it held and shows a transparent
        // placeholder. The tag is cleared so the next bind does not release that bitmap a second
        // time.
        if(bitmap == null || bitmap.isRecycled()) {
            if(oldReference != null) {
                thumbnailCache.release(oldReference);
            }
            videoThumb.setTag(null);
            videoThumb.setImageResource(com.kwai.sogame.combus.R.color.transparent);
        } else {
            if(oldReference != null && oldReference != bitmap) {
                thumbnailCache.release(oldReference);
            }
            if(oldReference == null || oldReference != bitmap) {
                thumbnailCache.retain(bitmap);
            }
            videoThumb.setTag(bitmap);
            videoThumb.setImageBitmap(bitmap);
        }
    }

    @Override
    public int getItemCount() {
        return selections.size();
    }

    /**
     * The row count drops to zero until the next selectIndex refills it, and every cached bitmap
     * is dropped.
     */
    public void clear() {
        selections.clear();
        notifyDataSetChanged();
        thumbnailCache.clear();
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    public interface ThumbnailListener {
        void onThumbnailRequested(int index);
    }
}
