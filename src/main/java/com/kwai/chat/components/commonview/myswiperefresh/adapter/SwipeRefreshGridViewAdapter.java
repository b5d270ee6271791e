/*
 * Base adapter that lays out a grid, two columns by default, as an optional header, the subclass's
 * data items, blank padding cells and an optional footer, or a single empty row when nothing else
 * exists. getItemViewType and bindHolder classify a position in the same order, empty, header,
 * footer, padding, then data, and data positions lose one for a header before they reach the
 * subclass. Padding cells exist only with a footer and fill the last data row, so the footer
 * starts on a fresh row.
 */
package com.kwai.chat.components.commonview.myswiperefresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshGridView;

public abstract class SwipeRefreshGridViewAdapter extends RecyclerView.Adapter {

    public Context context;
    protected MySwipeRefreshGridView gridView;
    private View headerView;
    private View footerView;
    private View emptyView;

    public SwipeRefreshGridViewAdapter(Context context) {
        this.context = context;
    }

    public void setGridView(MySwipeRefreshGridView gridView) {
        this.gridView = gridView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // A header or footer change moves every position after it, so the whole data set is
        // refreshed.
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    public void removeFooterView() {
        // Only notifies when a footer was actually removed.
        if (footerView != null) {
            footerView = null;
            notifyDataSetChanged();
        }
    }

    public boolean hasHeader() {
        if (headerView != null) {
            return true;
        } else {
            return false;
        }
    }

    public boolean hasFooter() {
        if (footerView != null) {
            return true;
        } else {
            return false;
        }
    }

    public boolean hasEmpty() {
        if (emptyView != null) {
            return true;
        } else {
            return false;
        }
    }

    public BaseRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        // 2406: empty, 2403: header, 2404: footer, 2405: padding cell
        if (viewType == 2406) {
            return new BaseRecyclerViewHolder(emptyView);
        } else if (viewType == 2403) {
            return new BaseRecyclerViewHolder(headerView);
        } else if (viewType == 2404) {
            return new BaseRecyclerViewHolder(footerView);
        } else if (viewType == 2405) {
            return new BaseRecyclerViewHolder(new View(context));
        } else {
            // Other types come from the subclass: it must return BaseRecyclerViewHolder, since
            // onBindViewHolder casts to it, and must not use 2403 to 2406 as data types.
            return createDataHolder(parent, viewType);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecyclerViewHolder) holder, position);
    }

    public abstract void onBindHeader(BaseRecyclerViewHolder holder);

    public abstract BaseRecyclerViewHolder createDataHolder(ViewGroup parent, int viewType);

    public abstract void onBindFooter(BaseRecyclerViewHolder holder);

    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        // Empty is tested first and only when there are no rows at all, so any header or footer
        // takes precedence over the empty view.
        if (hasEmpty() && getTotalCount() == 0 && position == 0) {
            onBindEmpty(holder);
        } else if (hasHeader() && position == 0) {
            onBindHeader(holder);
        } else if (hasFooter() && (getItemCount() - 1) == position) {
            onBindFooter(holder);
        } else if (isPaddingPosition(position)) {
            // padding cells stay blank
        } else {
            // Example with a header and 5 items: adapter position 3 becomes data index 2.
            int newPosition = getDataPosition(position);
            prepareDataHolder(holder);
            bindDataItem(holder, newPosition);
        }
    }

    public abstract void bindDataItem(BaseRecyclerViewHolder holder, int index);

    public abstract void onBindEmpty(BaseRecyclerViewHolder holder);

    public abstract void prepareDataHolder(BaseRecyclerViewHolder holder);

    public abstract int getDataCount();

    private int getTotalCount() {
        int count = 0;
        // Counts data, header, footer and padding; the empty row is added only by getItemCount.
        count = count + getDataCount();
        if (hasHeader()) {
            ++count;
        }
        if (hasFooter()) {
            ++count;
        }
        count = count + getPaddingCount();
        return count;
    }

    private int getPaddingCount() {
        if (hasFooter()) {
            int count = 0;
            int dataCount = getDataCount();
            int columnCount = getColumnCount();
            // Example: 5 items in 2 columns leave remain 1, so one padding cell; 4 items leave
            // none. A column count of 0 would throw ArithmeticException here once a footer is set.
            int remain = dataCount % columnCount;
            if (remain > 0) {
                count = columnCount - remain;
            }
            return count;
        } else {
            return 0;
        }
    }

    private boolean isPaddingPosition(int position) {
        int padCount = getPaddingCount();
        if (padCount > 0) {
            // Padding sits between the last item and the footer. Without a header, 5 items and a
            // footer give data 0 to 4, padding 5 and footer 6. With a header everything moves down
            // one, so padding is 6 and footer 7, hence > instead of >=.
            if (!hasHeader()) {
                return position >= getDataCount() && position < getItemCount() - 1;
            } else {
                return position > getDataCount() && position < getItemCount() - 1;
            }
        } else {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        int count = getTotalCount();
        // The empty row shows only when header, data, padding and footer are all absent.
        if (count == 0 && hasEmpty()) {
            return 1;
        } else {
            return count;
        }
    }


    public abstract int getDataViewType(int dataPosition);


    @Override
    public int getItemViewType(int position) {
        // No position test is needed, because in that case position 0 is the only row.
        if (hasEmpty() && getTotalCount() == 0) {
            return 2406;
        } else if (hasHeader() && position == 0) {
            return 2403;
        } else if (hasFooter() && (getItemCount() - 1) == position) {
            return 2404;
        } else if (isPaddingPosition(position)) {
            return 2405;
        } else {
            return getDataViewType(getDataPosition(position));
        }
    }

    /**
     * Subclasses override this to change the column count used for padding; it must be positive.
     */
    public int getColumnCount() {
        return 2;
    }

    /**
     * Converts an adapter position to a data index; it only adjusts for the header, so it is meant
     * for positions that hold data.
     */
    public int getDataPosition(int position) {
        int newPosition = position;
        if (hasHeader()) {
            newPosition = newPosition - 1;
        }
        return newPosition;
    }

    public boolean isHeaderPosition(int position) {
        if (hasHeader() && position == 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isFooterPosition(int position) {
        if (hasFooter() && (getItemCount() - 1) == position) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isEmptyPosition(int position) {
        if (hasEmpty() && position == 0) {
            return true;
        } else {
            return false;
        }
    }
}
