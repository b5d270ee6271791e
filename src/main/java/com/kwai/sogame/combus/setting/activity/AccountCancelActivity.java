/*
 * Screen for confirming account cancellation. On create it shows a loading dialog and asks an
 * AccountCancelPresenter for the cancel status, which returns through showBindState and sets the
 * passed flag. That flag gates the confirm button: only when passed does a tap call confirmCancel
 * on the presenter, otherwise a message says it cannot be confirmed. The confirm outcome arrives
 * in setToggleOff, where success logs the user off silently.
 */
package com.kwai.sogame.combus.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.logoff.LogoffHelper;
import com.kwai.sogame.combus.setting.bind.AccountCancelPresenter;
import com.kwai.sogame.combus.setting.view.ToggleView;
import com.kwai.sogame.combus.ui.LoadingDialog;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class AccountCancelActivity extends BaseActivity implements View.OnClickListener, ToggleView {
    private View topHead;

    private BaseImageView backButton;

    private BaseTextView passTitle;

    private BaseImageView passIcon;

    private BaseTextView confirmButton;

    /**
     * Shown while the cancel status is being fetched and dismissed when showBindState is called.
     */
    private LoadingDialog loadingDialog4;

    private AccountCancelPresenter presenter;

    /**
     * Stays false until the presenter reports; a confirm tap before then only shows the
     * cannot-confirm message.
     */
    private boolean passed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_cancel);
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarDarkMode(this, true);
        initViews();
        // The presenter is created after initViews, so the loading dialog is up and the views
        // exist before the status query starts.
        initPresenter();
    }

    private void initViews() {
        topHead = findViewById(R.id.top_head);
        backButton = findViewById(R.id.iv_back_account_cancel);
        passTitle = findViewById(R.id.tv_pass_account_cancel);
        passIcon = findViewById(R.id.iv_pass_account_cancel);
        confirmButton = findViewById(R.id.tv_confirm_account_cancel);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        adjustTopHead();
        showLoading();
    }

    private void adjustTopHead() {
        if (ActivityHelper.isTranslucentStatusSupported()) {
            topHead.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ScreenMetrics.getShortSide(),
                    AppUtils.getStatusBarHeight(this));
            topHead.setLayoutParams(params);
        }
    }

    private void showLoading() {
        loadingDialog4 = LoadingDialog.show(this, true);
    }

    private void dismissLoading() {
        // Null-safe, so it does nothing if no dialog was shown.
        if (loadingDialog4 != null) {
            loadingDialog4.dismiss();
        }
    }

    private void initPresenter() {
        presenter = new AccountCancelPresenter(this);
        presenter.queryCancelStatus();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_account_cancel:
                finish();
                break;
            case R.id.tv_confirm_account_cancel:
                // The button stays clickable even when dimmed; this flag is what actually blocks
                // the confirm.
                if (passed) {
                    if (presenter != null) {
                        presenter.confirmCancel();
                    }
                } else {
                    setTitleRes(R.string.account_cancel_can_not_confirm);
                }
                break;
        }
    }

    @Override
    public void showBindState(boolean passed) {
        dismissLoading();
        this.passed = passed;
        if (passed) {
            passTitle.setText(R.string.account_cancel_pass);
            passTitle.setTextColor(getResources().getColor(R.color.color_666666));
            passIcon.setImageDrawable(getResources().getDrawable(R.drawable.account_cancel_pass));
            confirmButton.setAlpha(1.0f);
        } else {
            passTitle.setText(R.string.account_cancel_not_pass);
            passTitle.setTextColor(getResources().getColor(R.color.color_ff0000));
            passIcon.setImageDrawable(getResources().getDrawable(R.drawable.account_cancel_not_pass));
            confirmButton.setAlpha(0.5f);
        }
    }

    @Override
    public void setToggleOff(boolean toggleOff) {
        // True means cancellation succeeded, so the success message is shown and the user is
        // logged off silently; false only shows the failure message and stays on this screen.
        if (toggleOff) {
            setTitleColorRes(R.string.account_cancel_confirm_success);
            LogoffHelper.logoffSilently(this);
        } else {
            setTitleColorRes(R.string.account_cancel_confirm_fail);
        }
    }

    @Override
    public LifecycleTransformer getContext2() {
        // Lets the presenter bind its streams so they end when this activity is destroyed.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * A null context is ignored; FLAG_ACTIVITY_NEW_TASK lets callers that are not activities start
     * this screen.
     */
    public static void start(Context activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AccountCancelActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
