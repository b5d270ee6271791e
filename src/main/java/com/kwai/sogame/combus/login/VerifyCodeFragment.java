/*
 * Screen for entering an SMS verification code. Arguments supply the phone number and flags, and
 * initViews wires the views, starts the resend countdown through CodeCountdownPresenter, then
 * requests a code only if asked to. setNextEnabled(true) submits the code at once through the
 * presenter, using the LoginRequester passed to setRequester. A successful response goes back to
 * that requester, while a null or failed one hides the spinner, clears the input and shows a
 * toast. setRequester must be called before a submit, or the spinner shows and nothing is sent.
 */
package com.kwai.sogame.combus.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.chat.components.commonview.materialprogressbar.CircleProgressBar;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.net.BaseResponse;
import com.kwai.sogame.combus.login.sns.CodeCountdownPresenter;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.util.SoGameUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * 输入验证码登录
 */
public class VerifyCodeFragment extends BaseFragment implements VerifyCodeCallback {

    protected TextView phoneText;

    protected PinEntryEditText codeInput;

    protected TextView resendText;

    protected ImageView backView;

    protected ImageView nextButton;

    protected CircleProgressBar progressBar;

    /**
     * Created in onCreate, before initViews and showKeyboard use it.
     */
    CodeCountdownPresenter presenter;

    String phoneNum;

    private LoginRequester requester;

    private boolean needSendCode;

    /**
     * When true, the phone number is shown masked by maskPhone.
     */
    private boolean hidePhoneNum;

    private boolean showSoftInput;

    /**
     * Starts true, and only updateResendCountdown clears it, once the countdown reaches zero.
     */
    boolean resendDisabled = true;
    /**
     * Default process type, also used as the argument default, and passed to requestSmsCode.
     */
    int processType = 32;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CodeCountdownPresenter(this);
        Bundle bundle = getArguments();
        // Without arguments, phoneNum stays null and all flags stay false, including
        // showSoftInput, whose argument default would otherwise be true.
        if (bundle != null) {
            phoneNum = bundle.getString("bundle_key_phone_num");
            needSendCode = bundle.getBoolean("bundle_key_need_send_code");
            hidePhoneNum = bundle.getBoolean("bundle_key_hide_phone_num");
            processType = bundle.getInt("bundle_key_process_type", 32);
            showSoftInput = bundle.getBoolean("bundle_key_show_soft_input", true);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_code, container, false);
    }

    @Override
    public void initViews() {
        backView = (ImageView) findView(R.id.login_code_pre);
        phoneText = (TextView) findView(R.id.login_code_phone);
        codeInput = (PinEntryEditText) findView(R.id.login_code_input);
        resendText = (TextView) findView(R.id.login_code_resend);
        nextButton = (ImageView) findView(R.id.login_code_next);
        progressBar = (CircleProgressBar) findView(R.id.login_verifying_code);
        backView.setOnClickListener(clickListener);
        resendText.setOnClickListener(clickListener);
        if (hidePhoneNum) {
            phoneText.setText(getString(R.string.login_code_sended_to_hiden, maskPhone(phoneNum)));
        } else {
            phoneText.setText(getString(R.string.login_code_sended_to, phoneNum));
        }
        // Shows only the disabled Next image, because passing false never submits.
        setNextEnabled(false);
        // Besides showing the Next button, this also clears the code input.
        showLoading(false);
        // showKeyboard also starts the countdown, so that runs before the SMS request below.
        showKeyboard();
        codeInput.setTypeface(SoGameUtils.getGameTypeface(getContext()));
        codeInput.addTextChangedListener(new CodeTextWatcher(this));
        sendVerifyCode();
    }

    private void sendVerifyCode() {
        if (needSendCode) {
            presenter.requestSmsCode(phoneNum, processType);
        }
    }

    /**
     * Keeps the first three digits and digits 8 to 11, so "13812345678" becomes "138****5678";
     * null or shorter input gives "", and characters after the eleventh are dropped.
     */
    private String maskPhone(String phoneNum) {
        if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() >= 11) {
            return phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, 11);
        }
        return "";
    }

    /**
     * Built when the fragment is constructed, so it already exists when initViews attaches it.
     */
    private View.OnClickListener clickListener = new VerifyCodeClickListener(this);

    /**
     * true submits straight away and does not change the button image, while false only shows the
     * disabled image.
     */
    void setNextEnabled(final boolean enabled) {
        if (enabled) {
            submitCode();
        } else {
            if (nextButton != null) {
                nextButton.setImageResource(R.drawable.login_next_disable);
            }
        }
    }

    /**
     * 提交验证码
     */
    private void submitCode() {
        if (codeInput == null) {
            return;
        }
        showLoading(true);
        // With no requester, the spinner stays visible and no request is made.
        if (requester != null) {
            presenter.requestPhoneLogin(requester, phoneNum, codeInput.getText().toString());
        }
    }

    private void showLoading(boolean show) {
        // Every view is null before initViews, and the call is then ignored.
        if (nextButton == null || progressBar == null || codeInput == null) {
            return;
        }
        if (show) {
            nextButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // Clearing here makes the user retype the code after a failed or empty response.
            codeInput.setText(null);
        }
    }

    @Override
    public void updateResendCountdown(long leftSecond) {
        if (resendText == null) {
            return;
        }
        // Zero or below stops the countdown and re-enables resend, while 45 shows the countdown
        // text formatted with 45 in grey.
        if (leftSecond <= 0) {
            presenter.cancelCountdown();
            resendDisabled = false;
            resendText.setText(getResources().getString(R.string.login_code_resend));
            resendText.setTextColor(getResources().getColor(R.color.maincolor_01));
        } else {
            resendText.setText(String.format(getResources().getString(R.string.login_code_resend_time), leftSecond));
            resendText.setTextColor(getResources().getColor(R.color.gray_a4a4a4));
        }
    }

    @Override
    public void onVerifyResponse(BaseResponse response) {
        if (response == null) {
            showLoading(false);
            ToastUtils.show(R.string.common_response_null);
        } else if (response.isSuccess()) {
            hideKeyboard();
            if (requester != null) {
                requester.onResult(response);
            }
        } else {
            showLoading(false);
            // On failure, the server's result message is shown.
            SoGameUtils.showToast(response.result);
        }
    }

    final void hideKeyboard() {
        if (getActivity() == null || getActivity().isFinishing() || codeInput == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) codeInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
        }
    }

    private void showKeyboard() {
        if (getActivity() == null || getActivity().isFinishing() || codeInput == null) {
            return;
        }
        // The countdown starts only when the activity and input exist, together with focusing the
        // numeric input.
        presenter.startCountdown();
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.requestFocus();
        if (showSoftInput) {
            // The forced soft keyboard is shown through postDelayedSafely with zero delay rather
            // than inline, and only when showSoftInput is set.
            postDelayedSafely(() -> {
                InputMethodManager imm = (InputMethodManager) codeInput.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(codeInput, InputMethodManager.SHOW_FORCED);
                }
            }, 0L);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // false only shows the null-response toast, and true does nothing.
        if (!loading) {
            ToastUtils.show(R.string.common_response_null);
        }
    }

    public void setRequester(LoginRequester requester) {
        this.requester = requester;
    }

    @Override
    public com.trello.rxlifecycle2.LifecycleTransformer bindLifecycle(FragmentEvent event) {
        // Uses the base fragment's bindUntilEvent, which ends bound streams when the given
        // fragment event occurs.
        return bindUntilEvent(event);
    }
}
