/*
 * Feeds a RecyclerView list of FilterIcon magic face entries. Each row is drawn from its icon URL
 * and shows a selection highlight, a marker while its resource downloads, and a circular progress
 * value read from MagicFaceResourceInternalMgr. The selection is held in selectedItem and compared
 * by item id, while download events arrive keyed by resource file name and are mapped to rows by
 * indexOfId. Each item's own selected flag serves as the downloading marker: markDownloadStarted
 * sets it, and markDownloadFinished clears it and, if the finished resource belongs to the current
 * selection, reports that selection to the listener again. Item id -1 is the no-effect entry.
 */
package com.kwai.sogame.combus.videoprocess.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.game.ui.CircleLoadingView;

import java.util.ArrayList;
import java.util.List;

import com.kwai.sogame.combus.videoprocess.mgr.MagicFaceResourceInternalMgr;
import com.kwai.sogame.combus.videoprocess.model.FilterIcon;

public class MagicFaceAdapter extends MyListViewAdapter implements View.OnClickListener{

    private MagicFaceListener listener;
    private List<FilterIcon> items = new ArrayList<>();
    private Context context3;
    private FilterIcon selectedItem;

    public MagicFaceAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.context3 = context;
    }

    /**
     * Null input is ignored. Entries whose id matches the held selection are replaced by that same
     * selectedItem instance, so its flags carry over into the new list.
     */
    public void updateItems(List<FilterIcon> updateItems) {
        if (updateItems != null) {
            items.clear();
            for (FilterIcon magicIconItem : updateItems) {
                if (selectedItem != null && magicIconItem.getItemId().equals(selectedItem.getItemId())) {
                    items.add(selectedItem);
                } else {
                    items.add(magicIconItem);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void setSelectedItem(FilterIcon magicIconItem) {
        selectedItem = magicIconItem;
    }

    public void setListener(MagicFaceListener listener) {
        this.listener = listener;
    }

    /**
     * This single listener serves every row and finds its item through the view tag set in
     * bindItem. Tapping the row that is already selected returns early, so the listener is not
     * told twice.
     */
    @Override
    public void onClick(View view) {
        FilterIcon effectItem = (FilterIcon) view.getTag();
        if (effectItem != null) {
            if (selectedItem != null && selectedItem.getItemId().equals(effectItem.getItemId())) {
                return;
            }
            selectedItem = effectItem;
            if (listener != null) {
                listener.onItemSelected(effectItem);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public BaseRecyclerViewHolder createItemViewHolder(ViewGroup viewGroup, int itemType) {
        View view = LayoutInflater.from(context3).inflate(R.layout.item_magicface, viewGroup,false);
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(view);
        return holder;
    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder hodler) {

    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder hodler) {

    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder hodler) {

    }

    @Override
    public int getItemType(int pos) {
        return 0;
    }

    @Override
    public void prepareItem(BaseRecyclerViewHolder hodler) {

    }

    @Override
    public void bindItem(BaseRecyclerViewHolder holder, int position) {
        FilterIcon item = items.get(position);
        SogameDraweeView imageView = (SogameDraweeView) holder.findView(R.id.icon_iv);
        BaseImageView downloadIcon = (BaseImageView)holder.findView(R.id.download_icon);

        // Here the item's selected flag means a download is under way, not that the row is
        // highlighted. The -1 entry never shows the download marker.
        if (item.isSelected() && !item.getItemId().equals("-1")) {
            downloadIcon.setVisibility(View.VISIBLE);
        } else {
            downloadIcon.setVisibility(View.GONE);
        }
        // The highlight uses an id match. With no selection, the -1 entry is highlighted by
        // default.
        if (selectedItem != null && selectedItem.getItemId().equals(item.getItemId())) {
            holder.itemView.setSelected(true);
        } else if (selectedItem == null && item.getItemId().equals("-1")) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
        // The -1 entry has no icon URL in use and always shows the local cancel drawable.
        if ("-1".equals(item.getItemId())) {
            imageView.setImageResource(R.drawable.post_icon_fliter_cancel);
        } else {
            imageView.setImageURI(Uri.parse(item.getIconUrl()));
        }

        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(this);

        RelativeLayout relativeLayout = holder.findViewAs(R.id.content, RelativeLayout.class);
        relativeLayout.getChildAt(relativeLayout.getChildCount() - 1);
        // A negative value hides the progress ring. Zero and above show the ring at that value.
        int progress = MagicFaceResourceInternalMgr.getInstance().getDownloadProgress(item.getResourceFileName());

        // 更新进度
        if (progress >= 0) {
            holder.itemView.findViewById(R.id.progress).setVisibility(View.VISIBLE);
            CircleLoadingView circleLoadingView = (CircleLoadingView) holder.itemView.findViewById(R.id.progress);
            circleLoadingView.setProgress(progress);
        } else {
            holder.itemView.findViewById(R.id.progress).setVisibility(View.GONE);
        }
    }

    /**
     * Takes a resource file name, not an item id. An unknown name is ignored, and the empty
     * payload asks for a partial rebind of that single row.
     */
    public void refreshItem(String resName) {
        int index = indexOfId(resName);
        if (index > -1) {
            notifyItemChanged(index, "");
        }
    }

    /**
     * Clears the downloading marker for the row. If the current selection is a real effect whose
     * resource just finished, the listener gets it again. For example, a user taps an effect, its
     * file downloads, and on finish the host receives onItemSelected for it a second time.
     */
    public void markDownloadFinished(String resName) {
        int index = indexOfId(resName);
        if (index > -1) {
            items.get(index).setSelected(false);
            notifyItemChanged(index, "");
            if (selectedItem != null && !selectedItem.getItemId().equals("-1")) {
                if (selectedItem.getResourceFileName().equals(resName)) {
                    if (listener != null) {
                        listener.onItemSelected(selectedItem);
                    }
                }
            }
        }
    }

    /**
     * Sets the downloading marker so that bindItem shows the download icon for that row.
     */
    public void markDownloadStarted(String resName) {
        int index = indexOfId(resName);
        if (index > -1) {
            items.get(index).setSelected(true);
            notifyItemChanged(index, "");
        }
    }

    /**
     * Returns the first row whose resource file name equals the argument, or -1 if none matches.
     * The -1 entry is skipped before its resource file name is read.
     */
    private int indexOfId(String id) {
        if (items != null) {
            for(int i = 0; i < items.size(); i++){
                if(!items.get(i).getItemId().equals("-1") && items.get(i).getResourceFileName().equals(id)){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Host callback for a newly chosen effect, and for a selected effect whose download has just
     * finished.
     */
    public interface MagicFaceListener {
        void onItemSelected(FilterIcon item);
    }
}
