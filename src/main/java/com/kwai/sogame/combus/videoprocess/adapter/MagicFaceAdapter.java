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

import com.kwai.sogame.combus.videoprocess.manager.MagicEmojiManager;
import app.core.MagicIconItem;

/**
 * Lists magic faces, and every row shares this click handler. An item's own selected flag marks a
 * running download. The user's choice is held in selectedItem.
 */
public class MagicFaceAdapter extends MyListViewAdapter implements View.OnClickListener{

    private MagicFaceListener listener;
    private List<MagicIconItem> items = new ArrayList<>();
    private Context context3;
    private MagicIconItem selectedItem;

    public MagicFaceAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.context3 = context;
    }

    public void updateItems(List<MagicIconItem> updateItems) {
        if (updateItems != null) {
            items.clear();
            for (MagicIconItem magicIconItem : updateItems) {
                // Keeps the selected instance for a matching id. A null list changes nothing.
                if (selectedItem != null && magicIconItem.getId().equals(selectedItem.getId())) {
                    items.add(selectedItem);
                } else {
                    items.add(magicIconItem);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void setSelectedItem(MagicIconItem magicIconItem) {
        selectedItem = magicIconItem;
    }

    public void setListener(MagicFaceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The tag is set in bindItem. Views without a tag are ignored.
        MagicIconItem effectItem = (MagicIconItem) view.getTag();
        if (effectItem != null) {
            // Tapping the selected item again does nothing: no listener call and no redraw.
            if (selectedItem != null && selectedItem.getId().equals(effectItem.getId())) {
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
        MagicIconItem item = items.get(position);
        SogameDraweeView imageView = (SogameDraweeView) holder.findView(R.id.icon_iv);
        BaseImageView downloadIcon = (BaseImageView)holder.findView(R.id.download_icon);

        // The download icon shows while a download is marked as started, and never on the -1 row.
        if (item.isSelected() && !item.getId().equals("-1")) {
            downloadIcon.setVisibility(View.VISIBLE);
        } else {
            downloadIcon.setVisibility(View.GONE);
        }
        // With nothing selected, the -1 row is highlighted.
        if (selectedItem != null && selectedItem.getId().equals(item.getId())) {
            holder.itemView.setSelected(true);
        } else if (selectedItem == null && item.getId().equals("-1")) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
        if ("-1".equals(item.getId())) {
            imageView.setImageResource(R.drawable.post_icon_fliter_cancel);
        } else {
            imageView.setImageURI(Uri.parse(item.getIcon()));
        }

        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(this);

        RelativeLayout relativeLayout = holder.findViewAs(R.id.content, RelativeLayout.class);
        relativeLayout.getChildAt(relativeLayout.getChildCount() - 1);
        // A negative value hides the ring. Zero or more shows it at that value.
        int progress = MagicEmojiManager.getInstance().getDownloadState(item.getResourceFileName());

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
     * Matches on resource file name through indexOfId. An unknown name is ignored.
     */
    public void refreshItem(String resName) {
        int index = indexOfId(resName);
        if (index > -1) {
            notifyItemChanged(index, "");
        }
    }

    public void markDownloadFinished(String resName) {
        int index = indexOfId(resName);
        if (index > -1) {
            items.get(index).setSelected(false);
            notifyItemChanged(index, "");
            // When the finished resource belongs to the current choice, the listener hears it
            // again. The -1 entry is never matched.
            if (selectedItem != null && !selectedItem.getId().equals("-1")) {
                if (selectedItem.getResourceFileName().equals(resName)) {
                    if (listener != null) {
                        listener.onItemSelected(selectedItem);
                    }
                }
            }
        }
    }

    /**
     * Sets the flag that bindItem reads to show the download icon.
     */
    public void markDownloadStarted(String resName) {
        int index = indexOfId(resName);
        if (index > -1) {
            items.get(index).setSelected(true);
            notifyItemChanged(index, "");
        }
    }

    /**
     * Compares resource file names, skips -1 entries, returns the first match, and returns -1 when
     * nothing matches.
     */
    private int indexOfId(String id) {
        if (items != null) {
            for(int i = 0; i < items.size(); i++){
                if(!items.get(i).getId().equals("-1") && items.get(i).getResourceFileName().equals(id)){
                    return i;
                }
            }
        }
        return -1;
    }

    public interface MagicFaceListener {
        void onItemSelected(MagicIconItem item);
    }
}
