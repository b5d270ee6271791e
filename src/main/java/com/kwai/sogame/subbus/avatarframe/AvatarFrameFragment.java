/*
 * Shows the user's avatar frames in a grid, with a detail panel for the selected frame and one
 * action button whose text, background and enabled state follow that frame's status. Views are
 * bound in onLazyInvisible. The first setRefreshing creates the presenter and loads data, and
 * later calls redraw the cached frameData. Results come back through showFrameList and
 * showUseResult, which fill the adapter, the panel and an owned-count line passed to a
 * StatisticListener. A frame from the launch arguments, or a new frame in loaded data, can be
 * offered once in a confirm dialog. The update methods and onMallOperation patch the cached list
 * in place and then notify the adapter.
 */
package com.kwai.sogame.subbus.avatarframe;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Constraints;
import android.support.v7.widget.GridLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.event.EventBusHelper;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.log.AppLogger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.ui.base.LazyLoadFragment;
import com.kwai.sogame.combus.ui.dialog.CommonMallDialog;
import com.kwai.sogame.combus.ui.view.AvatarFrameView;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.avatarframe.data.AvatarFrameInfo;
import com.kwai.sogame.subbus.avatarframe.data.AvatarFrameListData;
import com.kwai.sogame.subbus.avatarframe.enums.AvatarFrameStatusEnum;
import com.kwai.sogame.subbus.mall.MallActivity;
import com.kwai.sogame.subbus.mall.data.extension.AvatarFrameProductExt;
import com.kwai.sogame.subbus.mall.data.extension.MallProductBuyAttach;
import com.kwai.sogame.subbus.mall.enums.MallProductOperationEnum;
import com.kwai.sogame.subbus.mall.events.MallProductOperationSuccEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;

/**
 * Avatar frame page: a grid of frames, a detail panel for the selected one and one action button.
 * The presenter calls back through AvatarFrameView2.
 */
public class AvatarFrameFragment extends LazyLoadFragment implements View.OnClickListener, AvatarFrameView2 {

    private MySwipeRefreshListView listView;
    private StatisticListener statisticListener;

    private AvatarFrameView avatarView;
    private BaseTextView nameView;
    private BaseTextView descView;
    private BaseTextView useButton;
    GlobalEmptyView emptyView;

    AvatarFramePresenter presenter;
    AvatarFrameAdapter adapter;

    /**
     * Only "profile" changes the reported event name; the default "obtain" applies only when
     * arguments exist without this key.
     */
    private String from;
    private boolean checkNewFrame;
    /**
     * Frame waiting to be offered in the confirm dialog; showSwitchDialog sets it back to null
     * once it has been handled while visible.
     */
    private AvatarFrameInfo launchInfo;
    // Id of the frame whose dialog was last shown, so a rebind or reload does not show it again.
    private String shownFrameId;
    /**
     * Frame shown in the detail panel, and the one the action button acts on.
     */
    private AvatarFrameInfo selectedInfo;
    /**
     * Gates the confirm dialog, so a launch frame waits until the page is actually visible.
     */
    private boolean userVisible = false;
    /**
     * Null until the first successful load, which is why setRefreshing loads rather than redraws.
     */
    private AvatarFrameListData frameData = null;
    private int ownedCount = 0;

    /**
     * Kept so it can be dismissed when the fragment stops being visible to the user.
     */
    private CommonMallDialog confirmDialog;

    /**
     * The argument keys must match the ones parseArguments reads back.
     */
    public static AvatarFrameFragment newInstance(String from, boolean isCheckNewFrame, AvatarFrameInfo dlgLaunchData) {
        AvatarFrameFragment fragment = new AvatarFrameFragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        args.putBoolean("isCheckNewFrame", isCheckNewFrame);
        args.putParcelable("dlgLaunchData", dlgLaunchData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no arguments, from, checkNewFrame and launchInfo keep their field defaults of null,
     * false and null.
     */
    private void parseArguments() {
        if (getArguments() == null) {
            AppLogger.error("MyGloryFragment", "intent empty error!");
            return;
        }
        this.from = this.getArguments().getString("from", "obtain");
        this.checkNewFrame = this.getArguments().getBoolean("isCheckNewFrame", false);
        this.launchInfo = this.getArguments().getParcelable("dlgLaunchData");
    }

    /**
     * Becoming visible may reload if new frames are flagged. Becoming hidden closes any open
     * confirm dialog.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            refreshIfNewData();
        } else {
            if (confirmDialog != null) {
                confirmDialog.dismiss();
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_avatar_frame, container, false);
    }

    /**
     * The findView calls come first because setupList and bindUserInfo use those views. Arguments
     * are read only after the list is ready.
     */
    @Override
    public void onLazyInvisible() {
        avatarView = findView(R.id.afv_view);
        nameView = findView(R.id.tv_name);
        descView = findView(R.id.tv_desc);
        useButton = findView(R.id.tv_use);
        listView = findView(R.id.af_list_view);

        useButton.setOnClickListener(this);
        showEmptyView(true);
        // setupList creates the adapter that showFrameList reads, so it must run before any data
        // arrives.
        setupList();
        bindUserInfo();
        parseArguments();

        EventBusHelper.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfNewData();
    }

    /**
     * Pairs with the register call in onLazyInvisible.
     */
    @Override
    public void onDestroyView() {
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }

    /**
     * The parameter is not used. If a load never delivered data, frameData stays null, so the next
     * call builds a fresh presenter and loads again.
     */
    @Override
    protected void setRefreshing(boolean isVisibleToUser) {
        if (frameData == null) {
            presenter = new AvatarFramePresenter(this);
            loadData();
        } else {
            this.showFrameList(frameData);
        }
    }

    /**
     * Does nothing until setRefreshing has created the presenter.
     */
    private void refreshIfNewData() {
        // The red point flag from AvatarFrameManager decides whether a reload is needed, and true
        // is passed through to the presenter.
        boolean needRefresh = AvatarFrameManager.getInstance().hasRedPoint();
        if (needRefresh && presenter != null) {
            AppLogger.info("MyGloryFragment", "refreshWhenHasNewData");
            presenter.loadAvatarFrameList(needRefresh);
        }
    }

    /**
     * The grid's column count comes from the adapter. Pull-to-refresh is turned off, so reloads
     * only happen through the code paths in this class.
     */
    private void setupList() {
        listView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new AvatarFrameAdapter(getContext(), listView.getRecyclerView());
        adapter.setOnFrameSelectListener(new AvatarFrameSelectCallback(this));

        listView.setAdapter2(adapter);
        listView.setRefreshEnabled(false);
        listView.getRecyclerView().addItemDecoration(new AvatarFrameItemDivider());

        GridLayoutManager manager = new GridLayoutManager(getContext(), adapter.getColumnCount());
        listView.getRecyclerView().setLayoutManager(manager);
    }

    /**
     * A null item, or views that are not bound yet, leave the panel unchanged.
     */
    void showInfo(AvatarFrameInfo item) {
        if (item == null || useButton == null) {
            return;
        }

        selectedInfo = item;
        avatarView.loadFrame(item.getImageUrl());
        nameView.setText(item.getName());
        descView.setText(item.getUnlockTip());
        // The in-use check runs first, so an in-use frame shows the in-use state whatever its
        // status is.
        if (item.isInUse()) {
            useButton.setBackgroundResource(R.drawable.btn_in_use_bg);
            useButton.setText(R.string.in_use);
            useButton.setEnabled(false);
        } else if (AvatarFrameStatusEnum.isStatusThree(item.getStatus())) {
            useButton.setBackgroundResource(R.drawable.d8d8d8_solid_corner_45dp);
            useButton.setText(R.string.not_own);
            useButton.setEnabled(false);
        } else if (AvatarFrameStatusEnum.isStatusOne(item.getStatus())) {
            useButton.setBackgroundResource(R.drawable.btn_avatar_frame_buy_bg);
            useButton.setText(R.string.use);
            useButton.setEnabled(true);
        } else if (AvatarFrameStatusEnum.isStatusTwo(item.getStatus())) {
            useButton.setBackgroundResource(R.drawable.btn_avatar_frame_buy_bg);
            useButton.setText(getString(R.string.buy_in_mall, item.getPrice()));
            useButton.setEnabled(true);
        } else {
            useButton.setBackgroundResource(R.drawable.d8d8d8_solid_corner_45dp);
            useButton.setText(R.string.not_own);
            useButton.setEnabled(false);
        }
    }

    private void bindUserInfo() {
        avatarView.loadAvatarAndFrame(AccountHelper.getAvatarUrl(), AccountHelper.getAvatarFrame());
    }

    /**
     * The presenter is asked for new-frame checking only when the arguments requested it and a red
     * point is set. The dialog call that follows covers a launch frame from the arguments, before
     * any data arrives.
     */
    private void loadData() {
        presenter.loadAvatarFrameList(checkNewFrame && AvatarFrameManager.getInstance().hasRedPoint());
        showSwitchDialog();
    }

    /**
     * Only a status-one frame gets a dialog. Its action is disabled when the frame is already in
     * use. Any other status is dropped without a dialog.
     */
    private void showSwitchDialog() {
        // 只在有启动数据且对用户可见时弹窗
        if (launchInfo == null || !userVisible) {
            return;
        }

        if (AvatarFrameStatusEnum.isStatusOne(launchInfo.getStatus())) {
            String useName = getString(R.string.sure_switch_avatar_frame);
            int res = R.drawable.btn_avatar_frame_buy_bg;
            if (launchInfo.isInUse()) {
                useName = getString(R.string.in_use);
                res = R.drawable.btn_in_use_bg;
            }
            // The id is copied into a local so the dialog's action still has it after launchInfo
            // is cleared below.
            String id = launchInfo.getId();
            confirmDialog = new CommonMallDialog.Builder(getActivity())
                    .setTitle(launchInfo.getName())
                    .setImg(launchInfo.getImageUrl())
                    .setDesc(launchInfo.getDescription())
                    .setAction(useName, res, !launchInfo.isInUse(), di -> {
                        presenter.useAvatarFrame(getActivity().hashCode(), id);
                        if (di != null) {
                            di.dismiss();
                        }
                    })
                    .build();

            // Posted so the panel is redrawn from selectedInfo after the dialog is gone.
            confirmDialog.setOnDismissListener(di -> postSafely(() -> {
                if (selectedInfo != null) {
                    showInfo(selectedInfo);
                }
            }));

            confirmDialog.show();
            // Recorded so showFrameList does not offer this same new frame again after a reload.
            shownFrameId = id;
        }

        // Removing the argument stops a later parseArguments from reading the launch frame back.
        getArguments().remove("dlgLaunchData");
        launchInfo = null;
    }

    /**
     * The empty view is created lazily and added full-size to the root, which must be a
     * ConstraintLayout. True shows a spinner. False shows the empty text with a refresh action
     * that posts loadData.
     */
    private void showEmptyView(boolean showLoading) {
        if (emptyView == null) {
            emptyView = new GlobalEmptyView(getContext());
            ConstraintLayout.LayoutParams lp = new Constraints.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ((ConstraintLayout) rootView).addView(emptyView, lp);
        }

        if (showLoading) {
            emptyView.showLoading();
        } else {
            emptyView.showTextWithAction(getString(R.string.glory_hall_empty), getString(R.string.refresh));
            emptyView.setActionClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    postSafely(() -> loadData());
                }
            });
        }
    }

    /**
     * Clearing the field makes the next showEmptyView build and attach a new view.
     */
    private void removeEmptyView() {
        if (emptyView != null) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            emptyView = null;
        }
    }

    /**
     * Status two opens the mall for the frame's product and reports button 1. An owned frame that
     * is not in use is applied through the presenter and reports button 2. Any other state is only
     * logged.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_use && selectedInfo != null) {
            if (AvatarFrameStatusEnum.isStatusTwo(selectedInfo.getStatus())) {
                MallProductBuyAttach attach = selectedInfo.getProductAttach();
                if (attach != null) {
                    MallActivity.startWithProduct(getContext(), attach.getProductType(), attach.getProductId(), 2);
                    reportClick(selectedInfo.getId(), 1);
                }
            } else if (!selectedInfo.isInUse() && AvatarFrameStatusEnum.isStatusOne(selectedInfo.getStatus())) {
                presenter.useAvatarFrame(getActivity().hashCode(), selectedInfo.getId());
                reportClick(selectedInfo.getId(), 2);
            } else {
                AppLogger.error("MyGloryFragment", "not correct status=" + selectedInfo.getStatus() + ", inUse=" + selectedInfo.isInUse());
            }
        }
    }

    /**
     * Presenter subscriptions end at DESTROY_VIEW, the same point where the event bus is
     * unregistered.
     */
    @Override
    public LifecycleTransformer getLifecycleProvider() {
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    /**
     * A null frameData leaves the cached data alone but still updates the empty state. Owned
     * frames are recounted from zero, and the in-use owned frame is marked selected and shown in the
     * panel.
     */
    @Override
    public void showFrameList(AvatarFrameListData frameData) {
        if (frameData != null) {
            this.frameData = frameData;
            ownedCount = 0;
            // The data's new frame replaces launchInfo unless its id matches shownFrameId, and a
            // null new frame clears it. Example: after the dialog for frame "A" was shown, a
            // reload that still reports "A" keeps launchInfo null, so no second dialog appears.
            if (frameData.getNewFrame() == null || !TextUtils.equals(frameData.getNewFrame().getId(), shownFrameId)) {
                this.launchInfo = frameData.getNewFrame();
            }

            if (frameData.getFrames() != null) {
                for (AvatarFrameInfo info : frameData.getFrames()) {
                    // Only status-one frames count as owned. If several are in use, the last one
                    // becomes the panel's frame.
                    if (info != null && AvatarFrameStatusEnum.isStatusOne(info.getStatus())) {
                        ownedCount++;
                        if (info.isInUse()) {
                            info.setSelected(true);
                            showInfo(info);
                        }
                    }
                }

                updateStatistic(ownedCount);

                adapter.setFrameInfos(frameData.getFrames());
            }
            showSwitchDialog();
        }

        // This runs even when the argument is null, so a failed load with no cached list ends in
        // the empty state with its refresh action.
        if (adapter.isFrameListEmpty()) {
            showEmptyView(false);
        } else {
            removeEmptyView();
        }
    }

    /**
     * The count is formatted into the statistic string. Characters from index 3 up to 3 plus the
     * digit count plus 2 are colored white. Example: 12 has 2 digits, so the span covers indices 3
     * to 7.
     */
    private void updateStatistic(int number) {
        int length = String.valueOf(number).length();
        SpannableString ss = new SpannableString(getResources().getString(R.string.my_avatar_frame_statistic, number));
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 3, 3 + length + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (statisticListener != null) {
            statisticListener.setStatisticText(ss);
        }
    }

    /**
     * The adapter marks the frame with this id as selected and returns it. A null result leaves
     * the panel unchanged.
     */
    @Override
    public void showUseResult(String id) {
        if (adapter != null) {
            AvatarFrameInfo temp = adapter.selectFrame(id);
            showInfo(temp);
        }
    }

    public void setStatisticListener(StatisticListener listener) {
        statisticListener = listener;
    }

    public interface StatisticListener {
        void setStatisticText(CharSequence text);
    }

    /**
     * Button 1 is the mall purchase path and button 2 is the apply path, both from onClick.
     */
    private void reportClick(String id, int button) {
        String event = "profile".equals(from) ?
                "PROFILE_CHANAGE_AVATAR_BTN_CLICK" : "AVATAR_FRAME_BTN_CLICK";
        HashMap<String, String> extra = new HashMap<>();
        extra.put("id", id);
        extra.put("btn", String.valueOf(button));
        StatisticsReporter.report(event, extra);
    }

    /**
     * Ignored when the product id is empty or no list has loaded yet. The panel and the first list
     * entry with this product id both take the new status.
     */
    public void updateStatusByProductId(String productId, int status) {
        if (TextUtils.isEmpty(productId)) {
            return;
        }

        if (frameData != null) {
            if (selectedInfo != null && selectedInfo.getProductAttach() != null && productId.equals(selectedInfo.getProductAttach().getProductId())) {
                //更新当前状态
                selectedInfo.setStatus(status);
                showInfo(selectedInfo);
            }

            //更新列表
            if (frameData.getFrames() != null) {
                for (AvatarFrameInfo info : frameData.getFrames()) {
                    if (info != null && info.getProductAttach() != null &&
                            productId.equals(info.getProductAttach().getProductId())) {
                        if (info.getStatus() != status) {
                            info.setStatus(status);
                        }
                        break;
                    }
                }
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            ownedCount++;
            updateStatistic(ownedCount);
        }
    }

    /**
     * Same steps as updateStatusByProductId, but frames are matched by frame id.
     */
    public void updateStatusByFrameId(String frameId, int status) {
        if (frameData != null) {
            if (selectedInfo != null && selectedInfo.getId().equals(frameId)) {
                //更新当前状态
                selectedInfo.setStatus(status);
                showInfo(selectedInfo);
            }

            //更新列表
            if (frameData.getFrames() != null) {
                for (AvatarFrameInfo info : frameData.getFrames()) {
                    if (info != null && TextUtils.equals(frameId, info.getId())) {
                        if (info.getStatus() != status) {
                            info.setStatus(status);
                        }
                        break;
                    }
                }
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            ownedCount++;
            updateStatistic(ownedCount);
        }
    }

    /**
     * The event's ext is cast to the avatar frame extension, and nothing happens without it or
     * without loaded data. A buy sets the matching frame to status 1 and adds it to the owned
     * count. A use marks the matching frame as in use.
     */
    public void onMallOperation(MallProductOperationSuccEvent event) {
        AvatarFrameProductExt attach = (AvatarFrameProductExt) event.ext;
        if (attach == null || frameData == null) {
            return;
        }

        //当前选中项有商城操作时，更新详情UI
        if (selectedInfo != null && TextUtils.equals(attach.avatarFrameId, selectedInfo.getId())) {
            if (MallProductOperationEnum.isBuy(event.operation)) {
                selectedInfo.setStatus(1);
            } else if (MallProductOperationEnum.isUse(event.operation)) {
                selectedInfo.setInUse(true);
            }

            showInfo(selectedInfo);
        }

        if (frameData.getFrames() != null) {
            List<AvatarFrameInfo> list = frameData.getFrames();
            //遍历更新列表 去更新
            if (MallProductOperationEnum.isBuy(event.operation)) {
                for (AvatarFrameInfo info : list) {
                    if (info != null && TextUtils.equals(attach.avatarFrameId, info.getId())) {
                        info.setStatus(1);
                        ownedCount++;
                        updateStatistic(ownedCount);
                        break;
                    }
                }
            } else if (MallProductOperationEnum.isUse(event.operation)) {
                //除当前项外，把其余的in use都设置为false
                for (AvatarFrameInfo info : list) {
                    if (info != null) {
                        if (TextUtils.equals(attach.avatarFrameId, info.getId())) {
                            info.setInUse(true);
                        } else {
                            info.setInUse(false);
                        }
                    }
                }
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
