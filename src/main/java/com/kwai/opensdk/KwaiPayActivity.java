package com.kwai.opensdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class KwaiPayActivity extends Activity implements PayCallback {
    /**
     * Filled from the launch extras in onCreate; its extra data and order id are copied into every
     * outgoing request and into the cancel response.
     */
    PayRequest request;

    View loadingView;
    View emptyView;
    TextView countInfo;
    TextView nickView;
    TextView subjectView;
    ProviderAdapter adapter;

    private View backButton;
    private ListView providerList;
    private View payButton;
    /**
     * Maps a provider id to its PayProvider and holds ids 2 and 3; loadProviders resolves the
     * stored ids against it.
     */
    private Map providers;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(SdkUtils.getLayoutId(this, "activity_kwai_pay"));
        // Stored weakly by the factory, so onPayResult reaches this screen only while it is alive.
        KwaiAPIFactory.setPayCallback(this);

        backButton = findView("pay_back");
        backButton.setOnClickListener(new PayActivityClickListener(this));

        loadingView = findView("loading_view");
        emptyView = findView("empty_view");

        countInfo = (TextView) findView("count_info");
        nickView = (TextView) findView("nick");
        subjectView = (TextView) findView("subject");

        providerList = (ListView) findView("provider_list");
        adapter = new ProviderAdapter(this, null);
        providerList.setAdapter(adapter);
        providerList.setOnItemClickListener(new ProviderItemClickListener(this));

        payButton = findView("pay");
        payButton.setOnClickListener(new SubmitClickListener(this));

        request = new PayRequest();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Requires launch extras: getExtras returns null without them, and readFromBundle reads
        // from the bundle directly.
        request.readFromBundle(bundle);

        new Thread(new OrderDetailTask(this)).start();
        // Must be filled before loadProviders runs, because that method looks ids up in this map.
        providers = new HashMap();
        providers.put(2, new PayProvider(2, "微信支付",
                getDrawableId("pay_icon_wechat")));
        providers.put(3, new PayProvider(3, "支付宝支付",
                getDrawableId("pay_icon_alipay")));

        loadProviders();
    }

    private int getDrawableId(String resourceName) {
        return getResources().getIdentifier(resourceName, "drawable", getPackageName());
    }

    private void loadProviders() {
        SharedPreferences preferences = getSharedPreferences("kwai_open_sdk", Context.MODE_PRIVATE);
        String providerNames = preferences.getString("pay_providers", null);

        int[] pvids = null;

        // With no stored list, the ids default to 2 then 3. A stored "3,2,9" gives ids [3, 2, 9]:
        // 9 has no entry and is dropped from the list, but the height still counts three rows, 3 ×
        // 46 dp. A non-numeric or padded entry such as " 2" makes parseInt throw.
        if (TextUtils.isEmpty(providerNames)) {
            pvids = new int[]{2, 3};
        } else {
            String[] names = providerNames.split(",");
            pvids = new int[names.length];
            for (int i = 0; i < names.length; ++i) {
                pvids[i] = Integer.parseInt(names[i]);
            }
        }

        List providers = new ArrayList();
        for (int pvid : pvids) {
            PayProvider provider = (PayProvider) this.providers.get(pvid);
            if (provider != null) {
                providers.add(provider);
            }
        }

        adapter.setProviders(providers);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) providerList.getLayoutParams();
        // Without existing params the list gets fill-parent params, and the height is replaced on
        // the next line either way. The cast assumes a RelativeLayout parent.
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    SdkUtils.dpToPx(this, 46.0F));
        }

        layoutParams.height = SdkUtils.dpToPx(this, 46.0F) * pvids.length;
        providerList.setLayoutParams(layoutParams);

        new Thread(new PayConfigTask(this)).start();
    }

    /**
     * Returns -2 when the factory's isMobileNetwork check fails. Returns -3 when getSimCount is at
     * most 1 or no activity handles the intent. These match the -2 and -3 cases of handleResponse,
     * and 1 means the activity was started.
     */
    final int startPay(String paramValue, int provider) {
        if (!KwaiAPIFactory.isMobileNetwork()) {
            return -2;
        }
        if (KwaiAPIFactory.getSimCount() <= 1) {
            return -3;
        }

        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse("kwai://thirdpartypayment"));

        InternalPayRequest internalRequest = new InternalPayRequest(paramValue,
                request.getExtraData(), provider, request.getOrderId());

        Bundle bundle = new Bundle();
        internalRequest.writeToBundle(bundle);

        intent.putExtras(bundle);

        try {
            // onActivityResult ignores request code 0, so returning from this activity does not
            // finish the screen.
            startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) {
            SdkUtils.logError("KwaiPayActivity", "Kwai activity not found");
            return -3;
        }

        return 1;
    }

    @Override
    public final void onPayResult(PayResponse response) {
        handleResponse(response);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from KwaiHandlerActivity, launched with code 1, closes the screen.
        if (requestCode == 1) {
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back never finishes the screen directly; it forwards a cancel response, and the screen
        // closes when that handler returns.
        cancelPay();
    }

    private void handleResponse(PayResponse response) {
        // Codes -3, -2, -1 and 1 to 5 show a dialog, and 6 forwards the response unchanged to the
        // host handler. Any other code does nothing and leaves the screen open.
        switch (response.getErrorCode()) {
            case -3:
                showResultDialog("支付失败", "请安装最新版快手", response);
                break;
            case -2:
                showResultDialog("支付失败", "请安装快手", response);
                break;
            case -1:
                showResultDialog("支付失败", "获取订单失败", response);
                break;
            case 1:
                showResultDialog("支付成功", "支付成功", response);
                break;
            case 2:
                showResultDialog("支付失败", "支付失败", response);
                break;
            case 3:
                showResultDialog("支付失败", "取消支付", response);
                break;
            case 4:
                showResultDialog("支付失败", "请安装微信", response);
                break;
            case 5:
                showResultDialog("支付失败", "请安装最新版微信", response);
                break;
            case 6:
                Bundle bundle = new Bundle();
                response.fillBundle(bundle);

                Intent intent = new Intent();
                intent.setClassName(this, getPackageName() + ".kwai.KwaiHandlerActivity");
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
        }
    }

    final void cancelPay() {
        // Code 3, carrying the request's extra data and order id; handleResponse also treats this
        // code as a cancel.
        PayResponse response = new PayResponse(3, "取消支付", request.getExtraData(),
                request.getOrderId());
        Bundle bundle = new Bundle();
        response.fillBundle(bundle);

        Intent intent = new Intent();
        // The handler class is the host package name plus ".kwai.KwaiHandlerActivity", e.g.
        // com.example.app.kwai.KwaiHandlerActivity.
        intent.setClassName(this, getPackageName() + ".kwai.KwaiHandlerActivity");
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    private void showResultDialog(String title, String message, PayResponse response) {
        // Not cancelable, so the dialog closes only through its confirm button or key listener.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setOnKeyListener(new BackKeyListener(this))
                .show();

        Window window = dialog.getWindow();
        // Set after show(), so this layout replaces the builder's content in the dialog window.
        window.setContentView(SdkUtils.getLayoutId(this, "alert_dialog_pay"));
        ((TextView) SdkUtils.findViewByName(this, window, "tv_dialog_title")).setText(title);
        ((TextView) SdkUtils.findViewByName(this, window, "tv_dialog_message")).setText(message);

        Button confirmButton = (Button) SdkUtils.findViewByName(this, window, "tv_dialog_ok");
        confirmButton.setText("返回游戏");
        confirmButton.setOnClickListener(new ConfirmClickListener(this, dialog, response));
    }

    private View findView(String name) {
        // Ids are resolved by name at runtime; getIdentifier returns 0 when the name is missing.
        return findViewById(getResources().getIdentifier(name, "id", getPackageName()));
    }

    /**
     * Static bridges that take the activity as an argument; the ones that post through
     * runOnUiThread may be called from worker threads.
     */
    static int getLayoutId(KwaiPayActivity activity, String name) {
        return SdkUtils.getLayoutId(activity, name);
    }

    static View findViewIn(KwaiPayActivity activity, View view, String name) {
        return view.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    // Shows a loading dialog while the payment runs on a worker thread
    static void showProgressAndPay(KwaiPayActivity activity, int provider) {
        // ProgressDialog.show must run on the UI thread; the dialog is then handed to PrepayTask
        // on a new thread.
        ProgressDialog dialog = ProgressDialog.show(activity, "",
                "加载中，请稍候……");
        new Thread(new PrepayTask(activity, provider, dialog)).start();
    }

    static void dismissProgress(KwaiPayActivity activity, ProgressDialog dialog) {
        activity.runOnUiThread(new PayDismissTask(activity, dialog));
    }

    static void postPayResult(KwaiPayActivity activity, ProgressDialog dialog, int code, String message) {
        activity.runOnUiThread(new PayResultTask(activity, dialog, message, code));
    }

    static void dispatchResponse(KwaiPayActivity activity, PayResponse response) {
        // Runs handleResponse on the caller's thread, which must be the UI thread because it
        // builds dialogs and starts activities.
        activity.handleResponse(response);
    }

    static void postOrderInfo(KwaiPayActivity activity, String first, String second, int value) {
        activity.runOnUiThread(new OrderInfoRunnable(activity, value, first, second));
    }

    static int resolveDrawableId(KwaiPayActivity activity, String name) {
        return activity.getDrawableId(name);
    }

    static void showEmptyView(KwaiPayActivity activity) {
        activity.runOnUiThread(new ShowEmptyViewRunnable(activity));
    }
}
