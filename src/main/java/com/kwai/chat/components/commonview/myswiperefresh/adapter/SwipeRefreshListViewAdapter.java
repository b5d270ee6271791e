/*
 * Base adapter for a vertical list made of an optional header, the subclass's data rows and an
 * optional footer, or a single empty row when none of these exist. Header, footer and empty views
 * are held directly and wrapped in holders by createHolder, while data rows are created, typed and
 * bound by the subclass with indexes that skip the header. getItemViewType and bindHolder test a
 * position in the same order, empty, header, footer, then data, so the two stay in step.
 */
package com.kwai.chat.components.commonview.myswiperefresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.kwai.chat.components.commonview.CommonViewLayouts;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;

public abstract class SwipeRefreshListViewAdapter extends RecyclerView.Adapter {

    protected Context context;
    protected MySwipeRefreshListView listView;
    private View headerView;
    private View footerView;
    private View emptyView;

    public SwipeRefreshListViewAdapter(Context context) {
        this.context = context;
    }

    public void setListView(MySwipeRefreshListView listView) {
        this.listView = listView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Setting or clearing a header or footer shifts every later position, so the whole list is
        // refreshed.
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    public void removeHeaderView() {
        // Only notifies when there was a header to remove.
        if (headerView != null) {
            headerView = null;
            notifyDataSetChanged();
        }
    }

    public void removeFooterView() {
        if (footerView != null) {
            footerView = null;
            notifyDataSetChanged();
        }
    }

    public void addDefaultFooter() {
        // Inflating with a null parent drops the root's XML layout params, so full-width,
        // wrap-height params are set by hand before the view becomes the footer.
        View footerView =
                LayoutInflater.from(context).inflate(CommonViewLayouts.COMMON_REFRESH_MORE_FOOTER_LAYOUT, null);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        footerView.setLayoutParams(params);
        // Replaces any earlier footer and refreshes the list.
        setFooterView(footerView);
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
        // 2405: empty, 2403: header, 2404: footer
        if (viewType == 2405) {
            return new BaseRecyclerViewHolder(emptyView);
        } else if (viewType == 2403) {
            return new BaseRecyclerViewHolder(headerView);
        } else if (viewType == 2404) {
            return new BaseRecyclerViewHolder(footerView);
        } else {
            // Other types go to the subclass: its holders must be BaseRecyclerViewHolder, since
            // onBindViewHolder casts every holder to that type, and its data types must not use
            // 2403 to 2405.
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
        // The empty row applies only at position 0 and only when header, data and footer are all
        // absent.
        if (hasEmpty() && getTotalCount() == 0 && position == 0) {
            onBindEmpty(holder);
        } else if (hasHeader() && position == 0) {
            onBindHeader(holder);
        } else if (hasFooter() && (getItemCount() - 1) == position) {
            onBindFooter(holder);
        } else {
            // With a header, row 1 is data index 0.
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
        count = count + getDataCount();
        if (hasHeader()) {
            ++count;
        }
        if (hasFooter()) {
            ++count;
        }
        // The empty row is not counted here; getItemCount adds it.
        return count;
    }

    @Override
    public int getItemCount() {
        int count = getTotalCount();
        if (count == 0 && hasEmpty()) {
            return 1;
        } else {
            return count;
        }
    }

    public abstract int getDataViewType(int dataPosition);

    @Override
    public int getItemViewType(int position) {
        if (hasEmpty() && getTotalCount() == 0) {
            // No position test is needed, because in that case there is exactly one row.
            return 2405;
        } else if (hasHeader() && position == 0) {
            return 2403;
        } else if (hasFooter() && (getItemCount() - 1) == position) {
            return 2404;
        } else {
            return getDataViewType(getDataPosition(position));
        }
    }

    /**
     * Only the header shifts indexes; the footer comes after all data, so nothing else is
     * subtracted.
     */
    public int getDataPosition(int position) {
        int newPosition = position;
        if (hasHeader()) {
            newPosition = newPosition - 1;
        }
        return newPosition;
    }

}
