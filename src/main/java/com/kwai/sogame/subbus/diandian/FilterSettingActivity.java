/*
 * Screen for editing match filters: gender, maximum distance, age range and a real-avatar-only
 * switch. On creation it builds the views and, with network, asks the presenter to load stored
 * settings, which come back through showSettings; without network it binds defaults at once. The
 * selected values live in the activity's fields, and Save compares them with the loaded data,
 * sending a FilterSettings request only when something differs. A successful save opens the main
 * Diandian screen and closes this one, and a connection-state event reloads settings once the
 * account is loaded and the link is up.
 */
package com.kwai.sogame.subbus.diandian;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.commonview.switchbutton.SwitchButton;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.base.ToastManager;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.launch.SogameLaunchInitManager;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleE;
import com.kwai.chat.components.appbiz.click.ClickThrottle;
import com.kwai.sogame.subbus.diandian.data.FilterSettingsData;
import com.kwai.sogame.subbus.diandian.presenter.FilterSettingPresenter;
import com.kwai.sogame.subbus.diandian.ui.seekbar.RangeSeekBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilterSettingActivity extends BaseFragmentActivity implements View.OnClickListener,
        FilterSettingPresenter.FilterSettingView {
    private TitleBarStyleE titleBar;
    private ViewGroup genderContainer;
    private BaseTextView genderText;
    BaseTextView distanceText;
    private ViewGroup distanceSeekBarContainer;
    RangeSeekBar distanceSeekBar;
    BaseTextView ageRangeText;
    private RangeSeekBar ageSeekBar;
    SwitchButton realSwitchButton;

    private FilterSettingPresenter filterPresenter;
    /**
     * Settings last received from the presenter; null until showSettings runs, and while null,
     * Save shows a failure tip and closing skips the confirm dialog.
     */
    FilterSettingsData filterData;

    /**
     * Current selections: Save sends these, and isSettingChanged compares them with filterData.
     */
    int minAge;
    int maxAge;
    private int gender;
    int maxDistance;

    /**
     * Allowed age bounds from the loaded data, used as the age bar's range and to clamp the
     * selected ages.
     */
    private int rangeMinAge;
    int rangeMaxAge;

    private String logTag = "FilterSettingActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarLightMode(this, true);
        setContentView(R.layout.fragment_filter_setting);
        setupTopHead();
        initViews();
    }

    /**
     * Sizes the top_head spacer to the screen width and the status-bar height when a translucent
     * status bar is supported, so the content below starts under the status bar; otherwise the
     * spacer is hidden.
     */
    private void setupTopHead() {
        View topHead = findViewById(R.id.top_head);
        if (ActivityHelper.isTranslucentStatusSupported()) {
            topHead.setVisibility(View.VISIBLE);
            topHead.setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.getScreenWidth(),
                    com.kwai.chat.components.utils.AppUtils.getStatusBarHeight(this)));
            topHead.setVisibility(View.VISIBLE);
        } else {
            topHead.setVisibility(View.GONE);
        }
    }


    /**
     * Finds the views and wires listeners, then either loads settings through the presenter or
     * binds defaults right away. The switch starts unchecked until data arrives.
     */
    public void initViews() {
        titleBar = (TitleBarStyleE) findView(R.id.title_bar);
        titleBar.getTitle().setText(R.string.filter_setting_title);
        titleBar.getLeftText().setText(R.string.close);
        titleBar.getLeftText().setTextColor(getResources().getColor(R.color.gray_a4a4a4));
        titleBar.getRightText().setText(R.string.save);
        titleBar.getRightText().setTextColor(getResources().getColor(R.color.black));
        setClickListenerIfPresent(titleBar.getRightText(), this);
        setClickListenerIfPresent(titleBar.getLeftText(), this);

        genderContainer = findView(R.id.gender_container);
        // The gender row starts hidden, so the Save path skips copying gender into the request
        // unless the row is shown again.
        genderContainer.setVisibility(View.GONE);
        setClickListenerIfPresent(genderContainer, this);
        genderText = findView(R.id.gender_tv);

        distanceText = findView(R.id.distance_tv);
        distanceSeekBar = findView(R.id.distance_seek_bar);
        distanceSeekBarContainer = findView(R.id.distance_seek_bar_container);
        ageRangeText = findView(R.id.age_range_tv);
        ageSeekBar = findView(R.id.age_seek_bar);
        ageSeekBar.setOnRangeChangedListener(new AgeRangeListener(FilterSettingActivity.this));
        distanceSeekBar.setOnRangeChangedListener(new DistanceRangeListener(FilterSettingActivity.this));

        realSwitchButton = (SwitchButton) findView(R.id.real_switch_btn);
        realSwitchButton.setChecked(false);
        realSwitchButton.setOnCheckedChangeListener(new ShowCardSwitchListener(FilterSettingActivity.this));

        filterPresenter = new FilterSettingPresenter(this);
        // Without network the presenter is not asked and filterData is still null, so the no-data
        // branch of bindViewsFromData runs.
        if (NetworkUtils.isNetworkAvailable(this)) {
            filterPresenter.loadSettings();
        } else {
            bindViewsFromData();
        }
    }

    /**
     * Copies filterData into the views and selection fields, clamping ages to the allowed bounds;
     * with no data it shows fixed defaults instead.
     */
    private void bindViewsFromData() {
        Logger.i(logTag, "mFilterSettingData=" + (filterData == null ? " null" : filterData
                .toString()));

        if (filterData != null) {
            maxDistance = filterData.getMaxDistance();
            if (filterData.isDisplayDistanceSetting()) {
                // The label shows the exact value below the allowed maximum and the maximum with a
                // plus sign otherwise: max 30 with allow 100 reads 30, and max 120 with allow 100
                // reads 100+.
                String distance = filterData.getMaxDistance() < filterData.getAllowDistance()
                        ? String.valueOf(filterData.getMaxDistance())
                        : String.valueOf(filterData.getAllowDistance()) + "+";
                distanceText.setText(Html.fromHtml(getResources().getString(R.string
                        .distance_volume, distance)));
                distanceSeekBar.setValue(maxDistance);
                distanceText.setVisibility(View.VISIBLE);
                distanceSeekBarContainer.setVisibility(View.VISIBLE);
            } else {
                distanceText.setVisibility(View.GONE);
                distanceSeekBarContainer.setVisibility(View.GONE);
            }

            rangeMaxAge = filterData.getAllowMaxAge();
            rangeMinAge = filterData.getAllowMinAge();
            // Clamp the saved ages into the allowed range: with allowed 18 to 40 and saved 16 to
            // 45, minAge becomes 18 and maxAge 40. Because the clamped values then differ from
            // filterData, such a load counts as changed on Save.
            minAge = filterData.getMinAge() > rangeMinAge ? filterData.getMinAge() : rangeMinAge;
            maxAge = filterData.getMaxAge() > rangeMaxAge ? rangeMaxAge : filterData.getMaxAge();
            ageSeekBar.setRange(rangeMinAge, rangeMaxAge);
            ageSeekBar.setRangeValues(minAge, maxAge);
            // At the allowed upper bound the label gets a "+" unless the bound is a hard limit
            Object currentMaxAge;
            // Example: maxAge 40 with allowed max 40 reads 40+, or 40 when isUpperLimit is set,
            // while maxAge 35 reads 35.
            if (maxAge >= rangeMaxAge) {
                if (filterData != null && filterData.isUpperLimit()) {
                    currentMaxAge = rangeMaxAge;
                } else {
                    currentMaxAge = rangeMaxAge + "+";
                }
            } else {
                currentMaxAge = maxAge;
            }
            String maxAgeString = String.valueOf(currentMaxAge);

            String ageRange = getResources().getString(R.string.age_range, String.valueOf(minAge),
                    maxAgeString);
            ageRangeText.setText(Html.fromHtml(ageRange));
            // This gender becomes the baseline for isSettingChanged; the label reads male only for
            // a male value, and every other value reads female.
            gender = filterData.getGender();
            if (GenderTypeEnum.isMale(filterData.getGender())) {
                genderText.setText(R.string.gender_male);
            } else {
                genderText.setText(R.string.gender_female);
            }
            realSwitchButton.setChecked(filterData.isViewRealAvatarOnly());
        } else {
            // No data: the distance label reads 100+ on a 0 to 100 bar set to its top.
            distanceText.setText(Html.fromHtml(getResources().getString(R.string.distance_volume,
                    String.valueOf("100+"))));
            distanceSeekBar.setRange(0, 100);
            distanceSeekBar.setValue(100);

            // Only for a logged-in account, all age values become zero, so the bar range is 0 to 0
            // and the label reads 0 and 0+ because maxAge equals rangeMaxAge.
            if (AccountHelper.isLoggedIn()) {
                minAge = rangeMinAge = rangeMaxAge = 0;
                minAge = maxAge = 0;

                Object currentMaxAge;
                if (maxAge >= rangeMaxAge) {
                    currentMaxAge = rangeMaxAge + "+";
                } else {
                    currentMaxAge = maxAge;
                }
                String ageRange = getResources().getString(R.string.age_range, String.valueOf
                        (minAge), String.valueOf(currentMaxAge));
                ageRangeText.setText(Html.fromHtml(ageRange));
                ageSeekBar.setRange(rangeMinAge, rangeMaxAge);
                ageSeekBar.setRangeValues(minAge, maxAge);

                // The label shows the gender opposite to the account's own, and the gender field
                // is left unchanged.
                if (GenderTypeEnum.isMale(AccountHelper.getGender())) {
                    genderText.setText(R.string.gender_female);
                } else {
                    genderText.setText(R.string.gender_male);
                }
            }

        }
    }


    /**
     * True when no data is loaded or any current selection differs from it; the switch is read
     * live from the button, not from a field.
     */
    private boolean isSettingChanged() {
        return filterData == null || filterData.getGender() != gender || filterData
                .getMaxDistance() != maxDistance || filterData.isViewRealAvatarOnly() != realSwitchButton
                .isChecked() || filterData.getMinAge() != minAge || filterData.getMaxAge() != maxAge;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gender_container:
                showGenderDialog();
                break;
            case R.id.tv_left:
                confirmExit();
                break;
            case R.id.tv_right:
                // An unchanged screen simply closes; a changed one with no loaded data shows the
                // failure tip and sends nothing.
                if (isSettingChanged()) {
                    if (filterData == null) {
                        showTip(R.string.save_failed);
                        return;
                    }
                    // Rapid repeated taps are dropped, so one tap sends at most one save request.
                    if (!ClickThrottle.isRapidClick()) {
                        ImGameDianDian.FilterSettings filterSettings = new ImGameDianDian
                                .FilterSettings();
                        if (genderContainer.getVisibility() == View.VISIBLE) {
                            filterSettings.gender = gender;
                        }
                        filterSettings.viewRealAvatarOnly = realSwitchButton.isChecked();
                        filterSettings.maxAge = maxAge;
                        filterSettings.minAge = minAge;
                        filterSettings.maxDistance = maxDistance;
                        filterPresenter.saveSettings(filterSettings);
                    }
                } else {
                    finish();
                }
                break;
        }
    }


    private void showGenderDialog() {
        final String[] items = {getString(R.string.gender_male), getString(R.string.gender_female),
                getString(R.string.cancel)};
        // Item 0 sets gender 1 and item 1 sets gender 2; the cancel item, index 2, only closes the
        // dialog.
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            dialog.dismiss();
            switch (which) {
                case 0:
                    gender = 1;
                    genderText.setText(R.string.gender_male);
                    break;
                case 1:
                    gender = 2;
                    genderText.setText(R.string.gender_female);
                    break;
            }
        };

        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
        builder.setItems(items, listener);
        builder.create().show();
    }

    /**
     * Asks for confirmation only when something changed and data was loaded; otherwise, including
     * when data never arrived, it closes at once. The negative button gets a
     * FinishActivityListener and the positive one a DismissDialogListener.
     */
    private void confirmExit() {
        if (isSettingChanged() && filterData != null) {
            MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
            builder.setMessage(AppContext.getContext().getString(R.string
                    .make_sure_cancel)).setNegativeButton(AppContext.getContext().getString(R
                    .string.setting_cancel), new FinishActivityListener(FilterSettingActivity
                    .this)).setPositiveButton(AppContext.getContext().getString(R.string
                    .setting_continue), new DismissDialogListener(FilterSettingActivity.this)).show();
        } else {
            finish();
        }
    }

    /**
     * One-button notice dialog whose button gets a CancelDialogListener.
     */
    final void showUploadPhotoDialog() {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
        builder.setMessage(AppContext.getContext().getString(R.string.upload_real_photo_title))
                .setTitle(AppContext.getContext().getString(R.string.upload_real_photo_des))
                .setPositiveButton(AppContext.getContext().getString(R.string.known), new CancelDialogListener
                        (this)).show();

    }

    /**
     * Presenter callback: on success it shows a toast, opens the main Diandian screen and closes
     * this one, while a failure leaves the screen open with the edits kept.
     */
    @Override
    public void onSaveResult(boolean success) {
        if (success) {
            ToastManager.getInstance().showToast(hashCode(), R.string.save_success);
            DiandianActivity.launch(this);
            finish();
        }
    }

    @Override
    public void showLoading() {
        showLoading(getString(R.string.saving), false);
    }

    @Override
    public void hideLoading() {
        dismissLoading3();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back goes through the same confirmation as the close button instead of finishing directly.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Presenter callback with loaded settings; storing them before binding makes them the baseline
     * that isSettingChanged compares against.
     */
    @Override
    public void showSettings(FilterSettingsData settingsData) {
        this.filterData = settingsData;
        bindViewsFromData();
    }

    /**
     * Exposes RxLifecycle transformers that end a stream at the given activity event, or at the
     * matching lifecycle end in bindLifecycle.
     */
    public LifecycleTransformer bindLifecycleEvent(ActivityEvent event) {
        return this.bindUntilEvent(event);
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public Context getContext() {
        return this;
    }


    /**
     * EventBus delivers this on a separate thread for each connection-state change; settings
     * reload only when account loading is finished and the link is connected.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(KwaiLinkStateChangeEvent event) {
        Logger.d("KwaiLinkStateChangeEvent isSendAvailableState=" + KwaiLinkClientManager
                .getInstance().isConnected());
        if (SogameLaunchInitManager.getInstance().isAccountLoadCompleted() &&
                KwaiLinkClientManager.getInstance().isConnected()) {
            filterPresenter.loadSettings();
        }
    }

    public static void start(Context context) {
        // A null context is ignored instead of starting anything.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, FilterSettingActivity.class);
        context.startActivity(intent);
    }
}
