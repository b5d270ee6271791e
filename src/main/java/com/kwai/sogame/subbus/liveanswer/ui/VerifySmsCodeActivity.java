/*
 * Lets the user enter an SMS code sent to a phone number and routes on success. onCreate fills in
 * the number, resets the entry state and attaches a watcher, then creates the presenter and asks
 * it to send a code. The presenter reports back through updateResendCountdown, which enables
 * resending when the count reaches zero, and through onVerifyResult. The watcher submits the code
 * once four characters are entered. A successful result opens the page chosen by the launch type
 * and then closes this one, while a failure clears the entry for another try.
 */
package com.kwai.sogame.subbus.liveanswer.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.kwai.chat.components.commonview.materialprogressbar.CircleProgressBar;
import com.kwai.chat.components.common.statusbar.StatusBarUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.subbus.liveanswer.contract.VerifySmsCodeView;
import com.kwai.sogame.subbus.liveanswer.data.SmsVerifyResult;
import com.kwai.sogame.subbus.liveanswer.presenter.VerifySmsCodePresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import butterknife.ButterKnife;

public class VerifySmsCodeActivity extends BaseActivity implements View.OnClickListener, VerifySmsCodeView {
    @BindView(R.id.login_code_pre)
    protected ImageView ivBack;
    @BindView(R.id.login_code_phone)
    protected TextView tvPhoneNum;
    @BindView(R.id.login_code_input)
    protected PinEntryEditText etCode;
    @BindView(R.id.login_code_resend)
    protected TextView tvCodeResend;
    @BindView(R.id.login_code_next)
    protected ImageView ivNext;
    @BindView(R.id.login_verifying_code)
    protected CircleProgressBar verifyProgress;

    private VerifySmsCodePresenter presenter;
    /**
     * Starts true, so resending waits for the first countdown to reach zero; it is set true again
     * on each resend.
     */
    private boolean resendDisabled = true;

    // 发起页面
    public static final int LAUNCH_TYPE_IDENTITY_BIND = 1;
    /**
     * Stored as the paramFrom extra. Any other value, including the missing-extra default 0,
     * matches neither check, so a successful verify just closes the page.
     */
    public static final int LAUNCH_TYPE_DRAW_CASH = 2;

    @Override
    @OnClick({R.id.login_code_pre, R.id.login_code_resend})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_code_pre:
                finish();
                break;
            case R.id.login_code_resend:
                if (!resendDisabled) {
                    resendDisabled = true;
                    presenter.resendCode();
                }
                break;
            default:
                break;
        }
    }

    public static void start(Context context, String phoneNum, int from) {
        Logger.d("VerifySmsCodeActivity", "phoneNum=" + phoneNum);
        // No page opens without a context or a non-empty number; the number is logged first either
        // way.
        if (context == null || TextUtils.isEmpty(phoneNum)) {
            return;
        }

        Intent intent = new Intent(context, VerifySmsCodeActivity.class);
        intent.putExtra("paramPhoneNum", phoneNum);
        intent.putExtra("paramFrom", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_login_code);
        ButterKnife.bind(this);
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setDarkMode(this, true);
        initViews();
        presenter = new VerifySmsCodePresenter(this);
        presenter.sendCode();
    }

    private void initViews() {
        String phoneNum = getIntent().getStringExtra("paramPhoneNum");
        tvPhoneNum.setText(getString(R.string.login_code_sended_to, phoneNum));
        // The watcher is attached last, so clearing the field in setVerifying(false) here does not
        // fire it. Later clears do fire it, and then grey out the next icon.
        onCodeValidityChanged(false);
        setVerifying(false);
        etCode.addTextChangedListener(new CodeTextWatcher(this));
    }

    @Override
    public void updateResendCountdown(long countdown) {
        if (isFinishing() || tvCodeResend == null) {
            return;
        }

        // At zero or below, the countdown is stopped, resending is unlocked and the label switches
        // to the resend text. Otherwise the remaining count fills the format string, for example
        // 30 into the timed label.
        if (countdown <= 0) {
            presenter.stopCountdown();
            resendDisabled = false;
            tvCodeResend.setText(getResources().getString(R.string.login_code_resend));
            tvCodeResend.setTextColor(getResources().getColor(R.color.color8));
        } else {
            tvCodeResend.setText(String.format(getResources().getString(R.string.login_code_resend_time), countdown));
            tvCodeResend.setTextColor(getResources().getColor(R.color.color4));
        }
    }

    @Override
    public void onVerifyResult(SmsVerifyResult result) {
        // A null or failed result resets the entry: the spinner hides and the code is cleared,
        // which in turn disables the next icon through the watcher.
        if (result == null || !result.isSuccess()) {
            setVerifying(false);
            return;
        } else {
            if (isFromIdentityBind()) {
                IdentityBindActivity.launch(this);
            } else if (isFromDrawCash()) {
                LiveDrawCashActivity.start(this);
            }

            finish();
        }
    }

    @Override
    public void showError(String text) {
        if (isFinishing()) {
            return;
        }
        ToastUtils.showToast(text);
    }

    @Override
    public LifecycleTransformer bindToLifecycle(ActivityEvent event) {
        return bindUntilEvent(event);
    }

    private boolean isFromIdentityBind() {
        return LAUNCH_TYPE_IDENTITY_BIND == getIntent().getIntExtra("paramFrom", 0);
    }

    private boolean isFromDrawCash() {
        return LAUNCH_TYPE_DRAW_CASH == getIntent().getIntExtra("paramFrom", 0);
    }

    private void onCodeValidityChanged(boolean codeValid) {
        // A complete code is submitted at once, with no tap on next. The icon is only changed for
        // the incomplete case, because verifying hides it.
        if (codeValid) {
            submitCode();
        } else {
            ivNext.setImageResource(R.drawable.login_next_disable);
        }
    }

    private void submitCode() {
        // etCode is null after unbind, and no verify is sent then.
        if (isFinishing() || etCode == null) {
            return;
        }

        setVerifying(true);
        presenter.verifyCode(etCode.getText().toString());
    }

    private void setVerifying(boolean verifying) {
        // Does nothing once finishing or unbound. Turning verifying off also clears the typed
        // code.
        if (isFinishing() || ivNext == null || verifyProgress == null || etCode == null) {
            return;
        }

        if (verifying) {
            ivNext.setVisibility(View.GONE);
            verifyProgress.setVisibility(View.VISIBLE);
        } else {
            ivNext.setVisibility(View.VISIBLE);
            verifyProgress.setVisibility(View.GONE);
            etCode.setText(null);
        }
    }

    /**
     * A complete code (as many digits as the pin field holds, 4 by default) is sent for checking
     * at once.
     */
    static class CodeTextWatcher implements TextWatcher {

        /**
         * Compared with >=, so a pasted longer string also counts as complete.
         */
        private static final int CODE_LENGTH = 4;

        private final VerifySmsCodeActivity activity;

        CodeTextWatcher(VerifySmsCodeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The activity's views may already be unbound when text changes arrive.
            if (activity.etCode == null) {
                return;
            }
            activity.onCodeValidityChanged(s != null && s.length() >= CODE_LENGTH);
        }
    }
}
