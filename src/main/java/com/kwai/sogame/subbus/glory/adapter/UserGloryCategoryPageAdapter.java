/*
 * Shows a user's glory categories in a three-column grid and swaps in a shared empty view when
 * there are no categories. The caller drives the states: showLoading while a request runs,
 * setCategories when data arrives, and showLoadError on failure. The loadFailed flag links these
 * calls to bindEmptyView, which picks between the empty message and the error text. Each category
 * cell is bound with its GloryCategoryData and the same CategoryActionListener. The empty view's
 * retry action calls that listener's onRetry.
 */
package com.kwai.sogame.subbus.glory.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.app.AppContextHolder;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.glory.data.GloryCategoryData;
import com.kwai.sogame.subbus.glory.view.UserGloryCategoryItemView;

import java.util.ArrayList;
import java.util.List;

public class UserGloryCategoryPageAdapter extends MyListViewAdapter {

    private final int smallSpacing = DisplayUtils.dpToPx(AppContextHolder.getAppContext(), 11.0f);
    private final int largeSpacing = DisplayUtils.dpToPx(AppContextHolder.getAppContext(), 40.0f);

    /**
     * This is the only view type the data rows use. onCreateDataViewHolder stores it as the holder
     * index.
     */
    private static final int TYPE_ITEM = 1001;

    private LayoutInflater inflater;
    private GlobalEmptyView emptyView;
    /**
     * Read by bindEmptyView to pick its text. showLoadError sets it, and setCategories and
     * showLoading clear it, so empty data that arrives after a failure shows the empty message
     * instead of the error.
     */
    private boolean loadFailed = false;
    /**
     * This list is never reassigned. setCategories copies elements into it, so later structural
     * changes to the caller's list do not reach the adapter.
     */
    private List<GloryCategoryData> categories = new ArrayList<>();

    CategoryActionListener listener;

    public UserGloryCategoryPageAdapter(RecyclerView recyclerView, CategoryActionListener listener) {
        super(recyclerView.getContext(), recyclerView);
        this.listener = listener;

        // Three columns. The span lookup gives every category one span, so each category fills exactly
        // one column; with no data the empty view takes the full row.
        GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 3);
        // The adapter installs its own grid on the RecyclerView it is given. Replacing the layout
        // manager afterwards would drop the span lookup below.
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (getDataItemCount() == 0) {
                    return 3;
                }
                return 1;
            }
        });

        inflater = LayoutInflater.from(recyclerView.getContext());

        initEmptyView();
    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public int getDataItemCount() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public int getDataItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {
        // Runs each time the empty view is bound, so the text follows the current flag. A rebind
        // after showLoadError keeps the error text rather than the empty message.
        if (!loadFailed) {
            emptyView.showTextWithActionAndIcon(context.getResources().getString(R.string.glory_hall_empty),
                    context.getResources().getString(R.string.refresh),
                    R.drawable.profile_feed_default);
        } else {
            emptyView.showTextWithAction(context.getResources().getString(R.string.glory_load_failed),
                    context.getResources().getString(R.string.refresh));
        }
    }

    @Override
    public BaseRecyclerViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int type) {
        BaseRecyclerViewHolder holder;
        // The cast in onBindDataViewHolder requires this layout's root view to be a
        // UserGloryCategoryItemView.
        holder = new BaseRecyclerViewHolder(inflater.inflate(R.layout.item_view_user_glory_category, viewGroup, false));
        holder.setIndex(TYPE_ITEM);
        return holder;
    }

    @Override
    public void onBindDataViewHolder(BaseRecyclerViewHolder holder, int position) {
        holder.getIndex();
        ((UserGloryCategoryItemView) holder.itemView).bind(categories.get(position), listener);
    }

    public void onBindLoadMoreViewHolder(BaseRecyclerViewHolder holder) {

    }

    /**
     * A null argument leaves the list empty, which brings up the empty view with the non-failure
     * message.
     */
    public void setCategories(List<GloryCategoryData> categories) {
        loadFailed = false;
        this.categories.clear();
        if (categories != null) {
            this.categories.addAll(categories);
        }
        notifyDataSetChanged();
    }

    private void initEmptyView() {
        emptyView = new GlobalEmptyView(context);
        emptyView.setOnClickListener(null);
        emptyView.setActionClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The constructor accepts a null listener, and in that case the retry button does
                // nothing.
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });

        setEmptyView(emptyView);
    }

    /**
     * Shows the loading state in the empty view while the categories are requested.
     */
    public void showLoading() {
        loadFailed = false;
        emptyView.showLoading();
    }

    public void showLoadError() {
        // The text is set directly rather than waiting for a rebind, and the flag keeps
        // bindEmptyView from later replacing it with the empty message.
        loadFailed = true;
        emptyView.showTextWithAction(context.getResources().getString(R.string.glory_load_failed),
                    context.getResources().getString(R.string.refresh));
    }

    public interface CategoryActionListener {
        void onCategoryClick(GloryCategoryData category);

        void onRetry();
    }

}
