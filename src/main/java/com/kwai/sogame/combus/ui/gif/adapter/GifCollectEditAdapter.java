/*
 * Grid adapter for editing a list of collected GIFs: each cell shows a square thumbnail and,
 * outside normal mode, a checkbox. Checkbox taps add or remove the item in selectedList and report
 * it through OnSelectionListener. updateEmojis and removeEmojis match items by WebP URL to reorder
 * or delete cells with fine-grained notifications. Cells are sized to the screen only once
 * spanCount is set; before that the inflated layout width is kept.
 */
package com.kwai.sogame.combus.ui.gif.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;

import java.util.ArrayList;
import java.util.List;

public class GifCollectEditAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * 1 is normal mode with checkboxes hidden; every other value shows them.
     */
    private int mode = 1;//正常模式
    /**
     * -1 leaves cell width as inflated; otherwise cells are the screen's short side divided by
     * this.
     */
    private int spanCount = -1;//一行张数

    protected List<GifEmojiInfo> emojiList = new ArrayList<>();
    /**
     * Holds the same objects as emojiList; membership is tested with equals through contains and
     * indexOf.
     */
    private List<GifEmojiInfo> selectedList = new ArrayList<>();

    private OnSelectionListener listener = null;

    public GifCollectEditAdapter(Context context) {
        this.context = context;
    }

    private Context getContext() {
        return context;
    }

    /**
     * Keeps a reference to the caller's list, so later edits here change that list too; null is
     * ignored and the old list stays.
     */
    public void setEmojiList(List<GifEmojiInfo> list) {
        if (list != null) {
            this.emojiList = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Moves each given emoji, found by WebP URL, to the index it has in emojiInfos, in order.
     * Example: list [A,B,C] and input [C] finds C at 2, removes it and inserts it at 0, giving
     * [C,A,B] with notifyItemMoved(2,0). Items whose URL is absent are skipped, but their index
     * still counts.
     */
    public void updateEmojis(List<GifEmojiInfo> emojiInfos) {
        if (emojiList != null && emojiInfos != null) {
            for (int i = 0; i<emojiInfos.size(); i++) {
                int prePos = findPosition(emojiInfos.get(i).getWebpUrl());
                if (-1 != prePos) {
                    emojiList.remove(prePos);
                    emojiList.add(i,emojiInfos.get(i));
                    notifyItemMoved(prePos, i);
                }
            }

            // Rebinds every cell so the position tags set in bindHolder match the new order; the
            // payload still leads to a full bind, since only the two-argument onBindViewHolder is
            // overridden.
            notifyItemRangeChanged(0, emojiList.size(), "flag");

        }
    }

    /**
     * Deletes each matching emoji by WebP URL, one notification pair per hit, then hands the
     * remaining list to the listener even when nothing matched.
     */
    public void removeEmojis(List<GifEmojiInfo> emojiInfos) {
        if (emojiList != null && emojiInfos != null) {
            for (int i = 0; i < emojiInfos.size(); i++) {
                int position = findPosition(emojiInfos.get(i).getWebpUrl());
                if (-1 != position) {
                    emojiList.remove(position);
                    notifyItemRemoved(position);
                    // Rebinds the cells after the gap so their stored position tags shift down by
                    // one.
                    notifyItemRangeChanged(position, emojiList.size() - position, "flag");
                }
            }

            if (listener != null) {
                listener.onEmojisRemoved(emojiList);
            }
        }
    }

    /**
     * Switching mode always drops the current selection and rebinds all cells so checkbox
     * visibility follows the new mode.
     */
    public void setMode(int mode) {
        if (emojiList == null) {
            return;
        }
        this.mode = mode;
        clearSelection();
        notifyItemRangeChanged(0, emojiList.size(), "flag");
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public List<GifEmojiInfo> getSelectedList() {
        return selectedList;
    }

    public void clearSelection() {
        selectedList.clear();
    }

    public void setListener(OnSelectionListener listener) {
        this.listener = listener;
    }

    private int findPosition(String webpUrl) {
        // Returns -1 for an empty URL, so such items are never moved or removed by URL.
        if (emojiList == null || TextUtils.isEmpty(webpUrl)) {
            return -1;
        }
        for (int i = 0; i < emojiList.size(); i++) {
            if (webpUrl.equals(emojiList.get(i).getWebpUrl())) {
                return i;
            }
        }
        return -1;
    }

    private boolean isNormalMode() {
        return mode == 1;
    }

    @Override
    public int getItemCount() {
        return ((emojiList == null) ? 0 : emojiList.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecyclerViewHolder) holder, position);
    }

    /**
     * Only view type 0 is built; any other type returns null, though getItemViewType only ever
     * gives 0.
     */
    public BaseRecyclerViewHolder createHolder(ViewGroup parent, int type) {
        BaseRecyclerViewHolder holderBase = null;
        switch (type) {
            case 0: {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_gif_collect_edit, parent, false);
                holderBase = new BaseRecyclerViewHolder(itemView);
                holderBase.setIndex(0);
                break;
            }
        }
        return holderBase;
    }

    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_item_position, position);
        holder.itemView.setTag(R.id.tag_view_holder, holder);

        GifEmojiInfo info = emojiList.get(position);
        // tag_item_data stores the URL last loaded into this recycled view, so the image request
        // is only rebuilt when the URL changes.
        String oldUrl = (String) holder.itemView.getTag(R.id.tag_item_data);

        if (info != null && !TextUtils.isEmpty(info.getWebpUrl()) && !info.getWebpUrl().equals(oldUrl)) {
            holder.itemView.setTag(R.id.tag_item_data, info.getWebpUrl());

            SogameDraweeView emojiView = holder.getViewOfType(R.id.emoji_view, SogameDraweeView.class);
            loadImage(emojiView, info);
        }

        if (isNormalMode()) {
            holder.getViewOfType(R.id.checkbox, CheckBox.class).setVisibility(View.GONE);
        } else {
            holder.getViewOfType(R.id.checkbox, CheckBox.class).setVisibility(View.VISIBLE);
        }

        // The click listener captures this bind's info, so a tap toggles the item shown at bind
        // time, and the listener receives the live selectedList rather than a copy.
        holder.getViewOfType(R.id.checkbox, CheckBox.class).setChecked(selectedList.contains(info));
        holder.getViewOfType(R.id.checkbox, CheckBox.class).setOnClickListener(v -> {
            if (selectedList.indexOf(info) > -1) {
                selectedList.remove(info);
            } else {
                selectedList.add(info);
            }

            if (listener != null) {
                listener.onSelectionChanged(selectedList);
            }
        });
    }

    private void loadImage(SogameDraweeView imageView, GifEmojiInfo info) {
        if (info != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            applyColumnWidth(params);
            // Cells are square: height copies the width applyColumnWidth set, or the inflated
            // width when spanCount is -1.
            params.height = params.width;
            params.setMargins(0, 0, 0, 0);
            imageView.setLayoutParams(params);

            // Asks Fresco to decode a preview frame; the controller built below does not turn on
            // animation auto-play.
            ImageDecodeOptions options = ImageDecodeOptions.newBuilder()
                    .setDecodePreviewFrame(true)
                    .build();
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(info.getWebpUrl())).setImageDecodeOptions(options).build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .build();
            imageView.setController(controller);
        }
    }

    private void applyColumnWidth(ViewGroup.MarginLayoutParams params) {
        if (spanCount != -1) {
            // Integer division: a 1080-pixel short side with spanCount 4 gives 270-pixel cells.
            params.width = ScreenMetrics.getShortSide() / spanCount;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public interface OnSelectionListener {
        void onSelectionChanged(List<GifEmojiInfo> selectedList);
        void onEmojisRemoved(List<GifEmojiInfo> emojiInfos);
    }
}
