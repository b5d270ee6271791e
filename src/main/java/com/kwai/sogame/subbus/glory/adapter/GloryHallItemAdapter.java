/*
 * Shows a flat list of glory items as image-and-name cells, using the unlocked image for completed
 * items and the lock image otherwise. Each bound cell carries its item as the view tag, and one
 * shared click handler reads that tag back and passes the item to the registered
 * OnItemClickListener. The list is replaced as a whole through setItems.
 */
package com.kwai.sogame.subbus.glory.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.kwai.sogame.subbus.glory.enums.GloryItemStatusEnum;

import java.util.ArrayList;
import java.util.List;

import com.kwai.chat.components.clogic.base.AppContext;

public class GloryHallItemAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private List<GloryItemData> items;
    private Context context;
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shared by every cell; clicks on a cell whose tag is not an item, such as one never bound,
     * are ignored, as are clicks while no listener is set.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag instanceof GloryItemData) {
                GloryItemData item = (GloryItemData) tag;
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        }
    };

    /**
     * 16dp converted to pixels once, when the class loads, using the application context rather
     * than the adapter's own.
     */
    private static final int itemMargin = DisplayUtils.dip2px(AppContext.getContext(), 16.0F);

    public GloryHallItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseRecyclerViewHolder) holder, position);
    }

    @NonNull
    public BaseRecyclerViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_glory_hall_inner, parent, false);
        // Inflating against the parent with attachToRoot false gives the view layout params
        // generated by the RecyclerView, which this cast relies on.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)itemView.getLayoutParams();
        layoutParams.leftMargin = itemMargin;
        layoutParams.rightMargin = itemMargin;
        itemView.setLayoutParams(layoutParams);
        itemView.setOnClickListener(clickListener);

        return new BaseRecyclerViewHolder(itemView);
    }

    public void bindItemViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        // Positions past the list and null entries leave the cell as it was, with its previous tag
        // and content.
        if (position < items.size()) {
            GloryItemData item = items.get(position);
            if (null != item) {
                holder.itemView.setTag(item);
                if (GloryItemStatusEnum.isCompleted(item.getStatus())) {
                    holder.obtainView(R.id.img_item_gloryhall_inner, SogameDraweeView.class).setImageURI(item.getImage());
                } else {
                    holder.obtainView(R.id.img_item_gloryhall_inner, SogameDraweeView.class).setImageURI(item.getLockImage());
                }
                holder.obtainView(R.id.txt_item_gloryhall_inner, BaseTextView.class).setText(item.getName());
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Copies the given items into the adapter's own list; null empties it, and the full refresh
     * rebinds every cell.
     */
    public void setItems(List<GloryItemData> items) {
        this.items.clear();
        if (null != items) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }


    public interface OnItemClickListener {
        void onItemClick(GloryItemData item);
    }
}
