/*
 * Wraps a subclass's data rows for a linear RecyclerView, with an optional header at position 0
 * and an optional footer at the last position. When no data, header or footer exist and an empty
 * view is set, it shows one empty-state row. Counts and view types are recomputed on each call
 * from the three stored views and getDataCount. Any change to them needs a notify, which the
 * setters and removers issue through safeNotifyDataSetChanged; that call is deferred while the
 * RecyclerView computes layout. No padding items are inserted here.
 */
package com.kwai.chat.components.commonview.myswiperefresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;

/**
 * RecyclerView适配器，实现：
 * <ol>
 * <li>添加页头和页尾，空页面显示</li>
 * </ol>
 */
public abstract class MyListViewAdapter extends RecyclerView.Adapter {
    /**
     * A subclass's getItemType must return values other than these three, because
     * onCreateViewHolder, onBindViewHolder and onViewRecycled route holders by these numbers.
     */
    public static final int ITEM_TYPE_EMPTY = 2405;

    public static final int ITEM_TYPE_HEADER = 2403;

    public static final int ITEM_TYPE_FOOTER = 2404;

    public Context context;

    /**
     * This field may be null; the safeNotify methods read it on every call, so setRecyclerView
     * also affects notifications that were already posted.
     */
    public RecyclerView recyclerView;

    private View headerView;

    private View footerView;

    private View emptyView;

    public MyListViewAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**
     * The empty, header and footer rows are made and bound here, so that an adapter of the older
     * form, which makes and binds its data rows under createItemViewHolder and bindItem, gets only
     * those.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The switch uses the holder's recorded view type rather than the position, and the
        // default branch covers every data type.
        switch (holder.getItemViewType()) {
            case ITEM_TYPE_EMPTY:
                bindEmptyView((BaseRecyclerViewHolder) holder);
                break;
            case ITEM_TYPE_HEADER:
                bindHeaderView((BaseRecyclerViewHolder) holder);
                break;
            case ITEM_TYPE_FOOTER:
                bindFooterView((BaseRecyclerViewHolder) holder);
                break;
            default:
                bindItem((BaseRecyclerViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_TYPE_EMPTY:
                return new BaseRecyclerViewHolder(emptyView);
            case ITEM_TYPE_HEADER:
                return new BaseRecyclerViewHolder(headerView);
            case ITEM_TYPE_FOOTER:
                return new BaseRecyclerViewHolder(footerView);
            default:
                // Special types are handled above, so createItemViewHolder's own special cases
                // matter only when it is called directly.
                return createItemViewHolder(parent, viewType);
        }
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Always refreshes, even for the same view or for null; the remove methods refresh only when a
     * view was present.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        safeNotifyDataSetChanged();
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        safeNotifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        safeNotifyDataSetChanged();
    }

    public void removeHeaderView() {
        if (headerView != null) {
            headerView = null;
            safeNotifyDataSetChanged();
        }
    }

    public void removeFooterView() {
        if (footerView != null) {
            footerView = null;
            safeNotifyDataSetChanged();
        }
    }

    public void addDefaultFooterView() {
        // Inflating with no parent drops the layout root's params, so full-width, wrap-content
        // params are set by hand before the view is stored as the footer.
        View footView = LayoutInflater.from(context).inflate(
                com.kwai.chat.components.commonview.R.layout.recycler_foot_view,null );
        footView.setLayoutParams( new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setFooterView(footView);
    }

    public boolean hasHeaderView() {
        return headerView != null;
    }

    public boolean hasFooterView() {
        return footerView != null;
    }

    public boolean hasEmptyView() {
        return emptyView != null;
    }

    // The subclass fills the views under these names or the other names each hands on to.

    public void bindHeaderView(BaseRecyclerViewHolder holder) {
    }

    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        return onCreateDataViewHolder(parent, viewType);
    }

    public BaseRecyclerViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // The default returns null, so a subclass that shows data must override this or
        // createDataViewHolder, because RecyclerView needs a non-null holder.
        return null;
    }

    public void bindFooterView(BaseRecyclerViewHolder holder) {
    }

    public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
        onBindDataViewHolder(holder, position);
    }

    public void onBindDataViewHolder(BaseRecyclerViewHolder holder, int position) {
    }

    public void bindEmptyView(BaseRecyclerViewHolder holder) {
    }

    public void prepareDataItem(BaseRecyclerViewHolder holder) {
        prepareItem(holder);
    }

    public void prepareItem(BaseRecyclerViewHolder holder) {
    }

    public int getDataItemViewType(int position) {
        return getItemType(position);
    }

    public int getItemType(int position) {
        return 0;
    }

    /** A view of a data item goes back to the pool. */
    public void onDataViewRecycled(BaseRecyclerViewHolder holder) {
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        int type = holder.getItemViewType();
        // Header, footer and empty holders are filtered out by view type, so only data holders
        // reach onDataViewRecycled.
        if (holder instanceof BaseRecyclerViewHolder && type != ITEM_TYPE_HEADER && type != ITEM_TYPE_FOOTER
                && type != ITEM_TYPE_EMPTY) {
            onDataViewRecycled((BaseRecyclerViewHolder) holder);
        }
    }

    /** The number of data items; a subclass gives it here or under getDataItemCount. */
    public int getDataCount() {
        return getDataItemCount();
    }

    public int getDataItemCount() {
        return 0;
    }

    public BaseRecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_TYPE_EMPTY:
                return new BaseRecyclerViewHolder(emptyView);
            case ITEM_TYPE_HEADER:
                return new BaseRecyclerViewHolder(headerView);
            case ITEM_TYPE_FOOTER:
                return new BaseRecyclerViewHolder(footerView);
        }
        return createDataViewHolder(parent, viewType);
    }

    public void bindItem(BaseRecyclerViewHolder holder, int position) {
        // Checked in the same order as getItemViewType. onBindViewHolder passes only data types
        // here, so the first three branches fire only when bindItem is called directly.
        if (hasEmptyView() && computeItemCount() == 0 && position == 0) {
            bindEmptyView(holder);
        } else if (hasHeaderView() && position == 0) {
            bindHeaderView(holder);
        } else if (hasFooterView() && getItemCount() - 1 == position) {
            bindFooterView(holder);
        } else {
            int dataIndex = toDataPosition(position);
            // prepareDataItem always runs on the holder just before bindDataItem.
            prepareDataItem(holder);
            bindDataItem(holder, dataIndex);
        }
    }

    private int computeItemCount() {
        return getDataCount() + (hasHeaderView() ? 1 : 0) + (hasFooterView() ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        int count = computeItemCount();
        // Example: with no data, header or footer but an empty view, the count is 1. With only a
        // footer the count is also 1, but that row is the footer, not the empty view.
        if (count == 0 && hasEmptyView()) {
            count = 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // In the empty state every position maps to ITEM_TYPE_EMPTY, and only position 0 exists.
        if (hasEmptyView() && computeItemCount() == 0) {
            return ITEM_TYPE_EMPTY;
        } else if (hasHeaderView() && position == 0) {
            return ITEM_TYPE_HEADER;
        } else if (hasFooterView() && getItemCount() - 1 == position) {
            return ITEM_TYPE_FOOTER;
        } else {
            return getDataItemViewType(toDataPosition(position));
        }
    }

    /**
     * Example: with a header, adapter position 3 maps to data index 2. There is no bounds check,
     * so header or footer positions give indices outside the data.
     */
    public int toDataPosition(int position) {
        int dataPosition = position;
        if (hasHeaderView()) {
            dataPosition = position - 1;
        }
        return dataPosition;
    }

    /**
     * The inverse of toDataPosition: with a header, data index 2 maps to adapter position 3. Use
     * it to build the positions that the refresh methods expect.
     */
    public int toAdapterPosition(int position) {
        int adapterPosition = position;
        if (hasHeaderView()) {
            adapterPosition = position + 1;
        }
        return adapterPosition;
    }

    // 布局计算中不能直接刷新，延迟后重试
    public void safeNotifyDataSetChanged() {
        RecyclerView recyclerView = this.recyclerView;
        // RecyclerView throws IllegalStateException if notified while computing layout, so in that
        // case the notify is posted instead. The runnable re-enters this method, so it re-posts
        // every 5 ms until layout ends; a null recyclerView notifies at once.
        if (recyclerView == null || !recyclerView.isComputingLayout()) {
            notifyDataSetChanged();
        } else {
            recyclerView.postDelayed(new ListRefreshRunnable(this), 5);
        }
    }

    public void safeNotifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null || !recyclerView.isComputingLayout()) {
            // Uses the same defer-and-recheck path as safeNotifyDataSetChanged, passing start,
            // count and payload through unchanged.
            notifyItemRangeChanged(positionStart, itemCount, payload);
        } else {
            recyclerView.postDelayed(new ListRangeChangeRunnable(this,
                    positionStart, itemCount, payload), 5);
        }
    }

    /**
     * Takes adapter positions, not data indices; convert a data index with toAdapterPosition
     * first.
     */
    public void refreshItemRange(int positionStart, int itemCount) {
        safeNotifyItemRangeChanged(positionStart, itemCount, null);
    }

    public void refreshItem(int position) {
        safeNotifyItemRangeChanged(position, 1, null);
    }

    public void refreshItemWithPayload(int position, Object payload) {
        safeNotifyItemRangeChanged(position, 1, payload);
    }
}
