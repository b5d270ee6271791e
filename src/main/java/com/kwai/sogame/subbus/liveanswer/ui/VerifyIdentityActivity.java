/*
 * Shows the steps a user must finish before drawing cash: bind a phone, bind an identity card,
 * then draw cash. The two bound flags start from the launch intent and are flipped by main-thread
 * events when a binding succeeds. After any change, refreshButtons rebuilds each row's icon,
 * enabled state and click handler from them. Tapping identity binding checks the verified flag on
 * LiveAnswerAccount and asks the presenter for an SMS check first when it is unset. openSmsVerify
 * then opens code entry tagged for identity binding.
 */
package com.kwai.sogame.subbus.liveanswer.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.chat.components.base.event.EventBus;
import com.kwai.chat.components.common.statusbar.StatusBarUtils;
import com.kwai.chat.components.statistics.StatisticsManager;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.account.event.BindPhoneNumResultEvent;
import com.kwai.sogame.combus.setting.activity.PhoneNumBindActivity;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.subbus.liveanswer.LiveAnswerAccount;
import com.kwai.sogame.subbus.liveanswer.contract.VerifyIdentityView;
import com.kwai.sogame.subbus.liveanswer.event.IdentityBindSucEvent;
import com.kwai.sogame.subbus.liveanswer.presenter.VerifyIdentityPresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import butterknife.ButterKnife;

/**
 * 身份认证页面
 */
public class VerifyIdentityActivity extends BaseActivity implements View.OnClickListener, VerifyIdentityView {
    @BindView(R.id.tv_phone_bind)
    protected TextView tvPhoneBind;
    @BindView(R.id.tv_identity_bind)
    protected TextView tvIdentityBind;
    @BindView(R.id.tv_draw_cash)
    protected TextView tvDrawCash;

    private boolean phoneBound = false;
    private boolean idCardBound = false;
    private VerifyIdentityPresenter presenter = null;

    /**
     * A tap inside ll_content is taken by its own listener and lands in the default branch, so
     * only taps outside the content close the page.
     */
    @Override
    @OnClick({R.id.fl_container, R.id.ll_content})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_container:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * A null context is ignored. The extra keys must match those read in loadBindState.
     */
    public static void start(Context context, boolean phoneBinded, boolean idCardBinded) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, VerifyIdentityActivity.class);
        intent.putExtra("phoneBinded", phoneBinded);
        intent.putExtra("idCardBinded", idCardBinded);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fade-in entry animation; finish applies the matching fade-out.
        overridePendingTransition(R.anim.alpha_in, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_identity);
        ButterKnife.bind(this);
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setDarkMode(this, false);

        // The flags must be loaded before refreshButtons reads them. The presenter can be created
        // afterwards because the click handlers only reach it when tapped.
        loadBindState();
        refreshButtons();

        presenter = new VerifyIdentityPresenter(this);
    }

    private void loadBindState() {
        phoneBound = getIntent().getBooleanExtra("phoneBinded", false);
        idCardBound = getIntent().getBooleanExtra("idCardBinded", false);
    }

    private void refreshButtons() {
        if (phoneBound) {
            tvPhoneBind.setOnClickListener(null);
            tvPhoneBind.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mes_pic_choose_one, 0);
        } else {
            tvPhoneBind.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.global_arrow, 0);
            tvPhoneBind.setOnClickListener(v -> PhoneNumBindActivity.start(VerifyIdentityActivity.this));
        }

        // These branches cover every case: with no bound phone, the identity row is disabled even
        // if idCardBound is true.
        if (phoneBound && idCardBound) {
            tvIdentityBind.setEnabled(true);
            tvIdentityBind.setOnClickListener(null);
            tvIdentityBind.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mes_pic_choose_one, 0);
        } else if (phoneBound && !idCardBound) {
            tvIdentityBind.setEnabled(true);
            tvIdentityBind.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.global_arrow_selector, 0);
            tvIdentityBind.setOnClickListener(v -> onIdentityBindClick());
        } else if (!phoneBound) {
            tvIdentityBind.setEnabled(false);
            tvIdentityBind.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.global_arrow_selector, 0);
            tvIdentityBind.setOnClickListener(null);
        }

        refreshDrawCashButton();
    }

    private void onIdentityBindClick() {
        if (!EventBus.get(LiveAnswerAccount.class).isVerified()) {
            presenter.requestSmsVerify();
        } else {
            IdentityBindActivity.launch(VerifyIdentityActivity.this);
        }
    }

    private void refreshDrawCashButton() {
        // Drawing cash opens only when both bindings are done, and this page closes as that one
        // opens.
        if (phoneBound && idCardBound) {
            tvDrawCash.setEnabled(true);
            tvDrawCash.setBackgroundResource(R.drawable
                    .color2_solid_black_stroke_2dp_corner_50dp_selector);
            tvDrawCash.setOnClickListener(v -> {
                LiveDrawCashActivity.start(VerifyIdentityActivity.this);
                finish();
            });
        } else {
            tvDrawCash.setOnClickListener(null);
            tvDrawCash.setEnabled(false);
            tvDrawCash.setBackgroundResource(R.drawable.color6_stroke_2dp_corner_50dp);
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog("", false);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void openSmsVerify() {
        // Opens no new page once this one is finishing. The identity-bind launch type makes
        // VerifySmsCodeActivity open IdentityBindActivity after the code checks out.
        if (isFinishing()) {
            return;
        }

        VerifySmsCodeActivity.start(
                VerifyIdentityActivity.this,
                AccountManager.getInstance().getBindPhone(),
                VerifySmsCodeActivity.LAUNCH_TYPE_IDENTITY_BIND);
    }

    @Override
    public LifecycleTransformer bindToLifecycle(ActivityEvent event) {
        // Streams composed with this transformer end when the activity reaches the given lifecycle
        // event.
        return bindUntilEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the exit fades out, pairing with the fade-in in onCreate.
        overridePendingTransition(0, R.anim.alpha_out);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BindPhoneNumResultEvent event) {
        // Failed or empty responses leave the page unchanged. On success, the stored phone is
        // updated before refreshing, and a statistic is reported.
        if (event.bindPhoneNumResponse != null && event.bindPhoneNumResponse.isSuccess()) {
            phoneBound = true;

            //更新用户信息
            AccountManager.getInstance().updateBindPhone(event.bindPhoneNumResponse.phone);
            // Binding the phone checked an SMS code sent to it.
            EventBus.get(LiveAnswerAccount.class).setVerified(true);
            refreshButtons();

            StatisticsManager.report("QUIZZES_BIND_PHONE");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IdentityBindSucEvent event) {
        // Marks the card bound; no field of the event is read.
        if (event != null) {
            idCardBound = true;
            refreshButtons();
        }
    }
}
