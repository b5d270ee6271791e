/*
 * Runs one web-page payment at a time through a lazily created singleton. startPay claims a shared
 * in-progress flag, builds a gateway order from the payment URL's query parameters and hands it to
 * the SDK with one shared callback. If no order reaches the SDK, the flag is released at once.
 * Later the callback calls setOrderStatus, which reports the status for the recorded trade number
 * to web clients and releases the flag; finishPaying releases it without any report.
 */
package com.kwai.sogame.subbus.webpay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.utils.ImageUtils;
import com.kwai.sogame.combus.webview.parser.WebViewUrlParser;
import com.kwai.sogame.subbus.webview.WebViewServerBinder;
import com.velbeno.gateway.pay.api.PayManager;
import com.velbeno.gateway.pay.params.GatewayPayInputParams;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * webview的支付管理，同一时间发起的支付只处理第一次的，后续的直接返回
 *
 */
public class WebViewPayManager {

    private com.velbeno.gateway.pay.api.PayCallback payCallback;

    private volatile boolean payingInProgress;

    /**
     * Holds the merchant id and out_trade_no of the last order sent to the SDK; setOrderStatus
     * reads only the trade number.
     */
    private Pair<String, String> orderInfo;

    private volatile static WebViewPayManager instance;

    private WebViewPayManager() {
        payCallback = new PayCallback(this);
    }

    public static WebViewPayManager getInstance() {
        if (instance == null) {
            synchronized (WebViewPayManager.class) {
                if (instance == null) {
                    instance = new WebViewPayManager();
                }
            }
        }
        return instance;
    }

    public void startPay(Activity activity, String url) {
        // A second call while a payment is pending only shows a toast; the first order is neither
        // queued behind nor replaced.
        if (payingInProgress) {
            ImageUtils.showToast(R.string.pay_going);
            return;
        } else {
            payingInProgress = true;
        }
        Logger.d("PayLog#WebViewPayManager", "startPay");
        boolean startSdk = startPayInternal(activity, url);
        Logger.d("PayLog#WebViewPayManager", "called sdk=" + startSdk);
        // No callback will come for an order that never reached the SDK, so without this reset
        // every later payment would be refused.
        if (!startSdk) {
            payingInProgress = false;
        }
    }


    private boolean startPayInternal(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            Logger.d("PayLog#WebViewPayManager", "startPayInternal url is empty");
            return false;
        } else {
            // Returns false with nothing sent when the URL is empty, its parameters cannot be
            // parsed, or bizContent is missing; merchantId, version, format and sign may be absent
            // and pass on as null.
            Map<String, String> params = WebViewUrlParser.parseUrl(url);
            if (params == null) {
                Logger.d("PayLog#WebViewPayManager", "startPayInternal params is null");
                return false;
            }
            String bizContent = params.get("bizContent");
            if (bizContent == null) {
                Logger.d("PayLog#WebViewPayManager", "startPayInternal bizContent is null");
                return false;
            }
            Logger.d("PayLog#WebViewPayManager", "startPayInternal");
            String merchantId = params.get("merchantId");
            long timestamp = StringUtils.parseLong(params.get("timestamp"));
            String version = params.get("version");
            String format = params.get("format");
            String sign = params.get("sign");
            GatewayPayInputParams basePayParams = new GatewayPayInputParams();
            GatewayPayInputParams.GatewayPayOrder order = new GatewayPayInputParams.GatewayPayOrder();
            try {
                // bizContent must be a JSON object with an out_trade_no string; otherwise
                // JSONException stops the order before the SDK is called. The order carries the
                // raw string, not the parsed object.
                JSONObject json = new JSONObject(bizContent);
                String out_trade_no = json.getString("out_trade_no");
                order.mBizContent = bizContent;
                order.mMerchantId = merchantId;
                order.mTimestamp = timestamp;
                order.mVersion = version;
                order.mFormat = format;
                order.mSign = sign;
                basePayParams.mOrder = order;
                PayManager.getInstance().startPay(activity, basePayParams, payCallback);
                orderInfo = Pair.create(order.mMerchantId, out_trade_no);
                return true;
            } catch (JSONException e) {
                Logger.e("PayLog#WebViewPayManager", e);
                return false;
            }
        }
    }

    void setOrderStatus(int status, String resultCode) {
        Logger.d("PayLog#WebViewPayManager", "setOrderStatus=" + status);
        // Sends the trade number, not the merchant id, with the status and code, then frees the
        // manager for the next payment.
        WebViewServerBinder.getInstance().returnOrderStatusToClient(orderInfo.second, status, resultCode);
        payingInProgress = false;
    }

    public void finishPaying() {
        payingInProgress = false;
    }
}
