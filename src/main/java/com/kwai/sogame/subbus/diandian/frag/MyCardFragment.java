/*
 * Shows the user's own card: a title bar with a close action, the card view with an upload entry,
 * a hint shown when the cover photo is not marked real, and a filter-settings link. On creation it
 * either loads cards through MyCardPresenter or, when offline, refreshes at once from
 * DiandianManager's cached filter settings. The MyCardView2 methods implemented here handle
 * refreshes, photo cropping, save progress and toasts. The presenter is registered on the event
 * bus from initViews until onDestroyView.
 */
package com.kwai.sogame.subbus.diandian.frag;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.appbiz.media.LocalMediaItem;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.base.ToastManager;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleE;
import com.kwai.sogame.subbus.diandian.DiandianAlbumActivity;
import com.kwai.sogame.subbus.diandian.DiandianManager;
import com.kwai.sogame.subbus.diandian.FilterSettingActivity;
import com.kwai.sogame.subbus.diandian.data.DianDianAlbumData;
import com.kwai.sogame.subbus.diandian.presenter.MyCardPresenter;
import com.kwai.sogame.subbus.diandian.ui.MyCardView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;

/**
 * 点点个人相册-卡片
 */

public class MyCardFragment extends BaseFragment
        implements View.OnClickListener, BaseFragmentActivity.BackPressHandler,
        MyCardPresenter.MyCardView2 {

    private TitleBarStyleE titleBar;
    private MyCardView cardView;
    private BaseTextView notPersonPicTv;
    private BaseTextView settingTv;
    private BaseTextView likeTipTv;

    /**
     * Created in initViews and registered on the event bus there; onDestroyView unregisters it, so
     * the two calls must stay paired.
     */
    private MyCardPresenter cardPresenter;

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_card, container, false);
    }

    @Override
    public void initViews() {
        titleBar = findViewSafe(R.id.title_bar);
        titleBar.getTitle().setText(R.string.my_card);
        titleBar.getRightText().setText(R.string.close);
        titleBar.getRightText().setTextColor(getResources().getColor(R.color.gray_a4a4a4));
        titleBar.getRightText().setOnClickListener(new MyCardCloseListener(this));
        titleBar.getLeftText().setVisibility(View.GONE);

        cardView = findViewSafe(R.id.card_view);
        notPersonPicTv = findRootView(R.id.not_person_pic_tv);
        notPersonPicTv.setText(Html.fromHtml(getResources().getString(R.string.diandian_not_person_pic)));
        notPersonPicTv.setOnClickListener(this);
        likeTipTv = findViewSafe(R.id.like_tip_tv);
        settingTv = findViewSafe(R.id.setting_tv);
        settingTv.setOnClickListener(this);
        likeTipTv.setOnClickListener(this);

        // The upload entry lives inside the card view, so it is looked up there rather than from
        // the root.
        cardView.findViewById(R.id.upload_pic_tv).setOnClickListener(this);

        cardPresenter = new MyCardPresenter(this);
        // Offline, the status is shown from the cached settings at once; online, the presenter's
        // load is started instead.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            refreshStatus();
        } else {
            cardPresenter.loadCards();
        }
        EventBusUtils.register(cardPresenter);
    }

    private void refreshStatus() {
        DianDianAlbumData filterSettings = DiandianManager.getInstance().getFilterSettings();
        // The hint shows only when pictures exist and the cover is not real. Example: two pictures
        // with a non-real cover give showNotPass false and a visible hint; missing settings or an
        // empty list hide it.
        boolean showNotPass = filterSettings == null || filterSettings.getPictures() == null
                || filterSettings.getPictures().isEmpty()
                || filterSettings.isPhotoCoverReal();
        notPersonPicTv.setVisibility(showNotPass ? View.GONE : View.VISIBLE);
        cardView.refresh();
        // Every status refresh also reports the avatar status.
        reportAvatarStatus(filterSettings);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregister(cardPresenter);
    }

    @Override
    public boolean handleBackPress() {
        // Always consumes the back press; the host is finished only while this fragment is still
        // attached.
        if (getActivity() != null && !isDetached()) {
            getActivity().finish();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_tv:
                DiandianAlbumActivity.launch(getContext());
                break;
            case R.id.not_person_pic_tv:
            // The hint link and the upload entry both open the same photo dialog.
            case R.id.upload_pic_tv:
                showPhotoDialog();
                break;
            case R.id.setting_tv:
                FilterSettingActivity.start(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // The refreshing flag is ignored; any call re-reads the status.
        refreshStatus();
    }

    @Override
    public void refreshCards() {
        if (cardView != null) {
            cardView.refresh();
        }
        DianDianAlbumData filterSettings = DiandianManager.getInstance().getFilterSettings();
        // Unlike refreshStatus, this hides the hint only on null settings or a real cover, without
        // looking at the picture list, and reports nothing.
        boolean showNotPass = filterSettings == null || filterSettings.isPhotoCoverReal();
        notPersonPicTv.setVisibility(showNotPass ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSaveResult(boolean hasPic) {
        if (hasPic) {
            // The toast is keyed by the host activity's hash code; nothing is shown when no
            // picture was saved.
            ToastManager.getInstance().show(getActivity().hashCode(), R.string.save_success);
        }
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void showMediaItem(LocalMediaItem item, String url) {
        cardPresenter.openImageCrop(getContext(), item, url);
    }

    @Override
    public void showProgress() {
        showLoading((CharSequence) getString(R.string.saving), false);
    }

    @Override
    public void hideProgress() {
        dismissLoading();
    }

    @Override
    public void showToast(@StringRes int resId) {
        // Hosts that are not a BaseFragmentActivity get no tip.
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).showTip(resId);
        }
    }

    /**
     * 相册审核状态上报
     */
    private void reportAvatarStatus(DianDianAlbumData data) {
        int status;
        // 3 is sent when there are no pictures, 1 for a real cover and 2 for pictures whose cover
        // is not marked real.
        if (data == null || data.getPictures() == null || data.getPictures().isEmpty()) {
            status = 3;
        } else if (data.isPhotoCoverReal()) {
            status = 1;
        } else {
            status = 2;
        }
        HashMap<String, String> valuesMap = new HashMap<>();
        valuesMap.put("status", String.valueOf(status));
        StatisticsReporter.report("DIAN_AVATAR_STATUS", valuesMap);
    }

    private void showPhotoDialog() {
        String[] items = new String[2];
        items[0] = getResources().getString(R.string.photo_picker_title);
        items[1] = getResources().getString(R.string.cancel);
        DialogInterface.OnClickListener clickListener = (dialog, which) -> {
            // Only the first item opens the picker; either item dismisses the dialog.
            if (which == 0) {
                cardPresenter.openPhotoPicker(getContext());
            }
            dialog.dismiss();
        };
        new MyAlertDialog.Builder(getContext()).setItems(items, clickListener).create().show();
    }

    @Override
    public LifecycleTransformer bindUntilFragmentEvent(FragmentEvent fragmentEvent) {
        return bindUntilEvent(fragmentEvent);
    }

    public <T> LifecycleTransformer<T> bindFragmentLifecycle() {
        return bindToLifecycle();
    }

    public static MyCardFragment newInstance(BaseFragmentActivity activity, @IdRes int containerViewId) {
        MyCardFragment fragment = new MyCardFragment();
        // The fragment is added under its simple class name as tag before it is returned, so
        // callers get an instance that is already added.
        activity.addFragment(fragment, containerViewId, MyCardFragment.class.getSimpleName(), true
        );
        return fragment;
    }
}
