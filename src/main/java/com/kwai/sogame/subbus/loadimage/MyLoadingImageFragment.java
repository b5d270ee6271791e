/*
 * Shows the user's loading images in a grid and opens a detail dialog for a newly received image.
 * The presenter is created on the first refresh and delivers lists back through showImageList,
 * which caches the list, recounts owned items for the statistic text and feeds the adapter. A
 * full-screen overlay shows loading or empty states and is removed once items exist. Mall and
 * glory events change item statuses in the cached list in place and adjust the owned count, which
 * the next showImageList recomputes from the data.
 */
package com.kwai.sogame.subbus.loadimage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Constraints;
import android.support.v7.widget.GridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.base.AppContextHolder;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshGridView;
import com.kwai.chat.components.logger.AppLogger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DensityUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.combus.ui.dialog.LoadingImageDialog;
import com.kwai.sogame.combus.ui.base.LazyLoadFragment;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.glory.event.GloryPickAwardEvent;
import com.kwai.sogame.subbus.loadimage.model.LoadingImageList;
import com.kwai.sogame.subbus.loadimage.model.LoadingImageItem;
import com.kwai.sogame.subbus.loadimage.enums.LoadingImageStatusEnum;
import com.kwai.sogame.subbus.loadimage.view.LoadingImageView;
import com.kwai.sogame.subbus.mall.events.MallProductOperationSuccEvent;
import com.kwai.sogame.subbus.mall.data.extension.LoadingImageProductExt;
import com.kwai.sogame.subbus.mall.enums.MallProductOperationEnum;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;

public class MyLoadingImageFragment extends LazyLoadFragment implements LoadingImageView {

    private MySwipeRefreshGridView gridView;

    private LoadingImageAdapter adapter;
    /**
     * Built at field initialization and handed to the adapter when the grid is built in
     * onLazyInvisible.
     */
    private LoadingImageAdapter.ItemSelectListener adapterListener = new LoadingImageItemListener(this);
    private LoadingImageList loadingData;
    /**
     * Number of items whose status is usable (2) or in use (3). It is recounted in showImageList and
     * incremented by purchase and award events.
     */
    private int purchasedCount;
    private StatisticTextListener statisticListener;

    /**
     * Mirrors the last setUserVisibleHint value; showPendingItem shows a dialog only while this is
     * true.
     */
    private boolean userVisible;

    GlobalEmptyView emptyView;


    public interface StatisticTextListener {
        void showStatisticText(CharSequence text);
    }

    public MyLoadingImageFragment() {
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // refreshIfNewData does nothing until setRefreshing has created the presenter.
            refreshIfNewData();
        }
    }

    /**
     * Shows the stored new image at most once; an item whose status is zero, or any item while
     * hidden, stays in pendingItem until a later call from requestData or showImageList. After
     * showing, the id is recorded and pendingItem cleared before the list is reloaded.
     */
    private void showPendingItem() {
        if (pendingItem != null && userVisible) {
            if (!LoadingImageStatusEnum.isStatusZero(pendingItem.getStatus())) {
                showItemDialog(pendingItem);
                shownItemId = pendingItem.getId();
                pendingItem = null;
                presenter.loadImageList(false);
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loading_image, container, false);
    }

    /**
     * The readiness flag of LoadingImageManager is passed to the first load; a pending item left
     * from an earlier list is then offered for display.
     */
    private void requestData() {
        presenter.loadImageList(LoadingImageManager.getInstance().isReady());
        showPendingItem();
    }

    /**
     * Builds the grid before any data arrives and covers it with the loading overlay until
     * showImageList runs.
     */
    @Override
    protected void onLazyInvisible() {
        gridView = (MySwipeRefreshGridView) findRootView(R.id.grid_loading_image);
        gridView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new LoadingImageAdapter(getContext(), gridView.getRecyclerView());
        adapter.setItemSelectListener(adapterListener);
        // The span count comes from the adapter so the layout and the adapter agree on columns.
        GridLayoutManager lm = new GridLayoutManager(getContext(), adapter.getColumnCount());
        gridView.getRecyclerView().setLayoutManager(lm);
        // The same 14dp inset is applied on both sides; vertical padding is zero.
        gridView.getRecyclerView().setPadding(getHorizontalPadding(), 0, getHorizontalPadding(), 0);
        gridView.setAdapter(adapter);
        // Pull-to-refresh is off; reloads come only from lifecycle callbacks and the empty view's
        // retry action.
        gridView.setEnableRefresh(false);
        showLoadingOrEmpty(true);

    }

    /**
     * The first call creates the presenter and fetches; later calls re-render the cached list
     * without fetching, so the presenter is never recreated once data has arrived.
     */
    @Override
    protected void setRefreshing(boolean isFirstLoad) {
        if (loadingData == null) {
            presenter = new LoadingImagePresenter(this);
            requestData();
        } else {
            showImageList(loadingData);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfNewData();
    }

    /**
     * Reloads only when LoadingImageManager reports ready and the presenter exists, so calls made
     * before the first setRefreshing are ignored.
     */
    private void refreshIfNewData() {
        boolean hasNewData = LoadingImageManager.getInstance().isReady();
        if (hasNewData && presenter != null) {
            AppLogger.debug("LoadingImageFragment", "refreshWhenHasNewData");
            presenter.loadImageList(hasNewData);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public LifecycleTransformer getLifecycleProvider() {
        // Rx streams composed with this transformer stop when the view is destroyed rather than
        // the fragment.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }


    /**
     * A null list shows the empty state and leaves the cached list untouched. With statuses in
     * use, usable and locked, the loop yields purchasedCount 2, then the adapter receives the same
     * list.
     */
    @Override
    public void showImageList(LoadingImageList data) {
        if (data == null) {
            showLoadingOrEmpty(false);
            return;
        }
        loadingData = data;
        if (data.getImages() != null) {
            purchasedCount = 0;
            for (LoadingImageItem item : data.getImages()) {
                if (item == null) {
                    continue;
                }
                if ((LoadingImageStatusEnum.isInUse(item.getStatus()) || LoadingImageStatusEnum
                        .isUsable(item.getStatus()))) {
                    purchasedCount++;
                }
            }
            updateStatisticText();
            adapter.setItems(data.getImages());
        }
        // A new image whose id equals shownItemId is skipped; otherwise it replaces any earlier
        // pending item.
        if (data.getNewImage() != null && !TextUtils.equals(data.getNewImage().getId(), shownItemId)) {
            pendingItem = data.getNewImage();
            showPendingItem();
        }
        // The adapter decides emptiness, so a list with no images still falls into the empty
        // state.
        if (adapter.isEmpty()) {
            showLoadingOrEmpty(false);
        } else {
            removeEmptyView();
        }
    }


    @Override
    public void showImageName(String id) {
        // The adapter is null until onLazyInvisible has built the grid.
        if (adapter != null) {
            adapter.selectItemById(id);
        }
    }

    @Override
    public void showLoadError() {
        ToastUtils.show(R.string.use_loading_img_error);
    }

    /**
     * Button label and clickability come from the item's current status, and that status is
     * captured here for the dialog listener, so later status changes do not reach an open dialog.
     */
    void showItemDialog(LoadingImageItem item) {
        int status = item.getStatus();
        LoadingImageDialog.Builder builder = new LoadingImageDialog.Builder(getActivity())
                .setTitle(item.getName())
                .setImg(item.getResource().getImage())
                .setDesc(!TextUtils.isEmpty(item.getDescription()) ? (CharSequence) item.getDescription() : (CharSequence) null)
                .setDescExtra(buildPriceText(item, getActivity().getResources().getString(R.string.gamemall_dlg_price,
                        item.getCoinPrice())))
                .setExtraRightDrawableResId(R.drawable.goldcoin_middle)
                .setPreview(getActivity().getResources().getString(R.string.gamemall_dlg_preview), R.drawable.btn_avatar_frame_use_bg,
                        new LoadingImageItemClickListener(this, item))
                .setAction(getButtonText(item),
                        R.drawable.loading_image_btn_selector, isButtonClickable(item),
                        new LoadingImageDialogListener(this, status, item));

        builder.build().show();
    }


    /**
     * The overlay is created lazily and added over the whole root, which must be a
     * ConstraintLayout for the cast to hold; a removed overlay is recreated on the next call.
     */
    void showLoadingOrEmpty(boolean isLoading) {
        if (emptyView == null) {
            emptyView = new GlobalEmptyView(getContext());
            Constraints.LayoutParams params = new Constraints.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((ConstraintLayout) rootView).addView(emptyView, params);
        }
        if (isLoading) {
            emptyView.showLoading();
        } else {
            emptyView.showTextWithAction(getString(R.string.glory_hall_empty), getString(R.string.refresh));
            // The retry listener is set each time the empty text is shown, replacing any earlier
            // one.
            emptyView.setActionClickListener(new LoadingImageRetryListener(this));
        }
    }


    /**
     * In use maps to in_use, usable to use_now, locked without redirect to not_own, and locked
     * with redirect or any other status to to_buy.
     */
    private String getButtonText(LoadingImageItem item) {
        if (LoadingImageStatusEnum.isInUse(item.getStatus())) {
            return getActivity().getResources().getString(R.string.in_use);
        }
        if (LoadingImageStatusEnum.isUsable(item.getStatus())) {
            return getActivity().getResources().getString(R.string.use_now);
        }
        if (LoadingImageStatusEnum.isLocked(item.getStatus())) {
            if (item.isNoNeedRedirect()) {
                return getActivity().getResources().getString(R.string.not_own);
            }
            return getActivity().getResources().getString(R.string.to_buy);
        }
        return getActivity().getResources().getString(R.string.to_buy);
    }

    /**
     * The button is disabled exactly when the item is in use or locked without redirect, matching
     * the in_use and not_own labels.
     */
    private boolean isButtonClickable(LoadingImageItem item) {
        if (LoadingImageStatusEnum.isInUse(item.getStatus())) {
            return false;
        }
        if (LoadingImageStatusEnum.isUsable(item.getStatus())) {
            return true;
        }
        if (LoadingImageStatusEnum.isLocked(item.getStatus())) {
            return !item.isNoNeedRedirect();
        }
        return true;
    }


    private void removeEmptyView() {
        if (emptyView != null) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            // Clearing the reference makes the next showLoadingOrEmpty build a fresh overlay.
            emptyView = null;
        }
    }


    public void setStatisticListener(StatisticTextListener l) {
        this.statisticListener = l;
    }

    /**
     * Items that need no redirect get no price line at all. For a 10-character price string,
     * characters 3 to 9 are colored; strings of three characters or fewer stay plain.
     */
    private CharSequence buildPriceText(LoadingImageItem item, String priceText) {
        if (item.isNoNeedRedirect()) {
            return null;
        }

        if (TextUtils.isEmpty(priceText)) {
            return priceText;
        }

        SpannableString ss = new SpannableString(priceText);
        int end = priceText.length();
        if (3 < end) {
            ss.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_FF9400)), 3, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    LoadingImagePresenter presenter;


    /**
     * The event's ext must be a LoadingImageProductExt; a null ext ends the handling.
     */
    public void onMallProductEvent(MallProductOperationSuccEvent event) {
        LoadingImageProductExt data = (LoadingImageProductExt) event.ext;
        if (data == null) {
            return;
        }
        if (MallProductOperationEnum.isPurchase(event.operation)) {
            purchasedCount++;
            updateStatisticText();
            // A purchase raises the count without checking the item's previous status; the next
            // showImageList recount corrects any drift.
            updateItemStatus(data.id, 2);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (MallProductOperationEnum.isRevoke(event.operation)) {
            // A revoke goes through the in-use branch of updateItemStatus, which also demotes any
            // other in-use item to usable.
            updateItemStatus(data.id, 3);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Marks the awarded item usable and raises the count; unlike the mall handler it does not
     * notify the adapter.
     */
    public void onGloryEvent(GloryPickAwardEvent event) {
        updateItemStatus(event.id, 2);
        purchasedCount++;
        updateStatisticText();
    }

    /**
     * Changes items of the cached list in place and leaves redrawing to the caller. Status values
     * other than usable or in use are ignored, as is a call before any list has arrived.
     */
    public void updateItemStatus(String itemId, @LoadingImageStatusEnum.LISE int status) {
        if (loadingData == null || loadingData.getImages() == null) {
            return;
        }
        if (LoadingImageStatusEnum.isUsable(status)) {
            // Only the first item with a matching id becomes usable.
            for (LoadingImageItem item : loadingData.getImages()) {
                if (item != null && TextUtils.equals(item.getId(), itemId)) {
                    item.setStatus(2);
                    return;
                }
            }
        } else if (LoadingImageStatusEnum.isInUse(status)) {
            // Every item with the target id becomes in use and every other in-use item becomes
            // usable; with A in use and B usable, selecting B leaves A usable and B in use.
            for (LoadingImageItem item : loadingData.getImages()) {
                if (item != null) {
                    if (TextUtils.equals(item.getId(), itemId)) {
                        item.setStatus(3);
                        continue;
                    }
                    if (LoadingImageStatusEnum.isInUse(item.getStatus())) {
                        item.setStatus(2);
                    }
                }
            }
        }
    }

    private LoadingImageItem pendingItem;

    /**
     * Id of the item whose dialog was last shown, so a rebind or reload does not show it again.
     */
    private String shownItemId;

    private int getHorizontalPadding() {
        return DensityUtils.dp2px(AppContextHolder.getContext(), 14.0F);
    }
    private void updateStatisticText() {
        // The white span runs from index 3 to the count's digit length plus 5; a count of 12 gives
        // spanEnd 7, coloring indices 3 to 6 of the formatted string.
        int spanEnd = String.valueOf(purchasedCount).length() + 5;
        SpannableString statisticText = new SpannableString(getResources().getString(R.string.my_loading_image_statistic, purchasedCount));
        statisticText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 3, spanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without a listener the text is built but not delivered.
        if (statisticListener != null) {
            statisticListener.showStatisticText(statisticText);
        }
    }


    /**
     * Sends the clicked item's id under the LOADING_IMG_CLICK event.
     */
    void reportItemClick(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        StatisticsReporter.report("LOADING_IMG_CLICK", params);
    }

    /**
     * Sends the item id and the button name together under LOADING_IMG_BTN_CLICK.
     */
    void reportButtonClick(String id, String btn) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("btn", btn);
        StatisticsReporter.report("LOADING_IMG_BTN_CLICK", params);
    }


}
