/*
 * Wraps a subclass's data rows for a grid RecyclerView, laying out an optional header at position
 * 0, the data rows, blank padding views and an optional footer at the last position. When no
 * header, footer or data exist and an empty view is set, it shows a single empty-state row
 * instead. getItemCount, getItemViewType and bindItem recompute every position from the three
 * stored views and getDataCount on each call, so nothing is cached. After data changes a notify
 * must follow, and the setters and removers issue one through safeNotifyDataSetChanged.
 */
package com.kwai.chat.components.commonview.myswiperefresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;

/**
 * RecyclerView适配器，实现：
 * <ol>
 * <li>添加页头和页尾</li>
 * <li>空页面显示</li>
 * <li>在页尾前补齐空白项，使页尾另起一行</li>
 * </ol>
 */
public abstract class MyGridViewAdapter extends RecyclerView.Adapter {
    /**
     * A subclass's getItemType must return values other than these four, because
     * createItemViewHolder and onViewRecycled route holders by these numbers.
     */
    public static final int ITEM_TYPE_EMPTY = 2406;

    public static final int ITEM_TYPE_HEADER = 2403;

    public static final int ITEM_TYPE_FOOTER = 2404;

    public static final int ITEM_TYPE_PADDING = 2405;

    /**
     * getSpanCount returns this unless overridden, and getPaddingCount fills rows of
     * getSpanCount() items.
     */
    public static final int DEFAULT_SPAN_SIZE = 2;

    protected Context context;

    /**
     * The safeNotify methods read this on each call to detect layout in progress; when it is null
     * they notify at once.
     */
    protected RecyclerView recyclerView;

    private View headerView;

    private View footerView;

    private View emptyView;

    public MyGridViewAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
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

    /**
     * The default returns null, so a subclass that shows data must override this or
     * createDataViewHolder.
     */
    public BaseRecyclerViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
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
        // Header, footer, empty and padding holders are filtered out by view type, so only data
        // holders reach onDataViewRecycled.
        if (holder instanceof BaseRecyclerViewHolder && type != ITEM_TYPE_HEADER && type != ITEM_TYPE_FOOTER
                && type != ITEM_TYPE_EMPTY && type != ITEM_TYPE_PADDING) {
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
            // Padding rows get a fresh content-less View, and bindItem binds nothing for them.
            case ITEM_TYPE_PADDING:
                return new BaseRecyclerViewHolder(new View(context));
        }
        return createDataViewHolder(parent, viewType);
    }

    public void bindItem(BaseRecyclerViewHolder holder, int position) {
        // The branches follow getItemViewType in the same order; padding positions fall through
        // with no bind at all.
        if (hasEmptyView() && computeItemCount() == 0 && position == 0) {
            bindEmptyView(holder);
        } else if (hasHeaderView() && position == 0) {
            bindHeaderView(holder);
        } else if (hasFooterView() && getItemCount() - 1 == position) {
            bindFooterView(holder);
        } else if (!isPadding(position)) {
            int dataIndex = toDataPosition(position);
            // prepareDataItem always runs on the holder just before bindDataItem.
            prepareDataItem(holder);
            bindDataItem(holder, dataIndex);
        }
    }

    private int computeItemCount() {
        // The empty check can use this sum because getPaddingCount is 0 whenever getDataCount is 0
        // (0 % span is 0).
        return getDataCount() + (hasHeaderView() ? 1 : 0) + (hasFooterView() ? 1 : 0)
                + getPaddingCount();
    }

    private boolean isPadding(int position) {
        int count = getPaddingCount();
        if (count > 0) {
            if (hasHeaderView()) {
                // With a header, data sit at positions 1 to dataCount. Example: span 2, a header,
                // 5 items and a footer give 8 positions: 0 header, 1–5 data, 6 padding, 7 footer.
                return position > getDataCount() && position < getItemCount() - 1;
            } else {
                // Without a header, data sit at positions 0 to dataCount-1, so padding starts at
                // dataCount.
                return position >= getDataCount() && position < getItemCount() - 1;
            }
        }
        return false;
    }

    // 有页尾时，补齐最后一行的空位
    private int getPaddingCount() {
        if (hasFooterView()) {
            // Example: 5 items in 2 columns leave mod 1, so 1 blank completes the row; 4 items
            // leave mod 0 and need none. getSpanCount must be nonzero here, or the division throws
            // ArithmeticException.
            int mod = getDataCount() % getSpanCount();
            if (mod > 0) {
                return getSpanCount() - mod;
            }
        }
        return 0;
    }

    public int getSpanCount() {
        return DEFAULT_SPAN_SIZE;
    }

    @Override
    public int getItemCount() {
        int count = computeItemCount();
        // The empty row counts only when header, footer and data are all absent, and then it is
        // the single item.
        if (count == 0 && hasEmptyView()) {
            count = 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasEmptyView() && computeItemCount() == 0) {
            return ITEM_TYPE_EMPTY;
        } else if (hasHeaderView() && position == 0) {
            return ITEM_TYPE_HEADER;
        } else if (hasFooterView() && getItemCount() - 1 == position) {
            return ITEM_TYPE_FOOTER;
        } else if (isPadding(position)) {
            return ITEM_TYPE_PADDING;
        } else {
            return getDataItemViewType(toDataPosition(position));
        }
    }

    /**
     * Example: with a header, adapter position 3 maps to data index 2; without one it stays 3.
     * There is no bounds check on the result.
     */
    public int toDataPosition(int position) {
        int dataPosition = position;
        if (hasHeaderView()) {
            dataPosition = position - 1;
        }
        return dataPosition;
    }

    public boolean isHeaderPosition(int position) {
        return hasHeaderView() && position == 0;
    }

    public boolean isFooterPosition(int position) {
        return hasFooterView() && getItemCount() - 1 == position;
    }

    public boolean isEmptyPosition(int position) {
        return hasEmptyView() && computeItemCount() == 0 && position == 0;
    }

    // 布局计算中不能直接刷新，延迟后重试
    public void safeNotifyDataSetChanged() {
        RecyclerView recyclerView = this.recyclerView;
        // RecyclerView throws IllegalStateException if notified while computing layout, so in that
        // case the notify is posted instead. The runnable re-enters this method and checks again,
        // so it keeps re-posting every 5 ms until layout ends.
        if (recyclerView == null || !recyclerView.isComputingLayout()) {
            notifyDataSetChanged();
        } else {
            recyclerView.postDelayed(new GridRefreshRunnable(this), 5);
        }
    }

    public void safeNotifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null || !recyclerView.isComputingLayout()) {
            notifyItemRangeChanged(positionStart, itemCount, payload);
        } else {
            recyclerView.postDelayed(new GridRangeChangeRunnable(this,
                    positionStart, itemCount, payload), 5);
        }
    }

    public void refreshItem(int position) {
        // Takes an adapter position, which includes the header; with a header, data index i is at
        // position i+1.
        safeNotifyItemRangeChanged(position, 1, null);
    }

    public void refreshItemWithPayload(int position, Object payload) {
        safeNotifyItemRangeChanged(position, 1, payload);
    }
}
