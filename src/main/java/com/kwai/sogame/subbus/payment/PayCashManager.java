/*
 * Starts a single cash payment through the pay SDK and reports how it ends as an OrderStatusEvent.
 * startPay2 uses the paying flag to refuse overlapping payments. startPayInternal turns the
 * server's order JSON into SDK parameters and records the merchant and order id. When the SDK
 * finishes, PayCashCallback calls setOrderStatus, which posts the event and clears the flag. There
 * is one shared instance, so the flag and the pending order are shared by every caller.
 */
package com.kwai.sogame.subbus.payment;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.payment.event.OrderStatusEvent;
import com.kwai.chat.components.mylogger.Logger;
import com.velbeno.gateway.pay.api.PayCallback;
import com.velbeno.gateway.pay.api.PayManager;
import com.velbeno.gateway.pay.params.GatewayPayInputParams;

import org.json.JSONException;
import org.json.JSONObject;

public class PayCashManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static PayCashManager instance;

    /**
     * Built once with this manager, so every payment started here reports back to the same
     * instance.
     */
    private PayCallback callback = new PayCashCallback(this);
    /**
     * Merchant id first, order id second. Only the order id goes into the status event.
     */
    private Pair<String, String> pendingOrder;
    /**
     * True from the start of a payment until a callback reports its status, or until
     * startPayInternal fails without calling the SDK.
     */
    private volatile boolean paying;

    private PayCashManager() {
    }

    public static PayCashManager getInstance() {
        if (instance == null) {
            synchronized (PayCashManager.class) {
                if (instance == null) {
                    instance = new PayCashManager();
                }
            }
        }

        return instance;
    }

    /**
     * A call made while a payment is in flight only shows the pay_going toast and starts nothing.
     */
    public void startPay2(Activity context, String orderParam) {
        if(paying){
            AppUtils.showToast(R.string.pay_going);
            return;
        }
        paying = true;
        Logger.d("PayLog#PayCashManager", "startPay");
        boolean flag = startPayInternal(context, orderParam);
        Logger.d("PayLog#PayCashManager", "called sdk=" + flag);
        // The SDK was not called, so no callback will clear the flag. It is reset here so that
        // later payments are not blocked.
        if (!flag) {
            paying = false;
        }
    }

    private boolean startPayInternal(Activity context, String orderParam) {
        if (TextUtils.isEmpty(orderParam)) {
            Logger.d("PayLog#PayCashManager", "startPayInternal url is empty");
            return false;
        }
        try {
            JSONObject orderJson = new JSONObject(orderParam);
            // Missing string keys become "" and a missing timestamp becomes 0. Example:
            // {"biz_content":"{\"out_trade_no\":\"A1\"}","merchant_id":"m"} yields orderId A1 and
            // merchant m.
            String bizContent = orderJson.optString("biz_content", "");
            if (bizContent == null) {
                Logger.d("PayLog#PayCashManager", "startPayInternal bizContent is null");
                return false;
            }
            Logger.d("PayLog#PayCashManager", "startPayInternal");
            // biz_content is itself a JSON string. A missing one is "" and makes this constructor
            // throw, which leads to the catch returning false.
            JSONObject bizJson = new JSONObject(bizContent);
            String orderId = bizJson.optString("out_trade_no", "");
            GatewayPayInputParams params = new GatewayPayInputParams();
            GatewayPayInputParams.GatewayPayOrder order = new GatewayPayInputParams.GatewayPayOrder();
            order.mBizContent = bizContent;
            order.mMerchantId = orderJson.optString("merchant_id", "");
            order.mTimestamp = orderJson.optLong("timestamp", 0);
            order.mVersion = orderJson.optString("version", "");
            order.mFormat = orderJson.optString("format", "");
            order.mSign = orderJson.optString("sign", "");
            params.mOrder = order;

            PayManager.getInstance().startPay(context, params, callback);
            // Stores the merchant and order id so the status event can carry the order id.
            pendingOrder = Pair.create(order.mMerchantId, orderId);
            return true;
        } catch (JSONException e) {
            Logger.e("PayLog#PayCashManager", e);
            return false;
        }
    }

    /**
     * Package-private and called by PayCashCallback. It posts the status event and then frees the
     * manager for the next payment.
     */
    void setOrderStatus(int status, String reason) {
        Logger.d("PayLog#PayCashManager", "setOrderStatus=" + status);
        com.kwai.chat.components.clogic.event.EventBusUtils.post(new OrderStatusEvent(status, reason, pendingOrder.second));
        paying = false;
    }
}
