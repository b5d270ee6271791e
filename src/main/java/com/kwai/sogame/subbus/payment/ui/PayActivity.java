/*
 * Runs the coin recharge screen: it lists the balance, the recharge options and the payment
 * channels in a two-column grid, places an order for the chosen option and follows it to a final
 * status. Presenters load the lists and carry out ordering, and their results come back through
 * the PayView and PayAssistView methods here. A purchase runs through pay, preOrder,
 * onPreOrderSuccess and startPay3, then either a status event or a delayed status query, ending in
 * onPayStatus. The paying flag, orderId and shownOrders are shared by these steps and by onResume,
 * so pay refuses a second order while one is in progress.
 */
package com.kwai.sogame.subbus.payment.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.linkify.LinkifyMovementMethod;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.ScreenUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.antiaddiction.AntiAddictionActivity;
import com.kwai.sogame.combus.data.ErrorInfo;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleC;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.payment.PaymentManager;
import com.kwai.sogame.subbus.payment.PayConfigManager;
import com.kwai.sogame.subbus.payment.adapter.PayContentAdapter;
import com.kwai.sogame.subbus.payment.data.PreOrder;
import com.kwai.sogame.subbus.payment.data.RechargeItem;
import com.kwai.sogame.subbus.payment.data.RechargeProvider;
import com.kwai.sogame.subbus.payment.enums.PayEntryEnum;
import com.kwai.sogame.subbus.payment.event.OrderStatusEvent;
import com.kwai.sogame.subbus.payment.event.PayConfigEvent;
import com.kwai.sogame.subbus.payment.event.Amount;
import com.kwai.sogame.subbus.payment.event.AmountHolder;
import com.kwai.sogame.subbus.payment.item.RechargeOption;
import com.kwai.sogame.subbus.payment.order.PayResultManager;
import com.kwai.sogame.subbus.payment.presenter.PayAssistPresenter;
import com.kwai.sogame.subbus.payment.presenter.PayAssistView;
import com.kwai.sogame.subbus.payment.presenter.PayPresenter;
import com.kwai.sogame.subbus.payment.presenter.PayView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity implements PayAssistView, PayView {

    private View topHeadView;
    private TitleBarStyleC titleBar;
    private RecyclerView contentRv;
    /**
     * Package-private so ContentSpanSizeLookup can read span sizes from it.
     */
    PayContentAdapter adapter;
    private TextView tipTv;
    private String tipText;
    private PayFooter footer;

    private PayAssistPresenter presenter;
    /**
     * Package-private because QueryOrderRunnable calls it to query the order status.
     */
    PayPresenter orderPresenter;

    private MyAlertDialog dialDialog;
    private MyAlertDialog resultDialog;

    /**
     * Set when pay() requests an order. It is cleared by a pre-order failure or error, a failed
     * SDK launch, a query error or any status reaching onPayStatus, and while it is set pay()
     * refuses to start another order.
     */
    private volatile boolean paying;
    /**
     * Id of the order now being paid. It is set on pre-order success and reset to an empty string
     * on status 2, 3 or 4, and it is read by QueryOrderRunnable and compared with incoming status
     * events.
     */
    volatile String orderId;
    /**
     * Raised when a successful SDK launch was for an option with a nonzero activity type, so the
     * recharge list is reloaded after the next success status.
     */
    private boolean needRefreshRecharge;
    /**
     * Time of the last onResume, sent with every pre-order request.
     */
    private long resumeTime;
    /**
     * 已在Resume时弹出过Loading框或已得到支付结果的订单号，避免再次弹出Loading框
     */
    private Set<String> shownOrders = new HashSet<>();

    /**
     * Kept as one instance so the object given to postDelayedSafely is the same one passed to
     * removePendingRunnable when a status event arrives first.
     */
    private Runnable queryRunnable = new QueryOrderRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ActivityHelper.setupImmersive(this);
        ActivityHelper.setStatusBarLightMode(this, true);

        parseIntent();

        // initViews runs before initPresenters so the adapter and footer exist before the
        // presenters start loading and calling back into them.
        initViews();

        initPresenters();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recorded before the check so the next pay() sends this resume time.
        resumeTime = System.currentTimeMillis();
        // On any resume while an order is in progress the loading box is shown once for that
        // order. The id is added before showing, so later resumes for the same order skip it.
        if (paying && !TextUtils.isEmpty(orderId)
                && !shownOrders.contains(orderId)) {
            shownOrders.add(orderId);
            postShowLoading(getString(R.string.pay_going), true);
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras default to entry 0 and not first recharge, and only entries
            // PayEntryEnum accepts are reported.
            int entry = intent.getIntExtra("extra_from", 0);
            boolean firstRecharge = intent.getBooleanExtra("extra_first_recharge", false);
            if (PayEntryEnum.isValidEntry(entry)) {
                recordEntry(entry, firstRecharge);
            }
        }
    }

    private void recordEntry(int from, boolean first) {
        if (Logger.isDebugEnabled()) {
            Logger.debug("PayLog#PayActivity", "recordEntry from=" + from);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("from", String.valueOf(from));
        params.put("first", String.valueOf(first));
        StatisticsReporter.report("PAY_ENTRY", params);
    }

    /**
     * Reports the coin count, provider type and price when the pre-order is requested in pay(),
     * not when payment completes.
     */
    private void recordRecharge(long coin, int type, float money) {
        if (Logger.isDebugEnabled()) {
            Logger.debug("PayLog#PayActivity", "recordRecharge coin=" + coin);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("coin", String.valueOf(coin));
        params.put("channel", String.valueOf(type));
        params.put("money", String.valueOf(money));
        StatisticsReporter.report("PAY_RECHARGE", params);
    }

    private void initViews() {
        topHeadView = findViewById(R.id.top_head);
        adjustTopHead();
        titleBar = (TitleBarStyleC) findViewById(R.id.title_bar);
        titleBar.getTitle().setText(getString(R.string.pay_title));
        titleBar.getRightText().setText(getString(R.string.pay_bill_title));
        titleBar.getRightText().setTextColor(getResources().getColor(R.color.gray_a4a4a4));
        titleBar.getRightText().setVisibility(View.VISIBLE);
        titleBar.getRightText().setOnClickListener(new BillClickListener(this));
        titleBar.getLeftButton().setOnClickListener(new FinishClickListener(this));

        contentRv = (RecyclerView) findViewById(R.id.content_rv);
        adapter = new PayContentAdapter();
        contentRv.setAdapter(adapter);
        // Two spans per row; through ContentSpanSizeLookup the adapter decides which positions
        // fill both.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new ContentSpanSizeLookup(this));
        contentRv.setLayoutManager(manager);
        // With no item animator, item changes are applied without the default change animation.
        contentRv.setItemAnimator(null);

        // Shows the balance PaymentManager holds now; the Amount and AmountHolder events refresh
        // it later.
        refreshBalance();

        tipTv = (TextView) findViewById(R.id.tip_tv);
        // Uses the service phone already held by PayConfigManager; a PayConfigEvent can replace it
        // later.
        showTip();

        footer = (PayFooter) findViewById(R.id.pay_footer);
        footer.setPayClickListener(new PayClickListener(this));
        adapter.setFooter(footer);
    }

    private void adjustTopHead() {
        // The spacer is shown only where immersive mode is supported and takes the status bar's
        // height, so the content starts below the status bar.
        if (ActivityHelper.isImmersiveSupported()) {
            topHeadView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenMetrics.getShortSide(),
                    ScreenUtils.getStatusBarHeight(this));
            topHeadView.setLayoutParams(params);
        }
    }

    private void showTip() {
        showTipText(PayConfigManager.getInstance().getCustomServicePhone());
    }

    private void showTipText(String text) {
        // An empty number leaves the previous tip and tipText unchanged.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        tipText = text;
        String front = getString(R.string.pay_front_tip);
        SpannableStringBuilder builder = new SpannableStringBuilder(front);
        SpannableString ss = new SpannableString(text);
        // The span covers only the number, from 0 to its length in ss; a ten-digit number spans 0
        // to 10, and once appended it sits right after the front text.
        ss.setSpan(new DialSpan(this), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(ss);
        tipTv.setText(builder);
        // The movement method lets the span receive taps, and the transparent highlight hides the
        // press color.
        tipTv.setMovementMethod(LinkifyMovementMethod.getInstance());
        tipTv.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * Built again each time it is opened while not showing; its message is tipText at that moment.
     */
    final void showDialDialog() {
        if (dialDialog == null || !dialDialog.isShowing()) {
            dialDialog = new MyAlertDialog.Builder(this)
                    .setCancelable(true)
                    .setMessage(tipText)
                    .setPositiveButton(R.string.pay_dial_phone, (dialog, which) -> {
                        dial();
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .create();
        }
        // A dialog that already existed and is showing skips both blocks and is left as it is.
        if (!dialDialog.isShowing()) {
            dialDialog.show();
        }
    }

    private void dial() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        intent.setData(Uri.parse("tel:" + tipText));
        startActivity(intent);
    }

    private void initPresenters() {
        presenter = new PayAssistPresenter(this);
        // The cache is cleared before the two lists are requested, and each list arrives
        // separately in showRechargeList or showProviderList.
        presenter.clearCache();
        presenter.loadRechargeList();
        presenter.loadProviderList();

        orderPresenter = new PayPresenter(this);
    }

    public void refreshBalance() {
        adapter.setCoinBalance(PaymentManager.getInstance().getBalance());
    }

    @Override
    public void showRechargeList(List<RechargeItem> valueList) {
        // The two lists can arrive in either order, so each callback enables pay only once both
        // are present; neither one disables it.
        adapter.setValueList(valueList);
        if (adapter.hasValuesAndProviders()) {
            footer.setPayEnabled(true);
        }
    }

    @Override
    public void showRechargeError(int err, String msg) {
        // Errors that come without a message show nothing.
        if (!TextUtils.isEmpty(msg)) {
            AppUtils.showToast(msg);
        }
    }

    @Override
    public void showProviderList(List<RechargeProvider> providerList) {
        adapter.setProviderList(providerList);
        if (adapter.hasValuesAndProviders()) {
            footer.setPayEnabled(true);
        }
    }

    final void pay() {
        // Each early return leaves paying untouched, so no order state changes when there is no
        // network or no option is selected.
        if (!AppUtils.checkNetwork()) {
            return;
        }
        RechargeOption valueItem = adapter.getSelectedValue();
        if (valueItem == null) {
            return;
        }

        // A second tap while an order is in progress only shows a toast.
        if (paying) {
            AppUtils.showToast(R.string.pay_going);
            return;
        }
        // Set before the request so a tap during the pre-order round trip is also rejected.
        paying = true;
        orderPresenter.preOrder(valueItem.getRechargeItem(), resumeTime);
        int type = adapter.getSelectedProvider().getType();
        recordRecharge(valueItem.getCoinNum(), type, valueItem.getPrice());
    }

    @Override
    public void onPreOrderSuccess(PreOrder info) {
        Logger.info("PayLog#PayActivity", "preOrder orderId=" + info.getOrderId());
        orderId = info.getOrderId();
        PayResultManager.getInstance().generateOrder(orderId);
        // Provider type 1 selects the first channel name passed to startPay3, and any other type
        // selects the second.
        boolean wx = adapter.getSelectedProvider().getType() == 1;

        boolean result = orderPresenter.startPay3(this, info.getOrderInfo(), wx ? "wechat" : "alipay");
        Logger.info("PayLog#PayActivity", "called sdk=" + result);
        // If the SDK could not be started, paying is cleared so the user can pay again, while
        // orderId keeps the new id.
        if (!result) {
            paying = false;
        } else if (!needRefreshRecharge) {
            RechargeOption item = adapter.getSelectedValue();
            needRefreshRecharge = item.getActivityType() != 0;
            Logger.info("PayLog#PayActivity", "set need refresh recharge list, id=" + item.getProductId() + ", type=" + item.getActivityType());
        }
    }

    @Override
    public void onPreOrderFailure(int err, String msg, ErrorInfo data) {
        Logger.info("PayLog#PayActivity", "preOrder info failure, errorCode=" + err);
        paying = false;
        // Error code 50935 opens AntiAddictionActivity instead of the alert dialog.
        if (err == 50935) {
            AntiAddictionActivity.start(AppContext.getContext(), 0);
        } else {
            AppUtils.showAlertDialog(this, data, msg);
        }
    }

    @Override
    public void onPreOrderError() {
        Logger.info("PayLog#PayActivity", "preOrder info error");
        paying = false;
    }

    @Override
    public void onPaySuccess(String orderId) {
        // Only the current order triggers a status query; callbacks for any other id are logged
        // and dropped.
        boolean isCurrentOrder = orderId.equals(this.orderId);
        Logger.info("PayLog#PayActivity", "queryOrderDelayed orderId=" + this.orderId + ", isCurrentOrder=" + isCurrentOrder);
        if (isCurrentOrder) {
            // The query waits 2000 ms. If an OrderStatusEvent for this order arrives first, the
            // pending runnable is removed and that status is applied directly.
            postDelayedSafely(queryRunnable, 2000L);
        }
    }

    @Override
    public void onPayStatus(int status) {
        Logger.info("PayLog#PayActivity", "setOrderStatus=" + status);
        // Statuses 2, 3 and 4 end the order by clearing orderId. Any other value still dismisses
        // the loading box and clears paying, but keeps orderId.
        switch (status) {
            case 2:
                orderId = "";
                // A success also reloads the recharge list when the paid option had a nonzero
                // activity type.
                refreshRecharge();
                showResultDialog(getString(R.string.pay_success));
                break;
            case 3:
                orderId = "";
                showResultDialog(getString(R.string.pay_cancel));
                break;
            case 4:
                orderId = "";
                showResultDialog(getString(R.string.pay_failure));
                break;
            default:
        }
        if (!shownOrders.contains(orderId)) {
            shownOrders.add(orderId);
        }
        // Loading is dismissed and paying cleared for every status, so the next pay() is accepted.
        postDismissLoading();
        paying = false;
    }

    private void showResultDialog(String message) {
        // While the dial dialog is showing, the result appears as a toast instead of a second
        // dialog.
        if (dialDialog != null && dialDialog.isShowing()) {
            AppUtils.showToast(message);
            return;
        }

        if (resultDialog != null && !resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
        // The result dialog is built once and reused for later results.
        if (resultDialog == null) {
            resultDialog = new MyAlertDialog.Builder(this)
                    .setCancelable(true)
                    .setMessage(message)
                    .setPositiveButton(R.string.compose_medal_dialog_ok, (dialog, which) -> dialog.dismiss())
                    .create();
        } else {
            resultDialog.setTitle(message);
        }
        resultDialog.show();
    }

    @Override
    public void onQueryOrderError() {
        Logger.info("PayLog#PayActivity", "getOrderStatus failure");
        // A failed query also clears paying, so the user can start a new order without a final
        // status.
        paying = false;
    }

    private void refreshRecharge() {
        // The flag is cleared before loading, so later successes skip the reload until another
        // option with an activity type is paid.
        if (needRefreshRecharge) {
            needRefreshRecharge = false;
            Logger.info("PayLog#PayActivity", "refresh recharge list");
            presenter.loadRechargeList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderStatusEvent event) {
        // Only events whose product type is 1 are handled; all others are ignored.
        if (event.getProductType() != 1) {
            return;
        }
        boolean isCurrentOrder = event.getOrderId().equals(this.orderId);
        Logger.info("PayLog#PayActivity", "onEvent OrderStatusEvent orderId=" + this.orderId + ", isCurrentOrder=" + isCurrentOrder);
        if (isCurrentOrder) {
            // The pending delayed query is dropped before the status is applied, since the event
            // already carries the status.
            removePendingRunnable(queryRunnable);
            onPayStatus(event.getStatus());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Amount event) {
        Logger.debug("PayLog#PayActivity", "onEvent Amount");
        // Both amount events refresh the balance from PaymentManager instead of reading a value
        // from the event.
        refreshBalance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AmountHolder event) {
        Logger.debug("PayLog#PayActivity", "onEvent AmountHolder");
        refreshBalance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayConfigEvent event) {
        Logger.debug("PayLog#PayActivity", "onEvent PayConfigEvent");
        // A new phone number replaces the tip, and showTipText ignores an empty one.
        showTipText(event.getPhone());
    }

    public static void start(Context context, int from) {
        // Starts the screen with first set to false.
        start(context, from, false);
    }

    public static void start(Context context, int from, boolean first) {
        // A null context starts nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("extra_from", from);
        intent.putExtra("extra_first_recharge", first);
        context.startActivity(intent);
    }
}
