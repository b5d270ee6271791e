/*
 * Shows the categories of the surprise group as cells, each represented by the first item of its
 * category: a completed item shows its image, any other its lock image, with the item name as
 * text. Bound cells store their category as the view tag, and a shared click handler passes that
 * category, not the item, to the registered OnCategoryClickListener. setCategories replaces the
 * whole list.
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
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.glory.data.GloryCategoryData;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.kwai.sogame.subbus.glory.enums.GloryItemStatusEnum;

import java.util.ArrayList;
import java.util.List;

public class GloryHallSupriseAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private List<GloryCategoryData> categories;
    private Context context;
    private OnCategoryClickListener listener;

    public void setListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clicks on cells without a category tag, or while no listener is set, do nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag instanceof GloryCategoryData) {
                GloryCategoryData category = (GloryCategoryData) tag;
                if (listener != null) {
                    listener.onCategoryClick(category);
                }
            }
        }
    };

    public GloryHallSupriseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        categories = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createSupriseViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindSupriseViewHolder((BaseRecyclerViewHolder) holder, position);
    }

    @NonNull
    public BaseRecyclerViewHolder createSupriseViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_myglory, parent, false);
        itemView.setOnClickListener(clickListener);

        return new BaseRecyclerViewHolder(itemView);
    }

    /**
     * Out-of-range positions and null categories leave the recycled cell untouched.
     */
    public void bindSupriseViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        if (position < categories.size()) {
            GloryCategoryData category = categories.get(position);
            if (null != category) {
                holder.itemView.setTag(category);
                // Cleared before filling so a recycled cell shows an empty image and name, rather
                // than the previous category's, when this category has no items or a null first
                // item.
                holder.obtainView(R.id.img_item_myglory, SogameDraweeView.class).setImageDrawable(null);
                holder.obtainView(R.id.txt_item_myglory, BaseTextView.class).setText("");
                if (category.getItems() != null && category.getItems().size() > 0) {
                    // Only the first item stands for the category; any later items are not shown.
                    GloryItemData item = category.getItems().get(0);
                    if (item != null) {
                        if (GloryItemStatusEnum.isCompleted(item.getStatus())) {
                            holder.obtainView(R.id.img_item_myglory, SogameDraweeView.class).setImageURI(item.getImage());
                        } else {
                            holder.obtainView(R.id.img_item_myglory, SogameDraweeView.class).setImageURI(item.getLockImage());
                        }
                        holder.obtainView(R.id.txt_item_myglory, BaseTextView.class).setText(item.getName());
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Copies the given categories into the adapter's own list; null empties it before the full
     * refresh.
     */
    public void setCategories(List<GloryCategoryData> categories) {
        this.categories.clear();
        if (categories != null) {
            this.categories.addAll(categories);
        }
        notifyDataSetChanged();
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(GloryCategoryData category);
    }
}
