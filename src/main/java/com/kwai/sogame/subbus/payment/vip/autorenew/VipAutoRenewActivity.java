/*
 * Signs the user up for VIP auto-renewal with a chosen payment provider and confirms the result.
 * The provider comes from the launch intent and can be changed through the provider dialog;
 * startAgreement asks the presenter for a pre-agreement, whose success stores agreementId and
 * starts the provider contract. When the screen resumes, onResume shows a loading state and
 * schedules a list query two seconds later; that result, or a matching pushed status event, goes
 * through updateAgreementStatus, which shows the outcome and clears requesting. requesting blocks
 * a second signing while one is running, and shownAgreementIds stops the same agreement from being
 * queried again on later resumes.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleC;
import com.kwai.sogame.combus.base.ToastManager;
import com.kwai.sogame.subbus.payment.vip.event.VipAgreementStatusEvent;
import com.kwai.sogame.subbus.payment.vip.agreement.AgreementPlaceholder;
import com.kwai.sogame.subbus.payment.vip.autorenew.data.VipAutoRenewData;
import com.kwai.sogame.subbus.payment.vip.autorenew.dialog.VipAutoRenewDialog;
import com.kwai.sogame.subbus.payment.vip.autorenew.presenter.VipAutoRenewPresenter;
import com.kwai.sogame.subbus.payment.vip.autorenew.presenter.VipAutoRenewView;
import com.kwai.sogame.subbus.payment.vip.data.AutoRenewPreAgreement;
import com.kwai.sogame.subbus.payment.vip.data.VipItemData;
import com.kwai.sogame.subbus.webview.WebViewServerBinder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipAutoRenewActivity extends BaseActivity implements VipAutoRenewView {

    private View topHeadView;
    private TitleBarStyleC titleBar;
    private SogameDraweeView avatarView;
    private TextView nameView;
    private TextView autoRenewButton;
    private VipAutoRenewDialog providerDialog;
    private MyAlertDialog messageDialog;

    /**
     * Payment channel code: 0 means none was passed in, 2 requires Alipay to be installed, and 1
     * maps to the wechat contract name while every other value maps to alipay.
     */
    int provider;
    /**
     * Created in onCreate only after a valid provider is read; package-visible so
     * AgreementQueryTask can call it.
     */
    VipAutoRenewPresenter presenter;

    /**
     * Id of the agreement being signed: set on pre-agreement success and cleared to empty once it
     * is signed or cancelled; it is volatile and is also read by the delayed query task.
     */
    volatile String agreementId;
    /**
     * True from the start of a signing request until a status result, a pre-agreement failure or a
     * list failure; while true, startAgreement refuses to start again and onResume may query the
     * status.
     */
    private volatile boolean requesting;

    /**
     * Agreement ids whose status check was already started, so repeated resumes do not post
     * another query for the same id.
     */
    private Set<String> shownAgreementIds = new HashSet<>();

    /**
     * One shared task instance, so the event handler can remove a pending query before applying a
     * pushed status.
     */
    private Runnable queryTask = new AgreementQueryTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_auto_renew);
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarLightMode(this, true);

        // Without a valid provider the activity finishes here and never builds its views or
        // presenter.
        if (!readProviderExtra()) {
            return;
        }
        initViews();
        initPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on return to the screen, for example after the provider's contract page, but only
        // with a request in flight, a known agreementId and no earlier check for that id.
        if (requesting && !TextUtils.isEmpty(agreementId) && !shownAgreementIds
                .contains(agreementId)) {
            shownAgreementIds.add(agreementId);
            postShowLoading(getString(R.string.vip_auto_renew_contract_going), true);
            queryAgreementStatusDelayed();
        }
    }

    private boolean readProviderExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves the default 0.
            provider = intent.getIntExtra("extra_provider", 0);
        }
        // 0 marks a missing provider, so the screen closes and onCreate stops.
        if (provider == 0) {
            finish();
            return false;
        }
        return true;
    }

    private void initViews() {
        topHeadView = findViewById(R.id.top_head);
        adjustTopHead();

        titleBar = (TitleBarStyleC) findViewById(R.id.title_bar);
        titleBar.getTitle().setText(getString(R.string.vip_auto_renew));
        titleBar.getLeftButton().setOnClickListener(new AutoRenewBackListener(this));

        avatarView = (SogameDraweeView) findViewById(R.id.avatar_dv);
        avatarView.setSmallImage(AccountHelper.getAvatarUrl());
        nameView = (TextView) findViewById(R.id.name_tv);
        nameView.setText(AccountHelper.getNickname());

        autoRenewButton = (TextView) findViewById(R.id.auto_renew_btn);
        autoRenewButton.setOnClickListener(new AutoRenewButtonListener(this));
    }

    private void adjustTopHead() {
        // With a translucent status bar, the top spacer is shown sized to the short screen side by
        // the status-bar height so the content starts below the bar.
        if (ActivityHelper.isTranslucentStatusSupported()) {
            topHeadView.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams headParams = new ConstraintLayout.LayoutParams(
                    ScreenMetrics.getShortSide(), AppUtils.getStatusBarHeight(this));
            topHeadView.setLayoutParams(headParams);
        }
    }

    private void initPresenter() {
        presenter = new VipAutoRenewPresenter(this);
    }

    final void showProviderDialog() {
        if (providerDialog == null) {
            // The dialog and its listener are built once and reused on later clicks.
            providerDialog = new VipAutoRenewDialog(this, new ProviderSelectListener(this));
        }
        providerDialog.show();
    }

    final void startAgreement() {
        // Without network nothing is sent and requesting stays false, so the user can try again.
        if (!com.kwai.sogame.combus.util.AppUtils.checkNetwork()) {
            return;
        }
        // A second tap during a request only shows the in-progress tip.
        if (requesting) {
            ToastManager.getInstance().showTip(hashCode(), R.string.vip_auto_renew_contract_going);
            return;
        }
        // provider 2 signs through Alipay, which has to be installed
        if (provider == 2 && !AppUtils
                .isAppInstalled("com.eg.android.AlipayGphone", AppContext.getContext())) {
            Logger.d("VipLog#VipAutoRenewActivity", "alipay is not installed");
            ToastManager.getInstance().showTip(hashCode(), R.string.vip_auto_renew_need_alipay);
            return;
        }
        // Set before the presenter call so a repeat click during the request is refused.
        requesting = true;
        presenter.preAgreeAutoRenew(provider);
    }

    @Override
    public void onPreAgreeSuccess(AutoRenewPreAgreement pre) {
        Logger.d("VipLog#VipAutoRenewActivity", "preAgree agreementId=" + pre.getAgreementId());
        // Stored before the contract starts so onResume and the delayed query can match this
        // agreement.
        agreementId = pre.getAgreementId();
        // Provider 1 gives wechat; any other value, such as 2, gives alipay.
        String providerName = (provider == 1 ? "wechat" : "alipay");
        presenter.startContract(providerName, pre.getAgreementInfo());
    }

    @Override
    public void onPreAgreeFailed(int code, String errMsg) {
        Logger.d("VipLog#VipAutoRenewActivity", "preAgree failure, errorCode=" + code);
        ToastManager.getInstance().showTip(hashCode(), getString(R.string.vip_auto_renew_pre_agree_failure));
        // Clearing the flag lets the user start again after the failure tip.
        requesting = false;
    }

    /**
     * This screen does not cancel agreements, so the cancel callbacks of the shared view interface
     * are no-ops here.
     */
    @Override
    public void onCancelError() {
        // empty;
    }

    @Override
    public void queryAgreementStatusDelayed() {
        Logger.d("VipLog#VipAutoRenewActivity", "queryAgreementStatusDelayed agreementId=" + agreementId);
        // Waits 2000 ms before loading the list, using the shared task instance so a pushed status
        // event can remove it.
        postDelayedSafely(queryTask, 2000);
    }

    private void showMessageDialog(String msg, boolean finish) {
        if (messageDialog != null && !messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        // Built once; the message text is set only at creation, while each call refreshes the
        // title and rebinds the positive button so its finish flag matches the current call.
        if (messageDialog == null) {
            messageDialog = new MyAlertDialog.Builder(this)
                    .setCancelable(true)
                    .setMessage(msg)
                    .setPositiveButton(R.string.compose_medal_dialog_ok, (dialog, which) -> {
                        dialog.dismiss();
                        if (finish) {
                            finish();
                        }
                    }).create();
        }
        messageDialog.setTitle(msg);
        messageDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getString(R.string.compose_medal_dialog_ok),
                (dialog, which) -> {
                    dialog.dismiss();
                    if (finish) {
                        finish();
                    }
                });
        messageDialog.show();
    }

    /**
     * Status 2 (signed) shows a success dialog that closes the screen, posts an
     * AgreementPlaceholder event and asks the web-view binder to recheck auto-renew status; 5
     * (cancelled) shows a dialog that leaves the screen open; any other value only ends the
     * request.
     */
    private void updateAgreementStatus(int status) {
        Logger.d("VipLog#VipAutoRenewActivity", "setAgreementStatus=" + status);
        switch (status) {
            // signed
            case 2:
                agreementId = "";
                showMessageDialog(getString(R.string.vip_auto_renew_contract_success), true);
                EventBusUtils.post(new AgreementPlaceholder());
                WebViewServerBinder.getInstance().checkAutoRenewStatus();
                break;
            // cancelled
            case 5:
                agreementId = "";
                showMessageDialog(getString(R.string.vip_auto_renew_contract_cancel), false);
                break;
            default:
                break;
        }
        // Records the id as checked: after status 2 or 5 this is the empty string because
        // agreementId was just cleared, while for other statuses the current id, for example X
        // after status 0, is kept so later resumes skip X.
        if (!shownAgreementIds.contains(agreementId)) {
            shownAgreementIds.add(agreementId);
        }
        // Every status path ends the loading state and clears requesting, so a new signing can
        // start.
        postDismissLoading();
        requesting = false;
    }

    /**
     * Treats the agreement as signed when any returned item has the pending agreementId; a null or
     * empty list, or no match, goes through as status 0, which only ends the request. For example,
     * items [A, B] with agreementId B give status 2.
     */
    @Override
    public void onListLoaded(List<VipAutoRenewData> data) {
        if (data != null && !data.isEmpty()) {
            for (VipAutoRenewData item : data) {
                if (item.getAgreementId().equals(agreementId)) {
                    updateAgreementStatus(2);
                    return;
                }
            }
        }
        updateAgreementStatus(0);
    }

    @Override
    public void onListFailed(int errorCode, String errMsg) {
        Logger.d("VipLog#VipAutoRenewActivity", "getAutoRenewList failure");
        // Resets requesting so a new signing attempt is accepted; agreementId is left unchanged.
        requesting = false;
    }

    @Override
    public void onCancelSuccess(String id) {
        // empty;
    }

    @Override
    public void onCancelFailed(int errorCode, String errMsg) {
        // empty;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VipAgreementStatusEvent event) {
        // Pushed statuses arrive on the main thread, and events for other agreement ids are
        // ignored.
        boolean isCurrentAgreement = event.getAgreementId().equals(agreementId);
        Logger.d("VipLog#VipAutoRenewActivity",
                "onEvent VipAgreementStatusEvent agreementId=" + agreementId + ", isCurrentAgreement="
                        + isCurrentAgreement);
        if (isCurrentAgreement) {
            // Removing the pending query first keeps the delayed list check from running after the
            // pushed status has been applied.
            removePendingRunnable(queryTask);
            updateAgreementStatus(event.getAgreementStatus());
        }
    }

    /**
     * A null context is ignored; the provider goes in as extra_provider, which onCreate requires
     * to be nonzero, and the item data as extra_auto_renew_data.
     */
    public static void launch(Context context, VipItemData data, int provider) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, VipAutoRenewActivity.class);
        intent.putExtra("extra_auto_renew_data", data);
        intent.putExtra("extra_provider", provider);
        context.startActivity(intent);
    }
}
