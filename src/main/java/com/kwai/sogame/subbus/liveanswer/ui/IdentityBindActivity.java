/*
 * Collects a real name and an ID number, enables the confirm button only for acceptable input, and
 * passes the pair to IdentityBindPresenter. The presenter answers through onBindResult. Success or
 * the already-bound code posts IdentityBindSucEvent, reports a statistic and closes the screen.
 * Any other outcome shows a toast and keeps the form open. A progress dialog covers the time
 * between submit and result.
 */
package com.kwai.sogame.subbus.liveanswer.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.chat.components.base.event.EventBusHolder;
import com.kwai.chat.components.base.ui.StatusBarUtils;
import com.kwai.chat.components.statistics.StatisticsManager;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.http.BaseHttpResponse;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.subbus.liveanswer.view.IdentityBindView;
import com.kwai.sogame.subbus.liveanswer.presenter.IdentityBindPresenter;
import com.kwai.sogame.subbus.liveanswer.event.IdentityBindSucEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import butterknife.ButterKnife;

public class IdentityBindActivity extends BaseActivity implements IdentityBindView {
    @BindView(R.id.title_bar)
    protected TitleBarStyleA titleBar;
    @BindView(R.id.et_real_name)
    protected EditText etRealName;
    @BindView(R.id.et_id_card)
    protected EditText etIdCard;
    @BindView(R.id.tv_ok)
    protected TextView tvOk;

    String placeholder = "";

    private IdentityBindPresenter presenter = null;

    public static void launch(Context context) {
        // A null context is ignored; the intent carries no extras, so the screen always opens with
        // empty fields.
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, IdentityBindActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the fields up in it.
        setContentView(R.layout.activity_identity_verify);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, R.color.white, true);

        initTitleBar();
        initTextWatchers();
        // Created after the watchers are attached; submitIdentity runs only from a tvOk click,
        // which cannot happen before onCreate returns.
        presenter = new IdentityBindPresenter(this);
    }

    private void initTitleBar() {
        titleBar.getTitle().setText(getResources().getString(R.string.live_identity_verify));
        // The back arrow just closes the screen without submitting.
        titleBar.getLeftButton().setOnClickListener(v -> {
            finish();
        });
    }

    private void initTextWatchers() {
        etRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke in either field re-evaluates the confirm button.
                updateOkButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateOkButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * The button works only with a non-empty name and an ID of exactly 18 characters: 17 disables
     * it and 18 enables it. Disabling also removes the click listener, and each enabled pass
     * installs a fresh one.
     */
    final void updateOkButton() {
        // Skips the work once the activity is finishing or its fields are unbound.
        if (isFinishing() || etRealName == null || etIdCard == null) {
            return;
        }

        Editable editRealName = etRealName.getText();
        Editable editIdCard = etIdCard.getText();
        if (TextUtils.isEmpty(editRealName) || TextUtils.isEmpty(editIdCard) || (editIdCard.length() != 18)) {
            tvOk.setEnabled(false);
            tvOk.setOnClickListener(null);
        } else {
            tvOk.setEnabled(true);
            tvOk.setOnClickListener(v -> {
                submitIdentity();
            });
        }
    }

    private void submitIdentity() {
        if (isFinishing() || etRealName == null || etIdCard == null) {
            return;
        }

        Editable editRealName = etRealName.getText();
        Editable editIdCard = etIdCard.getText();
        // Length is not rechecked here, because updateOkButton wires this click up only for
        // 18-character IDs.
        if (TextUtils.isEmpty(editRealName) || TextUtils.isEmpty(editIdCard)) {
            return;
        }
        // The progress dialog stays up until onBindResult dismisses it.
        showProgressDialog(getString(R.string.submitting), false);
        presenter.bindIdentity(editRealName.toString(), editIdCard.toString());
    }

    @Override
    public LifecycleTransformer bindLifecycle(ActivityEvent event) {
        // Gives the presenter an RxLifecycle transformer that ends its stream when this activity
        // reaches the given event.
        return bindUntilEvent(event);
    }

    @Override
    public void onBindResult(BaseHttpResponse netResult) {
        // Dismissed first, so every outcome, including a null result, clears the dialog.
        dismissProgressDialog();

        if (netResult == null) {
            // A null result gets the same link-disconnect message as an error without text.
            ToastUtils.show(R.string.offline_notification_content_link_disconnect);
        } else {
            // 10006 表示已绑定，同样按成功处理
            if (netResult.isSuccess() || (10006 == netResult.getErrorCode())) {
                // Listeners of IdentityBindSucEvent learn of the binding before the screen closes.
                EventBusHolder.post(new IdentityBindSucEvent());
                StatisticsManager.report("QUIZZES_BIND_IDENTIFICATION");
                finish();
            } else {
                if (!TextUtils.isEmpty(netResult.getErrorMsg())) {
                    ToastUtils.show((CharSequence) netResult.getErrorMsg());
                } else {
                    ToastUtils.show(R.string.offline_notification_content_link_disconnect);
                }
            }
        }
    }
}
