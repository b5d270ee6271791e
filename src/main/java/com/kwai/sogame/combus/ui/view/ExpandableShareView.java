/*
 * Shows share targets as a horizontal 60dp-high strip of icons and turns a tapped icon into a
 * numeric share code for an OnShareListener. The list is built once at construction from which of
 * two client packages are installed, falling back to all four targets when neither is; each target
 * carries an id string, a label and an icon. ShareAdapter binds the id as a view tag, and a click
 * sends it to onShareItemClick, which checks the matching package again before reporting. An
 * optional header view can sit at position 0, shifting every item by one.
 */
package com.kwai.sogame.combus.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.ShareItem;
import com.kwai.sogame.combus.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpandableShareView extends RecyclerView {

    private OnShareListener listener;

    /**
     * Built once and reused, with the adapter's item count as it was at that first build.
     */
    AverageItemDecoration itemDecoration;

    ShareAdapter adapter;

    public ExpandableShareView(Context context) {
        super(context);
        initView();
    }

    public ExpandableShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ExpandableShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.MATCH_PARENT);

        layoutParams.height = DisplayUtils.dip2px(getContext(), 60);
        layoutParams.width = LayoutParams.MATCH_PARENT;
        setLayoutParams(layoutParams);

        List<ShareItem> items = buildShareItems();
        adapter = new ShareAdapter(getContext());
        adapter.setItems(items);
        // reverseLayout is false, so items run left to right in list order.
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                false));
        // The adapter is filled before this call, so adapter.getItemCount() is ready when
        // updateItemDecoration builds the decoration.
        updateItemDecoration();
        setAdapter(adapter);
    }

    private void updateItemDecoration() {
        if (getWidth() == 0) {
            // not laid out yet: add the decoration once the width is known
            getViewTreeObserver().addOnGlobalLayoutListener(
                    new ItemDecorationLayoutListener(this));
        } else {
            if (itemDecoration == null) {
                itemDecoration = new
                        AverageItemDecoration(1,
                        adapter.getItemCount(), DisplayUtils.dip2px(getContext(), 60));
            }
            addItemDecoration(itemDecoration);
        }
    }

    private List<ShareItem> buildShareItems() {
        // Targets come in pairs tied to one installed package each: "wechat" with "moments", then
        // "qq" with "qzone".
        boolean weChatInstalled = AppUtils.isAppInstalled("com.tencent.mm",
                getContext());
        boolean qqInstalled = AppUtils.isAppInstalled("com.tencent.mobileqq",
                getContext());

        List<ShareItem> shareItems = new ArrayList<>();
        if (weChatInstalled) {
            shareItems.add(new ShareItem("wechat",
                    getContext().getResources().getString(R.string.share_wx_name),
                    R.drawable.third_wechat_selector));
            shareItems.add(new ShareItem("moments",
                    getContext().getResources().getString(R.string.share_coment_name),
                    R.drawable.third_moment_selector));
        }
        if (qqInstalled) {
            shareItems.add(new ShareItem("qq",
                    getContext().getResources().getString(R.string.qq),
                    R.drawable.third_qq_selector));
            shareItems.add(new ShareItem("qzone",
                    getContext().getResources().getString(R.string.share_qzone_name),
                    R.drawable.third_qqzone_selector));
        }

        // no client detected: offer every share target
        if (shareItems.isEmpty()) {
            shareItems.add(new ShareItem("wechat",
                    getContext().getResources().getString(R.string.share_wx_name),
                    R.drawable.third_wechat_selector));
            shareItems.add(new ShareItem("moments",
                    getContext().getResources().getString(R.string.share_coment_name),
                    R.drawable.third_moment_selector));
            shareItems.add(new ShareItem("qq",
                    getContext().getResources().getString(R.string.qq),
                    R.drawable.third_qq_selector));
            shareItems.add(new ShareItem("qzone",
                    getContext().getResources().getString(R.string.share_qzone_name),
                    R.drawable.third_qqzone_selector));
        }
        return shareItems;
    }

    public void onShareItemClick(String uniId) {
        // The install check is repeated at click time because the fallback list can show targets
        // whose package is missing; then a toast is shown and no code is sent. Codes are 1 for
        // "wechat", 2 for "moments", 3 for "qq" and 4 for "qzone"; any other id, or no listener,
        // does nothing.
        if ("wechat".equals(uniId) || "moments".equals(uniId)) {
            if (!AppUtils.isAppInstalled("com.tencent.mm",
                    AppContext.getContext())) {
                ToastUtils.show(R.string.share_not_install_wx);
                return;
            } else if (listener != null) {
                if ("wechat".equals(uniId)) {
                    listener.onShare(1);
                } else if ("moments".equals(uniId)) {
                    listener.onShare(2);
                }
            }
        } else if ("qq".equals(uniId) || "qzone".equals(uniId)) {
            if (!AppUtils.isAppInstalled("com.tencent.mobileqq",
                    AppContext.getContext())) {
                ToastUtils.show(R.string.share_not_install_qq);
                return;
            } else if (listener != null) {
                if ("qq".equals(uniId)) {
                    listener.onShare(3);
                } else if ("qzone".equals(uniId)) {
                    listener.onShare(4);
                }
            }
        }
    }

    public void addHeaderView(View v) {
        if (adapter != null) {
            adapter.setHeaderView(v);
            updateItemDecoration();
        }
    }

    /**
     * Serves view type 0 for the header, when one is set, and type 1 for share items.
     */
    class ShareAdapter extends RecyclerView.Adapter {

        private List<ShareItem> items = new ArrayList<>();

        private Context context;

        /**
         * View id given to the header view when its holder is created.
         */
        private int headerId = 1;

        private View headerView;

        public ShareAdapter(Context context) {
            this.context = context;
        }

        public void setItems(List<ShareItem> items) {
            if (items != null) {
                this.items.clear();
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createShareHolder(parent, viewType);
        }

        @NonNull
        public BaseRecyclerViewHolder createShareHolder(@NonNull ViewGroup parent, int
                viewType) {
            // getItemViewType returns 0 only while headerView is set, so headerView is non-null
            // here.
            if (viewType == 0) {
                headerView.setId(headerId);
                return new BaseRecyclerViewHolder(headerView);
            }
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_common_share, null);
            // The click passes the view's tag to onShareItemClick as the share id.
            view.setOnClickListener(v -> ExpandableShareView.this.onShareItemClick((String) view.getTag()));
            return new BaseRecyclerViewHolder(view);
        }


        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            bindShareItem((BaseRecyclerViewHolder) holder, position);
        }

        public void bindShareItem(@NonNull BaseRecyclerViewHolder viewHolder, int position) {
            int viewType = getItemViewType(position);
            if (viewType != 0) {
                // With a header, position 3 reads items.get(2); without one, items.get(3).
                ShareItem item = items.get(toItemIndex(position));
                if (item == null) {
                    return;
                }
                // The item's id is stored as the icon's tag and its icon resource is set on the
                // same view.
                viewHolder.getView(R.id.iv_share).setTag(item.getUniId());
                viewHolder.getViewOfType(R.id.iv_share, BaseImageView.class).setImageResource(item
                        .getIconRes());
            }
        }

        private int toItemIndex(int position) {
            return headerView != null ? position - 1 : position;
        }


        @Override
        public int getItemCount() {
            // The header counts as one extra row, so four items plus a header give 5.
            int count = 0;
            if (headerView != null) {
                count += 1;
            }
            if (items != null) {
                count += items.size();
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            if (headerView != null && position == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        public void setHeaderView(View headerView) {
            this.headerView = headerView;
        }
    }

    /**
     * The listener receives codes 1 to 4 from onShareItemClick; null stops clicks from being
     * reported.
     */
    public void setShareListener(OnShareListener onShareListener) {
        listener = onShareListener;
    }

    public interface OnShareListener {
        void onShare(int shareItem);
    }
}
