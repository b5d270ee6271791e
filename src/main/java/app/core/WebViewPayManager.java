/*
 * Singleton that starts a payment from a web page's order string and reports the outcome back to
 * web clients. startPay sets the volatile payInProgress flag, startPayInternal parses the query
 * parameters into a gateway order and hands it to PayManager, and the payCallback later calls
 * setOrderStatus. That method sends the pending order id and a state code through
 * WebViewServerBinder and clears the flag. The flag is also cleared when the SDK call is never
 * made, and by resetPayState, which the binder calls when a client process dies.
 */
package app.core;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.SafeParser;
import com.kwai.sogame.R;
import com.velbeno.gateway.pay.params.GatewayPayInputParams;
import com.velbeno.gateway.pay.params.PayResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView调起支付，并返回结果给WebView
 */

public class WebViewPayManager {

    private static final String TAG = "PayLog#WebViewPayManager";

    /**
     * Volatile so that double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile WebViewPayManager instance;

    private static final String bizContentKey = "bizContent";
    private static final String merchantIdKey = "merchantId";
    private static final String timestampKey = "timestamp";
    private static final String versionKey = "version";
    private static final String formatKey = "format";
    private static final String signKey = "sign";
    private static final String outTradeNoKey = "out_trade_no";

    /**
     * Blocks a second payment while one is running; it stays true from a successful SDK call until
     * a callback arrives or resetPayState runs.
     */
    private volatile boolean payInProgress;

    /**
     * Assigned only after PayManager.pay has returned; setOrderStatus reads its second element,
     * the order id.
     */
    private Pair<String, String> pendingOrder; //<商户号, 订单号>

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

    private WebViewPayManager() {
    }

    public void startPay(Activity activity, String orderParams) {
        // A repeated request while a payment runs shows a toast and changes nothing.
        if (payInProgress) {
            AppUtils.showToast(R.string.pay_going);
            return;
        }
        payInProgress = true;

        Logger.d(TAG, "startPay");
        boolean called = startPayInternal(activity, orderParams);
        Logger.d(TAG, "called sdk=" + called);
        // The flag is cleared only when the SDK was not called; on success it waits for the
        // callback.
        if (!called) {
            payInProgress = false;
        }
    }

    /**
     * Success and unknown results both report state 2 with error code "0", cancel reports 3 with
     * "0", and failure reports 4 with the result's own code.
     */
    private PayCallback payCallback = new PayCallback() {

        @Override
        public void onPaySuccess(PayResult payResult) {
            Logger.d(TAG, "pay callback");
            setOrderStatus(2, "0");
        }

        @Override
        public void onPayFailure(PayResult payResult) {
            Logger.d(TAG, "pay fail, errCode=" + payResult.mCode);
            setOrderStatus(4, payResult.mCode);
        }

        @Override
        public void onPayCancel() {
            Logger.d(TAG, "pay cancel");
            setOrderStatus(3, "0");
        }

        @Override
        public void onPayUnknown(PayResult payResult) {
            Logger.d(TAG, "pay result unknown");
            setOrderStatus(2, "0");
        }
    };
    /**
     * @return true, 回调sdk成功
     */
    private boolean startPayInternal(Activity activity, String url) {
        // A null or empty order string fails at once, so startPay clears the flag again.
        if (TextUtils.isEmpty(url)) {
            Logger.d(TAG, "startPayInternal url is empty");
            return false;
        }
        try {
            // The whole order string is read as URL query parameters; a missing bizContent
            // parameter also fails.
            final Map<String, String> map = UriUtils.parseQueryParams(url);
            if (map == null) {
                Logger.d(TAG, "startPayInternal params is null");
                return false;
            }
            String jsonStr = map.get(bizContentKey);
            if (jsonStr == null) {
                Logger.d(TAG, "startPayInternal bizContent is null");
                return false;
            }
            Logger.d(TAG, "startPayInternal");
            final String merchantId = map.get(merchantIdKey);
            // Parsed through SafeParser rather than Long.parseLong, so a missing or malformed
            // timestamp reaches this parse step without a NumberFormatException.
            final long timestamp = SafeParser.parseLong(map.get(timestampKey));
            final String version = map.get(versionKey);
            final String format = map.get(formatKey);
            final String sign = map.get(signKey);

            final GatewayPayInputParams walletPayParams = new GatewayPayInputParams();
            GatewayPayInputParams.GatewayPayOrder payOrder = new GatewayPayInputParams.GatewayPayOrder();
            String bizContentStr = jsonStr;
            // bizContent must be a JSON object that contains out_trade_no; otherwise JSONException
            // is logged and false is returned. The raw bizContent string, not the parsed object,
            // is what goes into the order.
            JSONObject jsonObject = new JSONObject(bizContentStr);
            String orderId = jsonObject.getString(outTradeNoKey);
            payOrder.mBizContent = bizContentStr;
            payOrder.mMerchantId = merchantId;
            payOrder.mTimestamp = timestamp;
            payOrder.mVersion = version;
            payOrder.mFormat = format;
            payOrder.mSign = sign;
            walletPayParams.mOrder = payOrder;
            PayManager.getInstance().pay(activity, walletPayParams, payCallback);
            pendingOrder = Pair.create(merchantId, orderId);
            return true;
        } catch (JSONException e) {
            Logger.exception(TAG, e);
            return false;
        }
    }

    /**
     * Only the order id is sent; the merchant id stored in pendingOrder is not used. The flag is
     * cleared after the clients have been told.
     */
    private void setOrderStatus(int state, String errCode) {
        Logger.d(TAG, "setOrderStatus=" + state);
        WebViewServerBinder.getInstance().returnOrderStatusToClient(
                pendingOrder.second,
                state,
                errCode);
        payInProgress = false;
    }

    public void resetPayState() {
        payInProgress = false;
    }
}
