/*
 * Builds the outer glory-hall list from a list of tab groups, giving each category of series 1 and
 * series 2 its own row and folding the type-3 surprise group into one trailing row. getItemCount
 * walks the groups, records where each type (1, 2, 3) sits in the list and how many rows it
 * contributes, and bindCategoryItem maps a flat position back to a group and a category using
 * those same fields. Binding therefore depends on getItemCount having run since the last
 * setCategories, which RecyclerView does after notifyDataSetChanged. Each row is a
 * GloryHallCategoryView that is given its item type plus either one category or the surprise
 * group's categories.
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
import com.kwai.sogame.subbus.glory.data.GloryCategoryTabData;
import com.kwai.sogame.subbus.glory.view.GloryHallCategoryView;

import java.util.ArrayList;
import java.util.List;

public class GloryHallCategoryAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    //初始化数据
    private List<GloryCategoryTabData> categories;
    //第一级列表Size，第二列列表Size，主要区分系列1和系列2
    private int firstSeriesSize;
    private int secondSeriesSize;
    //是否有惊喜成就
    private boolean hasSurpriseItem;
    //第一个系列在Data容器中的位置
    private int firstSeriesIndex;
    //第二个系列在Data容器中的位置
    private int secondSeriesIndex;
    //第三个系列在Data容器中的位置
    private int surpriseIndex;
    private Context context;

    /**
     * Indexes start at 0, 1 and 2, which matches a list holding the three groups in type order
     * before any scan; getItemCount overwrites an index only for a type it finds.
     */
    public GloryHallCategoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        categories = new ArrayList<>();
        firstSeriesSize = 0;
        secondSeriesSize = 0;
        hasSurpriseItem = false;
        firstSeriesIndex = 0;
        secondSeriesIndex = 1;
        surpriseIndex = 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindCategoryItem((BaseRecyclerViewHolder) holder, position);
    }

    @NonNull
    public BaseRecyclerViewHolder createCategoryViewHolder(@NonNull ViewGroup parent, int viewType) {
        GloryHallCategoryView categoryView = (GloryHallCategoryView) inflater.inflate(R.layout.item_glory_hall_outer, parent, false);
        return new BaseRecyclerViewHolder(categoryView);
    }

    /**
     * Rows are all series-1 categories, then all series-2 categories, then one surprise row when
     * present. With 3 series-1 and 2 series-2 categories, positions 0-2 are series 1, position 4
     * is series-2 category 4 - 3 = 1, and position 5 is the surprise row.
     */
    public void bindCategoryItem(@NonNull BaseRecyclerViewHolder holder, int position) {
        if (holder.itemView instanceof GloryHallCategoryView) {
            GloryHallCategoryView categoryView = (GloryHallCategoryView) holder.itemView;
            //超出系列1和系列2总容量即属于系列3（惊喜成就）
            if (position >= firstSeriesSize + secondSeriesSize) {
                // The surprise row reuses the series header as its title and hides the icon, name
                // and description, which other rows turn back on because views are recycled.
                holder.obtainView(R.id.txt_item_gloryhall_series, BaseTextView.class).setText(R.string.glory_hall_series_surprise);
                holder.findView(R.id.txt_item_gloryhall_series).setVisibility(View.VISIBLE);
                holder.findView(R.id.img_item_gloryhall_category_icon).setVisibility(View.GONE);
                holder.findView(R.id.txt_item_gloryhall_category_name).setVisibility(View.GONE);
                holder.findView(R.id.txt_item_gloryhall_category_desc).setVisibility(View.GONE);
                categoryView.setItemType(3);
                categoryView.setSurpriseItems(categories.get(surpriseIndex).getCategories());
            } else {
                GloryCategoryData categoryData = null;
                // Hidden first so a recycled view from the surprise row or position 0 drops its
                // header; only position 0 shows it again.
                holder.findView(R.id.txt_item_gloryhall_series).setVisibility(View.GONE);
                //超出系列1数量，其他即属于系列2
                if (position >= firstSeriesSize) {
                    categoryData = categories.get(secondSeriesIndex).getCategories().get(position - firstSeriesSize);
                    categoryView.setItemType(2);
                } else {
                    categoryData = categories.get(firstSeriesIndex).getCategories().get(position);
                    categoryView.setItemType(1);
                    if (position == 0) {
                        holder.obtainView(R.id.txt_item_gloryhall_series, BaseTextView.class).setText(R.string.glory_hall_series);
                        holder.findView(R.id.txt_item_gloryhall_series).setVisibility(View.VISIBLE);
                    }
                }
                if (null != categoryData) {
                    holder.obtainView(R.id.img_item_gloryhall_category_icon, SogameDraweeView.class).setImageURI(categoryData.getImage());
                    holder.obtainView(R.id.txt_item_gloryhall_category_name, BaseTextView.class).setText(categoryData.getName());
                    holder.obtainView(R.id.txt_item_gloryhall_category_desc, BaseTextView.class).setText(categoryData.getTips());

                    // Set visible again because a recycled surprise row left these views gone.
                    holder.findView(R.id.img_item_gloryhall_category_icon).setVisibility(View.VISIBLE);
                    holder.findView(R.id.txt_item_gloryhall_category_name).setVisibility(View.VISIBLE);
                    holder.findView(R.id.txt_item_gloryhall_category_desc).setVisibility(View.VISIBLE);
                    categoryView.setCategory(categoryData);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts and the surprise flag reset on every call so groups dropped by setCategories stop
        // adding rows; indexes are not reset and keep their last values when a type is absent.
        // Null groups and other types add nothing.
        firstSeriesSize = 0;
        secondSeriesSize = 0;
        hasSurpriseItem = false;
        if (categories.size() > 0) {
            for (GloryCategoryTabData category : categories) {
                if (null != category) {
                    switch (category.getType()) {
                        case 1: {
                            firstSeriesIndex = categories.indexOf(category);
                            firstSeriesSize = category.getCategories() == null ? 0 : category.getCategories().size();
                            break;
                        }
                        case 2: {
                            secondSeriesIndex = categories.indexOf(category);
                            secondSeriesSize = category.getCategories() == null ? 0 : category.getCategories().size();
                            break;
                        }
                        case 3: {
                            surpriseIndex = categories.indexOf(category);
                            // The surprise group adds exactly one row when it has at least one
                            // category, however many it has.
                            hasSurpriseItem = category.getCategories() == null ? false : category.getCategories().size() > 0;
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }
        // For example 3 + 2 + 1 = 6 rows when both series and a non-empty surprise group are
        // present.
        return firstSeriesSize + secondSeriesSize + (hasSurpriseItem ? 1 : 0);
    }

    /**
     * Copies the given elements into the adapter's own list, and null just empties it; the full
     * refresh makes RecyclerView call getItemCount again, which recomputes the layout fields.
     */
    public void setCategories(List<GloryCategoryTabData> categories) {
        this.categories.clear();
        if (null != categories) {
            this.categories.addAll(categories);
        }
        notifyDataSetChanged();
    }
}
