/*
 * Binds GIF thumbnails for a picker list and turns taps into selection events. bindDataItem stores
 * each GifEmojiInfo in the item view's tag, sizes the cell by picker type and loads it through
 * FrescoImageWorker; onClick later reads that tag and posts GifChooseOkEvent, while onLongClick
 * offers a collect popup for hot and text items not yet in favorites. The header forwards clicks
 * to OnPickerClickListener through GifPickerItemClickListener, and the footer spans every column
 * of a staggered grid.
 */
package com.kwai.sogame.combus.ui.gif.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.event.GifChooseOkEvent;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.CopyPopupMenu;
import com.kwai.sogame.combus.ui.gif.favorite.GifFavoriteManager;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * pickerType chooses the thumbnail loader: 1 text, 2 hot, 3 favorite. Any other value loads the
 * secondary URL as is. Clicks post GifChooseOkEvent, and long presses offer collecting.
 */
public class GifPickerAdapter extends MyListViewAdapter implements View.OnClickListener, View.OnLongClickListener {

    private int pickerType;

    /**
     * -1 keeps the inflated width; otherwise hot and favorite cells get the screen's short side
     * divided by this.
     */
    private int columnCount = -1;//一行张数

    OnPickerClickListener listener = null;

    protected List<GifEmojiInfo> emojiList = new ArrayList<>();

    /**
     * Only read for text pickers: 1 reports the source as TEXT, any other value as EMOJI_TEXT.
     */
    private int textStyle = 1;

    public GifPickerAdapter(Context context, RecyclerView recyclerView, int type) {
        super(context, recyclerView);
        pickerType = type;
    }

    final Context getPickerContext() {
        return context;
    }

    private boolean isTextType() {
        return pickerType == 1;
    }

    private boolean isHotType() {
        return pickerType == 2;
    }

    private boolean isFavoriteType() {
        return pickerType == 3;
    }

    public void setEmojiList(List<GifEmojiInfo> list) {
        if (list != null) {
            this.emojiList = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Evicts both the secondary and primary WebP URL of each item from the image memory cache,
     * then clears the list in place, which also empties any list handed to setEmojiList.
     */
    public void computeItemCount() {
        if (emojiList != null) {
            for (GifEmojiInfo info : emojiList) {
                FrescoImageWorker.evictFromMemoryCache2(info.getSecondaryWebpUrl());
                FrescoImageWorker.evictFromMemoryCache2(info.getWebpUrl());
            }
            emojiList.clear();
            notifyDataSetChanged();
        }
    }

    public void setColumnCount(int count) {
        this.columnCount = count;
    }

    public void setTextStyle(int textStyle){
        this.textStyle = textStyle;
    }

    public void setListener(OnPickerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {
        holder.itemView.setOnClickListener(new GifPickerItemClickListener(this));
    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Only a staggered grid supplies these params; with another layout manager the footer is
        // left as is.
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            params.setFullSpan(true);
        }
    }

    @Override
    public int getDataCount() {
        return (emojiList == null) ? 0 : emojiList.size();
    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int type) {
        BaseRecyclerViewHolder holderBase = null;
        switch (type) {
            case 0: {
                View itemView = LayoutInflater.from(getPickerContext()).inflate(R.layout.list_item_gif_emoji, parent, false);

                // The adapter itself handles clicks and long presses for every data cell; the
                // cell's GifEmojiInfo is found later through its tag.
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
                holderBase = new BaseRecyclerViewHolder(itemView);
                holderBase.setIndex(0);
                break;
            }
        }
        return holderBase;
    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void prepareDataItem(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_item_position, position);
        holder.itemView.setTag(R.id.tag_view_holder, holder);

        GifEmojiInfo info = emojiList.get(position);
        // The info, possibly null, is stored so onClick and onLongClick can read it without a
        // position lookup.
        holder.itemView.setTag(R.id.tag_item_data, info);

        if (info != null) {
            SogameDraweeView emojiView = holder.getViewOfType(R.id.emoji_view, SogameDraweeView.class);

            if (isTextType()) {
                loadTextThumb(emojiView, info);
            } else if (isHotType()) {
                loadHotThumb(emojiView, info);
            } else if (isFavoriteType()) {
                loadFavoriteThumb(emojiView, info);
            } else {
                // Unknown picker types get no resizing and load the secondary URL directly.
                loadImage(emojiView, info.getSecondaryWebpUrl());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The event carries the hosting context's hash code and the source name beside the tapped
        // emoji, which is null if the cell's info was null.
        EventBusUtils.post(new GifChooseOkEvent(getPickerContext().hashCode(), (GifEmojiInfo) v.getTag(R.id.tag_item_data), getSourceName()));
    }

    private String getSourceName() {
        // Picker types other than 1, 2 and 3 report an empty source name.
        String sourceName = "";
        if (isHotType()) {
            sourceName = "HOT";
        } else if (isFavoriteType()) {
            sourceName = "FAVORITE";
        } else if (isTextType()) {
            sourceName = (1 == textStyle) ? "TEXT" : "EMOJI_TEXT";
        }
        return sourceName;
    }

    @Override
    public boolean onLongClick(View v) {
        // Long presses are consumed for hot and text items even when no popup appears; favorite
        // and other types return false so the press is left unconsumed.
        if (isHotType() || isTextType()) {
            GifEmojiInfo info = (GifEmojiInfo) v.getTag(R.id.tag_item_data);
            if (info == null) {
                return true;
            }
            // The favorite lookup runs on a short-task pool and the popup is built back on the
            // main handler, since views may only be touched there; an item already in favorites
            // shows nothing.
            ThreadPools.executeShort(() -> {
                if (!GifFavoriteManager.isFavorite(info.getWebpUrl())) {
                    AppContext.getMainHandler().post(() -> {
                        CopyPopupMenu menu = new CopyPopupMenu(getPickerContext());
                        menu.setCopyText(getPickerContext().getString(R.string.menu_collect_gif));
                        menu.setCopyListener(new GifFavoriteMenuListener(this, info));
                        menu.showAt(v);
                    });
                }
            });
            return true;
        }

        return false;
    }

    @Override
    public int getDataItemViewType(int position) {
        return 0;
    }

    private void loadTextThumb(SogameDraweeView emojiView, GifEmojiInfo info) {
        if (info != null) {
            ViewGroup.LayoutParams params = emojiView.getLayoutParams();
            // Text cells keep the inflated height and take a width matching the thumbnail's aspect
            // ratio.
            params.width = computeWidth(params.height,
                    info.getSecondaryHeight(), info.getSecondaryWidth());
            emojiView.setLayoutParams(params);
            loadImage(emojiView, info.getSecondaryWebpUrl());
        }
    }

    private int computeWidth(int displayHeight, int thnmbHeight, int thumbWidth) {
        Logger.log("robin thnmb width=" + thumbWidth + ", height=" + thnmbHeight);

        // Float division keeps the ratio: a 100-pixel height with a thumbnail 200 wide and 100
        // high gives 200.
        int displayWidth = (int) ((float) thumbWidth / thnmbHeight * displayHeight);
        return displayWidth;
    }

    private void loadHotThumb(SogameDraweeView emojiView, GifEmojiInfo info) {
        if (info != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) emojiView.getLayoutParams();
            applyColumnWidth(params);
            // Hot cells take the column width and a height that keeps the thumbnail's aspect
            // ratio.
            params.height = computeHeight(params.width, info.getSecondaryHeight(), info.getSecondaryWidth());
            params.setMargins(0, 0, 0, 0);
            emojiView.setLayoutParams(params);

            loadImage(emojiView, info.getSecondaryWebpUrl());
        }
    }

    private int computeHeight(int displayWidth, int thnmbHeight, int thumbWidth) {
        Logger.log("robin thnmb width=" + thumbWidth + ", height=" + thnmbHeight);

        // Example: a 360-pixel width with a thumbnail 200 wide and 300 high gives 540.
        int displayHeight = (int) ((float) thnmbHeight / thumbWidth * displayWidth);
        return displayHeight;
    }

    private void loadFavoriteThumb(SogameDraweeView emojiView, GifEmojiInfo info) {
        if (info != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) emojiView.getLayoutParams();
            applyColumnWidth(params);
            // Favorite cells are square and show the primary WebP URL scaled to fit inside, unlike
            // the other types, which load the secondary URL.
            params.height = params.width;
            params.setMargins(0, 0, 0, 0);
            emojiView.setLayoutParams(params);

            GenericDraweeHierarchy hierarchy = emojiView.getHierarchy();
            if (hierarchy != null) {
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
            }

            loadImage(emojiView, info.getWebpUrl());
        }
    }

    private void applyColumnWidth(ViewGroup.MarginLayoutParams params) {
        if (columnCount != -1) {
            // Integer division: a 1080-pixel short side over 3 columns gives 360.
            params.width = ScreenMetrics.getShortSide() / columnCount;
        }
    }

    private void loadImage(SogameDraweeView emojiView, String url) {
        ImageConfig config = new ImageConfig();
        // Copies the view's current scale type, so the CENTER_INSIDE set for favorites carries
        // into the request config.
        config.overlayScaleType = emojiView.getHierarchy().getActualImageScaleType();
        config.progressiveEnabled = true;
        ImageDecodeOptions options = ImageDecodeOptions.newBuilder()
                .setDecodePreviewFrame(true)
                .build();
        config.decodeOptions = options;
        config.localPath = url;
        FrescoImageWorker.bindImage(config, emojiView);
    }

    public interface OnPickerClickListener {
        void onPickerClick();
    }
}
