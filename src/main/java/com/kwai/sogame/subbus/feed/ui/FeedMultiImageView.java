/*
 * Shows a feed item's image attachments as a grid inside the attachment area that CommonFeedView
 * inflates from getAttachmentLayoutRes. bindAttachmentView must run before bindAttachments. It
 * sets up the RecyclerView with a FeedMultiImageLayoutManager built from getSpanCount, an item
 * decoration and an ImageAdapter, and bindAttachments then copies the list into that adapter. Each
 * cell loads a local file, a thumbnail URL or the full URL, and a tap reports the cell's index
 * through the inherited actionListener together with feedItem. getAttachmentBinding turns one
 * attachment back into the on-screen bounds of its cell.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.debug.DebugUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.feed.FeedLogControl;

import java.util.ArrayList;
import java.util.List;

public class FeedMultiImageView extends CommonFeedView {

    /**
     * Both fields stay null until bindAttachmentView receives a BaseRecyclerView;
     * getAttachmentBinding and getViewType expect recyclerView to be set by then.
     */
    protected BaseRecyclerView recyclerView;
    protected ImageAdapter adapter;

    public FeedMultiImageView(@NonNull Context context) {
        super(context);
    }

    public FeedMultiImageView(@NonNull Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedMultiImageView(@NonNull Context context, @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getAttachmentLayoutRes() {
        return R.layout.feed_view_multi_image;
    }

    @Override
    protected void bindAttachmentView(View view) {
        // A null view or one of any other type is ignored, so recyclerView and adapter stay null
        // and later bindAttachments calls do nothing.
        if (view != null && view instanceof BaseRecyclerView) {
            recyclerView = (BaseRecyclerView)view;
            recyclerView.setLayoutManager(new FeedMultiImageLayoutManager(this, getContext(), getSpanCount()));
            adapter = new ImageAdapter(getContext());
            recyclerView.addItemDecoration(new FeedMultiImageItemDecoration(this));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Column count of the grid, read once when the layout manager is created; subclasses can
     * override it.
     */
    protected int getSpanCount() {
        return 3;
    }

    @Override
    protected void bindAttachments(List<Attachment> attachments) {
        // A null or empty list returns early and leaves the adapter showing its previous items.
        if (attachments != null && !attachments.isEmpty()) {
            if (DebugUtils.isEnabled(FeedLogControl.getLogControlKey())) {
                Logger.info("FeedMultiImageView", "setData size:" + (attachments == null ? 0 : attachments.size()));
            }
            if (adapter != null) {
                adapter.setAttachments(attachments);
            }
        }

    }

    @Override
    public Tuples.Quad<Integer, Integer, Integer, Integer> getAttachmentBinding(Attachment oriAttachment) {
        if (feedItem.attachments != null) {
            for (int i = 0; i < feedItem.attachments.size(); i++) {
                if (feedItem.attachments.get(i).uniqueId == oriAttachment.uniqueId) {
                    // findViewByPosition gives null for a position that currently has no laid-out
                    // child, which is the null case below.
                    View view = ((GridLayoutManager)(recyclerView.getLayoutManager())).findViewByPosition(i);
                    if (view != null) {
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        return new Tuples.Quad<>(location[0], location[1], view.getWidth(), view.getHeight());
                    } else {
                        return null;
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    public int getViewType() {
        return recyclerView.getTop() + recyclerView.getHeight() / 2;
    }

    /**
     * This is a non-static inner class, so click handling can reach the outer view's
     * actionListener, feedItem and logFeedClick. It keeps its own list, filled by setAttachments.
     */
    class ImageAdapter extends RecyclerView.Adapter implements View.OnClickListener{

        private Context context;
        private List<Attachment> attachments;

        /**
         * The cast holds because onCreateViewHolder always builds the holder through
         * newViewHolder, which creates a BaseRecyclerViewHolder.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder)viewHolder;
            bindItem(holder, i);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return newViewHolder(viewGroup, i);
        }


        public ImageAdapter(Context context) {
            this.context = context;
        }

        /**
         * A null argument keeps the current list. Otherwise the list is cleared and refilled from
         * the caller's, so later changes to the caller's list don't change what the adapter
         * counts. Then the whole grid redraws.
         */
        public void setAttachments(List<Attachment> attachments) {
            if (attachments == null) {
                return;
            }
            if (this.attachments == null) {
                this.attachments = new ArrayList<>();
            } else {
                this.attachments.clear();
            }
            this.attachments.addAll(attachments);
            notifyDataSetChanged();
        }

        @NonNull
        public BaseRecyclerViewHolder newViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.list_item_feed_image_attachment, parent, false);
            BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(itemView);
            return holder;
        }

        /**
         * Picks the source in a fixed order. With no remote url, it decodes the local filePath
         * with gray placeholder and failure colors. Otherwise it uses thumbnailUrl when present,
         * and falls back to url as a middle-size image. A null entry leaves the holder unbound.
         */
        public void bindItem(@NonNull BaseRecyclerViewHolder holder, int index) {
            if (attachments != null && attachments.get(index) != null) {
                if (TextUtils.isEmpty(attachments.get(index).url)) {
                    ImageConfig imageConfig = new ImageConfig();
                    imageConfig.thumbnailUrl = attachments.get(index).filePath;
                    // The decode target is a fixed 180 x 50 dp, not the cell's measured size.
                    imageConfig.targetWidth = DisplayUtils.dpToPx(getContext(), 180.0f);
                    imageConfig.targetHeight = DisplayUtils.dpToPx(getContext(), 50.0f);
                    imageConfig.failureResId = R.color.gray_b0b0b0;
                    imageConfig.placeholderResId = R.color.gray_b0b0b0;
                    imageConfig.overlayScaleType = ScalingUtils.ScaleType.CENTER_CROP;
                    FrescoImageWorker.bindImage(imageConfig, holder.getViewOfType(R.id.sdv_image, SogameDraweeView.class));
                } else if (!TextUtils.isEmpty(attachments.get(index).thumbnailUrl)) {
                    holder.getViewOfType(R.id.sdv_image, SogameDraweeView.class).setImageURI4(
                            attachments.get(index).thumbnailUrl);
                } else {
                    holder.getViewOfType(R.id.sdv_image, SogameDraweeView.class).setMiddleImage(
                            attachments.get(index).url);
                }
                // The tag carries the position so the single shared listener (this adapter) can
                // tell which cell was tapped.
                holder.getViewOfType(R.id.sdv_image, SogameDraweeView.class).setTag(index);
                holder.getViewOfType(R.id.sdv_image, SogameDraweeView.class).setOnClickListener(this);
            }

        }

        @Override
        public int getItemCount() {
            return attachments == null ? 0 : attachments.size();
        }


        @Override
        public void onClick(View v) {
            if (actionListener != null && v.getTag() != null && v.getTag() instanceof Integer) {
                actionListener.onItemAction(feedItem, (Integer)v.getTag());
                logFeedClick(4);
            }
        }
    }
}
