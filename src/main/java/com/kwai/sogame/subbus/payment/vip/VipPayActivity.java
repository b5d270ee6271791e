/*
 * Runs the VIP purchase sheet: it loads products and payment providers, starts a purchase for the
 * selected product and provider, and reports the outcome in a dialog. VipAssistPresenter supplies
 * the lists, and VipPresenter requests a pre-order and launches the payment SDK.
 * VipAutoRenewPresenter starts an auto-renew contract when the pre-order carries agreement info
 * instead of order info. payInProgress, contractInProgress and the current order and agreement ids
 * are shared state; startPay and onPreOrderLoaded set them, and the status callbacks or failure
 * paths clear them. Results arrive through OrderStatusEvent and AgreementStatus events or through
 * delayed query runnables, and onResume shows a one-time loading for the pending id when the user
 * comes back.
 */
package com.kwai.sogame.subbus.payment.vip;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.antiaddiction.AntiAddictionActivity;
import com.kwai.sogame.combus.data.ErrorInfo;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.payment.event.OrderStatusEvent;
import com.kwai.sogame.subbus.payment.data.RechargeProvider;
import com.kwai.sogame.subbus.payment.vip.adapter.VipPayAdapter;
import com.kwai.sogame.subbus.payment.vip.agreement.AgreementPlaceholder;
import com.kwai.sogame.subbus.payment.vip.agreement.AgreementStatus;
import com.kwai.sogame.subbus.payment.vip.autorenew.presenter.VipAutoRenewPresenter;
import com.kwai.sogame.subbus.payment.vip.autorenew.listener.adapter.AutoRenewListenerAdapter;
import com.kwai.sogame.subbus.payment.vip.data.VipItemData;
import com.kwai.sogame.subbus.payment.vip.data.VipPreOrder;
import com.kwai.sogame.subbus.payment.vip.display.VipProductItem;
import com.kwai.sogame.subbus.payment.vip.presenter.VipAssistPresenter;
import com.kwai.sogame.subbus.payment.vip.presenter.VipAssistView;
import com.kwai.sogame.subbus.payment.vip.presenter.VipPayView;
import com.kwai.sogame.subbus.payment.vip.presenter.VipPresenter;
import com.kwai.sogame.subbus.payment.vip.result.VipResultManager;
import com.kwai.sogame.subbus.payment.vip.text.VipStatusText;
import com.kwai.sogame.subbus.webview.WebViewServerBinder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipPayActivity extends BaseActivity implements VipAssistView, VipPayView {

    private View bgView;
    private View topHeadView;
    private TextView titleView;
    private RecyclerView payRecyclerView;
    VipPayAdapter adapter;

    private TextView payButton;

    private VipAssistPresenter productPresenter;
    VipPresenter sdkPayHelper;
    VipAutoRenewPresenter autoRenewPresenter;
    private MyAlertDialog progressDialog;

    /**
     * Set in startPay before the pre-order request and cleared by the failure paths and status
     * callbacks. While it is true, startPay only shows a pay-going or contract-going title.
     */
    volatile boolean payInProgress;
    volatile String currentOrderId;

    /**
     * Ids for which the loading was already shown or a result was handled, so onResume shows the
     * loading at most once per order or agreement id.
     */
    private Set<String> shownOrderIds = new HashSet<>();
    private Set<String> shownAgreementIds = new HashSet<>();

    /**
     * Reset on every onResume and sent along with the pre-order request.
     */
    private long payStartTime;

    /**
     * Set when an auto-renew contract starts and cleared in onAgreementStatus; it switches
     * onResume and startPay to the contract texts.
     */
    volatile boolean contractInProgress;
    volatile String currentAgreementId;

    /**
     * Posted by onOrderStatusChanged 2000 ms after a status change for the current order, and
     * removed when an OrderStatusEvent for that order arrives first.
     */
    private Runnable queryOrderRunnable = new VipPayStartRunnable(this);

    Runnable queryAgreementRunnable = new VipPayAgreementRunnable(this);

    private AutoRenewListenerAdapter autoRenewCallback = new VipPayAutoRenewCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.alpha_in, 0);
        setContentView(R.layout.activity_vip_pay);
        ActivityHelper.applyTransparentStatusBar(this);
        ActivityHelper.setStatusBarDarkMode(this, true);
        initViews();
        initPresenters();
        recordVipOpen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        payStartTime = System.currentTimeMillis();
        // When the user comes back while a purchase is pending, the loading is shown once per id.
        // For contracts, the agreement status query is also scheduled; orders wait for their event
        // or their delayed query.
        if (payInProgress) {
            if (contractInProgress) {
                if (!TextUtils.isEmpty(currentAgreementId) && !shownAgreementIds.contains(currentAgreementId)) {
                    shownAgreementIds.add(currentAgreementId);
                    postShowLoading(getString(R.string.vip_auto_renew_contract_going), true);
                    autoRenewCallback.queryAgreementStatusDelayed();
                }
            } else {
                if (!TextUtils.isEmpty(currentOrderId) && !shownOrderIds.contains(currentOrderId)) {
                    shownOrderIds.add(currentOrderId);
                    postShowLoading(getString(R.string.pay_going), true);
                }
            }
        }
    }

    private void initViews() {
        bgView = findViewById(R.id.bg_view);
        bgView.setOnClickListener(new VipPayCloseListener(this));

        topHeadView = findViewById(R.id.top_head);
        adjustTopHead();

        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText(VipStatusText.getVipActionText());
        payRecyclerView = (RecyclerView) findViewById(R.id.vip_pay_rv);
        adapter = new VipPayAdapter();
        payRecyclerView.setAdapter(adapter);
        // Two columns; VipPaySpanSizeLookup decides how many columns each item spans.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new VipPaySpanSizeLookup(this));
        payRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, adapter updates change rows without animation.
        payRecyclerView.setItemAnimator(null);
        payButton = (TextView) findViewById(R.id.vip_pay_btn);
        payButton.setOnClickListener(new VipPayButtonListener(this));

        adapter.setPriceView(payButton);
    }

    private void adjustTopHead() {
        if (ActivityHelper.isTranslucentStatusBar()) {
            topHeadView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenMetrics.getShortSide(),
                    com.kwai.chat.components.utils.AppUtils.getStatusBarHeight(this));
            topHeadView.setLayoutParams(params);
        }
    }

    private void initPresenters() {
        productPresenter = new VipAssistPresenter(this);
        // The two lists load independently, so each callback checks adapter.hasVipItems before
        // enabling the pay button.
        productPresenter.loadVipList();
        productPresenter.loadProviderList();

        sdkPayHelper = new VipPresenter(this);
        autoRenewPresenter = new VipAutoRenewPresenter(autoRenewCallback);
    }

    @Override
    public void onVipListLoaded(List<VipItemData> list) {
        adapter.setVipData(list);
        if (adapter.hasVipItems()) {
            payButton.setEnabled(true);
        }
    }

    @Override
    public void onVipListFailed(int errorCode, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            setTitleText(msg);
        }
    }

    @Override
    public void onProviderListLoaded(List<RechargeProvider> list) {
        adapter.setProviderList(list);
        if (adapter.hasVipItems()) {
            payButton.setEnabled(true);
        }
    }

    final void startPay() {
        // Checks run in this order: network, selected product, a purchase already running, then a
        // selected provider. Each failed check returns without sending a request.
        if (!AppUtils.isNetworkAvailable()) {
            return;
        }
        VipProductItem item = adapter.getSelectedValue();
        if (item == null) {
            return;
        }
        if (payInProgress) {
            setTitleRes(contractInProgress ?
                    R.string.vip_auto_renew_contract_going : R.string.pay_going);
            return;
        }
        if (adapter.getSelectedProvider() == null) {
            return;
        }
        // The flag is set before the request, so a second tap while the pre-order is pending is
        // refused.
        payInProgress = true;
        int channel = adapter.getSelectedProvider().getType();
        sdkPayHelper.requestPreOrder(item.getItem().toPb(), payStartTime, channel);
        recordVipPay(item.getItem().getVipProductId(), item.getMonths(), channel);
    }

    private void recordVipOpen() {
        if (Logger.isLogEnabled()) {
            Logger.debug("VipLog#VipPayActivity", "recordVipOpen");
        }
        StatisticsReporter.reportEvent("VIP_PAGE_CLICK_OPEN_VIP");
    }

    /**
     * Reports product id, months and channel as strings; for example, 3 months on channel 1 gives
     * month=3 and channel=1.
     */
    private void recordVipPay(String vipProductId, int month, int channel) {
        if (Logger.isLogEnabled()) {
            Logger.debug("VipLog#VipPayActivity", "recordVipPay productId=" + vipProductId);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("product_id", vipProductId);
        map.put("month", String.valueOf(month));
        map.put("channel", String.valueOf(channel));
        StatisticsReporter.reportEvent("VIP_PAGE_CLICK_PAY", map);
    }

    @Override
    public void onPreOrderLoaded(VipPreOrder preOrder) {
        Logger.info("VipLog#VipPayActivity", "preOrder orderId=" + preOrder.getOrderId());
        // The order id becomes current before any branch runs, so status events and onResume match
        // it even on the agreement path.
        currentOrderId = preOrder.getOrderId();
        VipResultManager.getInstance().generateOrder(currentOrderId);
        // Provider type 1 maps to wechat; any other type maps to alipay.
        String provider = "alipay";
        if (adapter.getSelectedProvider().getType() == 1) {
            provider = "wechat";
        }
        // An empty order info marks an agreement pre-order. Without agreement info it fails with a
        // dialog, and on alipay it needs the Alipay app installed. Otherwise a contract starts and
        // the agreement id becomes current.
        if (TextUtils.isEmpty(preOrder.getOrderInfo())) {
            Logger.info("VipLog#VipPayActivity", "current is agreement order");
            if (TextUtils.isEmpty(preOrder.getAgreementInfo())) {
                Logger.info("VipLog#VipPayActivity", "agreement info is empty");
                showProgressDialog(getString(R.string.vip_auto_renew_pre_agree_failure), false);
                payInProgress = false;
            } else {
                Logger.info("VipLog#VipPayActivity", "agreement info has content, provider=" + provider);
                if (provider.equals("alipay") && !com.kwai.chat.components.utils.AppUtils
                        .isPackageInstalled("com.eg.android.AlipayGphone", AppContext.getContext())) {
                    Logger.info("VipLog#VipPayActivity", "alipay is not installed");
                    setTitleRes(R.string.vip_auto_renew_need_alipay);
                    payInProgress = false;
                } else {
                    contractInProgress = true;
                    currentAgreementId = preOrder.getAgreementId();
                    autoRenewPresenter.startContract(provider, preOrder.getAgreementInfo());
                }
            }
        } else {
            // startPay reports whether the SDK was called; if it was not, the flag is cleared so
            // the user can try again.
            boolean calledSdk = sdkPayHelper.startPay(this, preOrder.getOrderInfo(), provider);
            Logger.info("VipLog#VipPayActivity", "called sdk=" + calledSdk);
            if (!calledSdk) {
                payInProgress = false;
            }
        }
    }

    @Override
    public void onPreOrderFailed(int errorCode, String msg, ErrorInfo errorInfo) {
        Logger.info("VipLog#VipPayActivity", "preOrder info failure, errorCode=" + errorCode);
        // Cleared first, so the user can start again whatever the error is.
        payInProgress = false;
        if (errorCode == 50935) { // 防沉迷提示去防沉迷
            AntiAddictionActivity.start(AppContext.getContext(), 0);
        } else {
            // Any other code shows an alert built from errorInfo and msg.
            AppUtils.showAlertDialog(this, errorInfo, msg);
        }
    }

    @Override
    public void onPreOrderError() {
        Logger.info("VipLog#VipPayActivity", "preOrder info error");
        payInProgress = false;
    }

    @Override
    public void onOrderStatusChanged(String orderId) {
        // Only the current order schedules a follow-up query.
        boolean isCurrentOrder = orderId.equals(currentOrderId);
        Logger.info("VipLog#VipPayActivity", "queryOrderDelayed orderId=" + currentOrderId + ", isCurrentOrder=" + isCurrentOrder);
        if (isCurrentOrder) {
            postDelayedSafely(queryOrderRunnable, 2000L);
        }
    }

    @Override
    public void onPayStatusChanged(int status) {
        Logger.info("VipLog#VipPayActivity", "setOrderStatus=" + status);
        // Statuses 2, 3 and 4 clear the current order id and show the success, cancel or failure
        // dialog; only the success dialog finishes the activity when OK is tapped. Other statuses
        // keep the id and only end the loading.
        switch (status) {
            case 2:
                currentOrderId = "";
                showProgressDialog(VipStatusText.getVipSuccessText(), true);
                break;
            case 3:
                currentOrderId = "";
                showProgressDialog(getString(R.string.pay_cancel), false);
                break;
            case 4:
                currentOrderId = "";
                showProgressDialog(getString(R.string.pay_failure), false);
                break;
            default:
                break;
        }
        // Recording the id keeps onResume from showing the loading for it again.
        if (!shownOrderIds.contains(currentOrderId)) {
            shownOrderIds.add(currentOrderId);
        }
        postDismissLoading();
        // Any status, known or not, ends the purchase so a new one can start.
        payInProgress = false;
    }

    private void showProgressDialog(String text, final boolean finish) {
        // One dialog is reused; an open one is dismissed before its title and button are replaced.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (progressDialog == null) {
            progressDialog = new MyAlertDialog.Builder(VipPayActivity.this)
                    .setCancelable(true).create();
        }
        progressDialog.setTitle(text);
        // The button is rebound on each call because the finish flag differs between results; when
        // finish is true, OK also closes the activity.
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.compose_medal_dialog_ok), (dialog, which) -> {
            dialog.dismiss();
            if (finish) {
                finish();
            }
        });
        progressDialog.show();
    }

    @Override
    public void onOrderStatusError() {
        Logger.info("VipLog#VipPayActivity", "getOrderStatus failure");
        payInProgress = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderStatusEvent event) {
        // Only events with product type 2 are handled here; all others are ignored.
        if (event.getProductType() != 2) {
            return;
        }
        boolean isCurrentOrder = event.getOrderId().equals(currentOrderId);
        Logger.info("VipLog#VipPayActivity", "onEvent OrderStatusEvent orderId=" + currentOrderId + ", isCurrentOrder=" + isCurrentOrder);
        if (!isCurrentOrder) {
            return;
        }
        // The pending delayed query is dropped before the event's status is applied, so the same
        // order is not handled twice.
        removePendingRunnable(queryOrderRunnable);
        onPayStatusChanged(event.getStatus());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AgreementStatus event) {
        boolean isCurrentAgreement = event.getAgreementId().equals(currentAgreementId);
        Logger.info("VipLog#VipPayActivity", "onEvent VipAgreementStatusEvent agreementId="
                + currentAgreementId + ", isCurrentAgreement=" + isCurrentAgreement);
        if (!isCurrentAgreement) {
            return;
        }
        // As with orders, the delayed agreement query is dropped before the event's status is
        // applied.
        removePendingRunnable(queryAgreementRunnable);
        onAgreementStatus(event.getStatus());
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Fades out, matching the fade-in set in onCreate.
        overridePendingTransition(0, R.anim.alpha_out);
    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.black_tran_30);
    }

    @Override
    protected String getFinishTag() {
        return "VipLog#VipPayActivity";
    }

    void onAgreementStatus(int status) {
        Logger.info("VipLog#VipPayActivity", "setAgreementStatus=" + status);
        switch (status) {
            // Status 5 shows the contract-cancel dialog. Status 2 shows the success dialog,
            // finishes on OK, posts an AgreementPlaceholder event and asks WebViewServerBinder to
            // recheck auto-renew. Both statuses clear the agreement id.
            case 5:
                currentAgreementId = "";
                showProgressDialog(getString(R.string.vip_auto_renew_contract_cancel), false);
                break;
            case 2:
                currentAgreementId = "";
                showProgressDialog(getString(R.string.vip_auto_renew_contract_success), true);
                EventBusUtils.post(new AgreementPlaceholder());
                WebViewServerBinder.getInstance().checkAutoRenewStatus();
                break;
            default:
                break;
        }
        if (!shownAgreementIds.contains(currentAgreementId)) {
            shownAgreementIds.add(currentAgreementId);
        }
        postDismissLoading();
        // Every agreement status ends both the contract and the purchase.
        contractInProgress = false;
        payInProgress = false;
    }

    public static void start(Context context) {
        // A null context is ignored.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, VipPayActivity.class);
        context.startActivity(intent);
    }
}
