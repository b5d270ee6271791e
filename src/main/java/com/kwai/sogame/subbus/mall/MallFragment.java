/*
 * One mall tab page: a grid of products of a single type, taken from the arguments that
 * newInstance sets. initViews computes the item insets, builds the adapter, and then either shows
 * a TabInfo the activity seeded or asks MallPresenter for the first page. Loaded results are kept
 * as cachedInfo, shown in the adapter, and forwarded with the full tab list to the
 * OnProductsLoadedListener so the activity can rebuild tabs. The activity later pushes buy and use
 * outcomes into updateProductOperation, which edits the cached item and the adapter together.
 */
package com.kwai.sogame.subbus.mall;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshGridView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.subbus.mall.adapter.MallAdapter;
import com.kwai.sogame.subbus.mall.data.ProductInfo;
import com.kwai.sogame.subbus.mall.data.TabInfo;
import com.kwai.sogame.subbus.mall.data.TabSummary;
import com.kwai.sogame.subbus.mall.enums.MallProductOperationEnum;
import com.kwai.sogame.subbus.mall.enums.MallProductTypeEnum;
import com.kwai.sogame.subbus.mall.presenter.MallPresenter;
import com.kwai.sogame.subbus.mall.view.MallBaseView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;

/**
 * 商城
 */
public class MallFragment extends BaseFragment
        implements MallAdapter.OnProductClickListener, MallBaseView {
    /**
     * Read from the bundle_key_type argument; it stays 0 when there are no arguments.
     */
    private int productType;
    /**
     * Passed to SpacingItemDecoration as each item's left and right inset, not used as the item's
     * own width.
     */
    private int itemWidth;
    /**
     * Paging cursor: empty at first, then the nextOffset of the latest page; a request is made
     * only while NumberUtils.parseNumber of it is not -1.
     */
    private String pageCursor;

    private MallAdapter adapter;
    private MallPresenter<MallFragment> presenter;

    private MySwipeRefreshGridView gridView;
    private SpacingItemDecoration itemDecoration;

    /**
     * Latest page data, either seeded by the activity or stored by showProductList;
     * updateProductOperation edits its products in place.
     */
    private TabInfo cachedInfo;
    private OnProductsLoadedListener listener;

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mall, container, false);
    }

    /**
     * readArguments must run first, because the adapter needs productType and the decoration needs
     * itemWidth; the presenter must exist before loadInitialData.
     */
    @Override
    public void initViews() {
        readArguments(getArguments());

        presenter = new MallPresenter<>(this);

        gridView = (MySwipeRefreshGridView) findRootView(R.id.grid_mall);

        adapter = new MallAdapter(getBaseActivity(), gridView.getRecyclerView(), productType);
        adapter.setClickListener(this);
        gridView.setRefreshEnabled(false);
        gridView.setAdapter(adapter);

        itemDecoration = new SpacingItemDecoration(itemWidth);
        gridView.getRecyclerView().addItemDecoration(itemDecoration);

        loadInitialData();
    }

    /**
     * Also resets pageCursor to empty, even after setCachedInfo set it; a seeded page gets it back
     * from applyCachedInfo.
     */
    private void readArguments(Bundle args) {
        if (args != null) {
            productType = args.getInt("bundle_key_type");

            // Example on a 1080 px short side at density 3: 24dp is 72 px, so total is 1008.
            int total = ScreenMetrics.getShortSide() - DisplayUtils.dip2px(AppContext.getContext(), 24.0f);
            if (MallProductTypeEnum.isType5(productType)) {
                // The width left after two 166dp blocks is split four ways, one left and one right
                // inset for each of two items. With total 1008, 166dp is 498 px, 1008 − 996 = 12,
                // and 12 / 4 = 3 px.
                itemWidth = (total - DisplayUtils.dip2px(AppContext.getContext(), 166.0f) * 2) / 4;
            } else {
                // Three 112dp blocks leave a remainder split six ways. With total 1008, 112dp is
                // 336 px, 3 × 336 = 1008, so the inset is 0.
                itemWidth = (total - DisplayUtils.dip2px(AppContext.getContext(), 112.0f) * 3) / 6;
            }
        }

        // init
        pageCursor = "";
    }

    /**
     * A seeded cachedInfo wins and no request is made; without one, the first page is requested
     * with the current cursor.
     */
    private void loadInitialData() {
        if (cachedInfo != null) {
            if (Logger.isEnabled()) {
                Logger.debug("MallFragment", "cachedInfo exists, use cache");
            }

            applyCachedInfo(cachedInfo);
        } else {
            if (Logger.isEnabled()) {
                Logger.debug("MallFragment", "cachedInfo empty, need require server");
            }

            if (presenter != null && NumberUtils.parseNumber(pageCursor) != -1) {
                presenter.loadProductList(productType, pageCursor);
            }
        }
    }

    /**
     * The activity calls this right after newInstance, before initViews runs, so only fields are
     * set here; the adapter is filled later by loadInitialData.
     */
    public void setCachedInfo(@NonNull TabInfo info) {
        cachedInfo = info;
        pageCursor = info.nextOffset;
    }

    /**
     * Needs the adapter, so it may only run after initViews.
     */
    private void applyCachedInfo(@NonNull TabInfo info) {
        pageCursor = info.nextOffset;
        adapter.setProducts(info.products);
    }

    /**
     * The click report is skipped for a null product, but the product is still passed to the
     * activity, which ignores null after its debounce check.
     */
    @Override
    public void onProductClick(ProductInfo info) {
        if (info != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("product_type", String.valueOf(info.productType));
            params.put("id", info.productId);
            StatisticsReporter.report("PLATFORM_MALL_PRODUCT_CLICK", params);
        }

        // 展示详情
        if (getBaseActivity() instanceof MallActivity) {
            ((MallActivity) getBaseActivity()).showProductDetailLoaded(info);
        }
    }

    /**
     * A null info is ignored entirely, including the listener call; the listener also needs a
     * non-null tab list.
     */
    @Override
    public void showProductList(TabInfo info, List<TabSummary> all) {
        if (info != null) {
            cachedInfo = info;
            applyCachedInfo(info);

            // 通知监听者刷新tab
            if (all != null && listener != null) {
                listener.onProductsLoaded(all, info);
            }
        }
    }

    /**
     * Streams end when the view is destroyed, not only when the fragment is.
     */
    @Override
    public LifecycleTransformer getLifecycleProvider() {
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    public void setListener(OnProductsLoadedListener listener) {
        this.listener = listener;
    }

    public int getProductType() {
        return productType;
    }

    /**
     * Edits only the first cached item with that id, then always asks the adapter to update by id,
     * even when no cached item matched. For example, remainBoughtTimes 1 becomes 0 and the status
     * becomes 2; starting from 0 it becomes -1 and the status is left unchanged.
     */
    public void updateProductOperation(String id, int op) {
        if (!TextUtils.isEmpty(id)) {
            if (cachedInfo != null && cachedInfo.products != null) {
                for (ProductInfo item : cachedInfo.products) {
                    if (item != null && TextUtils.equals(item.productId, id)) {
                        // 找到该产品ID,更新
                        if (MallProductOperationEnum.isBuy(op)) {
                            // 总的可用次数减少1次
                            item.remainBoughtTimes = item.remainBoughtTimes - 1;
                            // Only an exact hit on zero sets status 2.
                            if (item.remainBoughtTimes == 0) {
                                item.productStatus = 2;
                            }
                        } else if (MallProductOperationEnum.isUse(op)) {
                            // 使用后更新状态
                            item.productStatus = 3;
                        }
                        break;
                    }
                }
            }

            // 同步更新adapter
            if (adapter != null) {
                adapter.updateProductStatus(id, op);
            }
        }
    }

    /**
     * The type travels in the arguments bundle, so readArguments can read it back when the view is
     * built.
     */
    public static MallFragment newInstance(int type) {
        MallFragment fragment = new MallFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("bundle_key_type", type);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Gives every item equal left and right insets; top and bottom stay 0.
     */
    private static class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }

    /**
     * Implemented by MallActivity to learn the full tab list each time a page finishes loading.
     */
    public interface OnProductsLoadedListener {

        void onProductsLoaded(List<TabSummary> all, TabInfo info);

    }
}
