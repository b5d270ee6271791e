/*
 * Builds the glory-hall list: a title row, the achievement categories, then a second title row and
 * the medals, when there are any. Positions are laid out as [title, categories..., title,
 * medals...]. getDataItemViewType marks the two title positions as type 1, and
 * onCreateDataViewHolder stores that type as the holder index that onBindDataViewHolder switches
 * on. Each data row is tagged with its category or medal so that one shared click listener can
 * route taps to OnGloryItemClickListener. emptyState chooses between a loading view and an empty
 * message when there are no rows.
 */
package com.kwai.sogame.subbus.glory.adapter;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.base.GlobalData;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DensityUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.glory.data.GloryCategoryData;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.kwai.sogame.subbus.glory.data.GloryMedalData;
import com.kwai.sogame.subbus.glory.enums.GloryItemStatusEnum;
import com.kwai.sogame.subbus.glory.enums.GloryMedalItemStatusEnum;

import java.util.ArrayList;
import java.util.List;

public class NewGloryAdapter extends MyListViewAdapter {

    /**
     * Converted from dp once, when the class loads, using the application context.
     */
    private static final int itemTopMargin = DensityUtils.dip2px(GlobalData.getAppContext(), 16.0F);
    private static final int itemSideMargin = DensityUtils.dip2px(GlobalData.getAppContext(), 18.0F);
    OnGloryItemClickListener listener;

    public interface OnGloryItemClickListener {
        void onMedalClicked(GloryMedalData medal);
        void onCategoryClicked(GloryCategoryData categoryData);
    }

    private LayoutInflater inflater;
    private List<GloryCategoryData> categories;
    private List<GloryMedalData> medals;
    /**
     * 0 shows the loading spinner in the empty view, and any other value shows the empty text; it
     * is set through setState.
     */
    private volatile int emptyState = 0;

    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View view) {
            // The tag set during binding decides the callback; untagged rows and clicks with no
            // listener do nothing.
            if (view.getTag() instanceof GloryCategoryData) {
                GloryCategoryData data = (GloryCategoryData) view.getTag();
                if (listener != null) {
                    listener.onCategoryClicked(data);
                }
            } else if (view.getTag() instanceof GloryMedalData) {
                GloryMedalData data = (GloryMedalData) view.getTag();
                if (listener != null) {
                    listener.onMedalClicked(data);
                }
            }
        }
    };

    public NewGloryAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);

        inflater = LayoutInflater.from(context);
        categories = new ArrayList<>();
        medals = new ArrayList<>();
    }

    /**
     * Both lists are copied into the adapter's own lists, and a null list counts as empty.
     */
    public void setData(List<GloryCategoryData> categories, List<GloryMedalData> medals) {
        //adapter 这里内存clear一下
        this.categories.clear();
        if (categories != null) {
            this.categories.addAll(categories);
        }
        // adapter 这里内存clear一下
        this.medals.clear();
        if (medals != null) {
            this.medals.addAll(medals);
        }
        notifyDataSetChanged();
    }


    public void setState(int state) {
        emptyState = state;
        notifyDataSetChanged();
    }
    @UiThread
    public void updateMedalStatus(String medalId, boolean isUsed) {
        for (GloryMedalData data : medals) {
            if (data != null) {
                if (isUsed && TextUtils.equals(medalId, data.getId())) {
                    data.setStatus(2);
                } else {
                    data.setStatus(1);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {
        GlobalEmptyView emptyView = (GlobalEmptyView) holder.itemView;
        if (emptyState == 0) {
            emptyView.showLoading();
        } else {
            emptyView.showText(context.getString(R.string.glory_hall_empty));
        }
    }

    @Override
    public BaseRecyclerViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder viewHolder;
        // Any type other than 2 gets a title view with index 1, and binding later relies on that
        // index.
        if (viewType != 2) {
            View titleView = inflater.inflate(R.layout.item_myglory_tag, parent, false);
            titleView.setPadding(0, 0, 0, 0);
            BaseTextView tv = (BaseTextView) titleView;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 14.0F));
            viewHolder = new BaseRecyclerViewHolder(titleView);
            viewHolder.setIndex(1);
        } else {
            View itemView = inflater.inflate(R.layout.item_myglory, parent, false);
            itemView.setOnClickListener(itemClickListener);
            // Margins are set on the inflated params; parent is passed to inflate, so
            // RecyclerView.LayoutParams are there to cast.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            params.topMargin = itemTopMargin;
            params.leftMargin = itemSideMargin;
            params.rightMargin = itemSideMargin;
            itemView.setLayoutParams(params);
            viewHolder = new BaseRecyclerViewHolder(itemView);
            viewHolder.setIndex(2);
        }
        return viewHolder;
    }

    @Override
    public void onBindDataViewHolder(BaseRecyclerViewHolder holder, int position) {
        switch (holder.getIndex()) {
            case 1:
                // Only position 0 gets the achievement title; the other type-1 position gets the
                // medal title.
                if (position == 0) {
                    ((BaseTextView) holder.itemView).setText(R.string.my_glory_series_achievement);
                }else {
                    ((BaseTextView) holder.itemView).setText(R.string.my_glory_series_medal);
                }
                break;
            case 2:
                // Categories fill positions 1..categories.size(), shifted by one for the leading
                // title.
                if (position > 0 && position <= categories.size()) {
                    final GloryCategoryData dt = categories.get(position - 1);
                    holder.itemView.setTag(dt);
                    holder.getView(R.id.txt_item_myglory_usemedaltag).setVisibility(View.GONE);
                    // Hidden categories show their first item, with its full image only once the
                    // item is completed and its lock image before that.
                    if (dt.isHide()) {
                        if (dt.getItems() != null && dt.getItems().size() > 0) {
                            final GloryItemData data = dt.getItems().get(0);
                            if (data != null) {
                                if (GloryItemStatusEnum.isCompleted(data.getStatus())) {
                                    holder.obtainView(R.id.img_item_myglory, SogameDraweeView.class).setImageURI(data.getImage());
                                } else {
                                    holder.obtainView(R.id.img_item_myglory, SogameDraweeView.class).setImageURI(data.getLockImage());
                                }
                                holder.obtainView(R.id.txt_item_myglory, BaseTextView.class).setText(data.getName());
                            }
                        }
                    } else {
                        // Visible categories prefer the user's own achievement image and fall back
                        // to the category image.
                        if (!TextUtils.isEmpty(dt.getMyAchievementImage())) {
                            holder.obtainView(R.id.img_item_myglory, SogameDraweeView.class).setImageURI(dt.getMyAchievementImage());
                        } else {
                            holder.obtainView(R.id.img_item_myglory, SogameDraweeView.class).setImageURI(dt.getImage());
                        }
                        holder.obtainView(R.id.txt_item_myglory, BaseTextView.class).setText(dt.getName());
                    }
                } else {
                    // The medal index skips the category title, the categories and the medal
                    // title; with 3 categories, position 5 gives 5 - 3 - 2 = 0.
                    int pos = position - categories.size() - 2;
                    if (pos >= 0 && pos < medals.size()) {
                        final GloryMedalData medal = medals.get(pos);
                        holder.itemView.setTag(medal);
                        holder.getView(R.id.txt_item_myglory_usemedaltag).setVisibility(
                                GloryMedalItemStatusEnum.isMedalCompleted(medal.getStatus())
                                        ? View.VISIBLE : View.GONE);
                        holder.obtainView(R.id.img_item_myglory, SogameDraweeView.class).setImageURI(medal.getImage());
                        holder.obtainView(R.id.txt_item_myglory, BaseTextView.class).setText(medal.getName());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {

    }

    public void bindLoadMoreView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public int getDataItemViewType(int position) {
        int type = 0;
        if (isCategoryPosition(position)) {
            type = 1;
        } else {
            type = 2;
        }
        return type;
    }

    @Override
    public int getDataCount() {
        // The medal header is counted only when there are medals; the category header whenever there are any rows.
        return (categories.isEmpty() && medals.isEmpty() ? 0 : 1) + categories.size() + (medals.isEmpty() ? 0 : 1) + medals.size();
    }

    public int getSpanCount() {
        // Always reports 3, whatever the data.
        return 3;
    }

    public boolean isCategoryPosition(int position) {
        // Title positions are 0 and the one right after the last category; with 3 categories these
        // are 0 and 4.
        return position == 0 || position == categories.size() + 1;
    }

    public void setListener(OnGloryItemClickListener listener) {
        this.listener = listener;
    }
}
