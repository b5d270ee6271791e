/*
 * Feeds a RecyclerView list of FilterItem entries. Each row shows a thumbnail loaded from a local
 * file path that FilterManager resolves, plus the filter's name, and one row can be marked as
 * selected. The selection lives in selectedFilter and is matched by lookup id, not by object
 * identity, so rows highlight correctly whether the host sets it before or after updateFilters. A
 * tap stores the tapped item, reports it through FilterListener and redraws every row. Lookup id
 * -1 marks the no-filter entry, which counts as selected while nothing else is, and the empty view
 * built by getTotalItemCount is what showRetry later toggles.
 */
package com.kwai.sogame.combus.videoprocess.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.kwai.sogame.combus.videoprocess.model.FilterItem;
import com.kwai.sogame.combus.videoprocess.manager.FilterManager;

public class FilterAdapter extends MyListViewAdapter{

    private List<FilterItem> filters = new ArrayList<>();
    private Context context2;
    private FilterItem selectedFilter;
    private FilterListener listener;
    private View footerView2;
    public FilterAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.context2 = context;
    }

    /**
     * A null list is ignored and the current rows stay in place. Otherwise the rows are rebuilt in
     * the given order, and any entry with the same lookup id as the held selection is replaced by
     * the selectedFilter object itself.
     */
    public void updateFilters(List<FilterItem> effectItems) {
        if (effectItems != null) {
            filters.clear();
            for (FilterItem effectItem : effectItems) {
                if (selectedFilter != null && effectItem.getLookupId() == selectedFilter.getLookupId()) {
                    filters.add(selectedFilter);
                } else {
                    filters.add(effectItem);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Only stores the reference and triggers no redraw, so the highlight appears at the next
     * updateFilters or data change.
     */
    public void setSelectedFilter(FilterItem effectItem) {
        this.selectedFilter = effectItem;
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    // Inflates the loading/retry view once and installs it as the empty view.
    public void getTotalItemCount() {
        if (footerView2 == null) {
            footerView2 = LayoutInflater.from(context2).inflate(R.layout.list_item_video_filter, null);
            RecyclerView.LayoutParams lps = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT
            );

            footerView2.setLayoutParams(lps);
            setEmptyView(footerView2);
        }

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
    public int getDataCount() {
        return filters.size();
    }

    @Override
    public BaseRecyclerViewHolder createItemViewHolder(ViewGroup viewGroup, int itemType) {
        View view = LayoutInflater.from(context2).inflate(R.layout.item_filter, viewGroup,false);
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(view);
        return holder;
    }

    @Override
    public void prepareItem(BaseRecyclerViewHolder hodler) {

    }

    @Override
    public void bindItem(BaseRecyclerViewHolder hodler, int position) {
        // Row views are recycled, so the branches below have to reset each indicator's visibility,
        // or a previous item's state would show through.
        final FilterItem item = filters.get(position);
        SogameDraweeView iconIv = (SogameDraweeView)hodler.findView(R.id.icon_iv);
        iconIv.setImageURI(Uri.fromFile(new File(FilterManager.getInstance().getFilePath(item.getThumbnailImageName()))));
        TextView textView = (TextView) hodler.findView(R.id.name_tv);

        textView.setText(item.getName());

        hodler.itemView.setTag(item);

        // Three cases are handled. The selected entry gets the selected ring and, for a real
        // filter, the slider icon inside it. With no selection, the -1 entry is shown selected by
        // default. Every other row hides both icons; for example, with selectedFilter null and
        // item id 3, the last branch runs.
        if (selectedFilter != null && selectedFilter.getLookupId() == item.getLookupId()) {
            hodler.findView(R.id.selected_icon).setVisibility(View.VISIBLE);
            hodler.findView(R.id.selected_icon).setSelected(true);
            if (item.getLookupId() != -1) {
                hodler.findView(R.id.inner_icon).setVisibility(View.VISIBLE);
                hodler.findViewAs(R.id.inner_icon, ImageView.class).setImageResource(R.drawable.post_icon_filter_slider);
            }
        } else if (selectedFilter == null && item.getLookupId() == -1){
            hodler.findView(R.id.selected_icon).setVisibility(View.VISIBLE);
            hodler.findView(R.id.selected_icon).setSelected(true);
        } else{
            hodler.findView(R.id.selected_icon).setVisibility(View.GONE);
            hodler.findView(R.id.inner_icon).setVisibility(View.GONE);
            hodler.findView(R.id.selected_icon).setSelected(false);
        }
        // Runs after the branches, so the -1 entry always shows the cancel icon in its inner slot,
        // whether selected or not.
        if (item.getLookupId() == -1) {
            hodler.findView(R.id.inner_icon).setVisibility(View.VISIBLE);
            hodler.findViewAs(R.id.inner_icon, ImageView.class).setImageResource(R.drawable.post_icon_fliter_cancel);
        }
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no check for the already selected filter, so tapping it again reports
                // it to the listener again and redraws all rows.
                selectedFilter = item;
                if (listener != null) {
                    listener.onFilterSelected(item);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Does nothing until getTotalItemCount has created the empty view. It swaps the spinner for
     * the retry text, and tapping the text asks the listener to retry and brings the spinner back,
     * so a later failure needs another showRetry call.
     */
    public void showRetry() {
        if (footerView2 != null) {
            footerView2.findViewById(R.id.retry_tv).setVisibility(View.VISIBLE);
            footerView2.findViewById(com.kwai.sogame.combus.R.id.loading_pb).setVisibility(View.GONE);
            footerView2.findViewById(R.id.retry_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onRetry();
                    }
                    footerView2.findViewById(R.id.retry_tv).setVisibility(View.GONE);
                    footerView2.findViewById(com.kwai.sogame.combus.R.id.loading_pb).setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Host callbacks: one for a tapped filter and one for a tap on the retry text.
     */
    public interface FilterListener {
        void onFilterSelected(FilterItem effectItem);

        void onRetry();
    }
}
