/*
 * Drives the VIP purchase flow for a weakly held VipView. preOrder fetches pre-order data on the
 * IO scheduler and reports on the main scheduler. startPay turns an order JSON string into gateway
 * pay parameters, starts payment through PayManager and remembers the merchant id and merchant
 * order id. payCallback reports the payment outcome. queryOrderStatus asks the server for an
 * order's status, records it in VipResultManager and forwards it. Every view callback first checks
 * that the view is still reachable and otherwise does nothing.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.vip.data.VipPreOrderData;
import com.velbeno.gateway.pay.params.GatewayPayInputParams;
import com.velbeno.gateway.pay.params.PayResult;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class VipPresenter {

    private static final String LOG_TAG = "VipLog#VipPresenter";

    /**
     * Field names read from the order JSON; out_trade_no is read from the nested biz_content
     * string, not from the top level.
     */
    private static final String BIZ_CONTENT_KEY = "biz_content";
    private static final String MERCHANT_ID_KEY = "merchant_id";
    private static final String TIMESTAMP_KEY = "timestamp";
    private static final String VERSION_KEY = "version";
    private static final String FORMAT_KEY = "format";
    private static final String SIGN_KEY = "sign";
    private static final String OUT_TRADE_NO_KEY = "out_trade_no";

    /**
     * Holds the merchant id and merchant order id from the latest startPay that got past parsing;
     * onPayUnknown sends the order id part to the view.
     */
    private Pair<String, String> merchantTradePair;
    /**
     * Held weakly so the presenter does not keep the view alive; every callback re-reads it and
     * skips its work once it is cleared.
     */
    private WeakReference<VipView> viewRef;

    public VipPresenter(VipView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Suppresses the lint warning for discarding the Disposable returned by subscribe.
     */
    @SuppressLint("CheckResult")
    public void preOrder(final ImGameTrade.VipItem item, final long orderId, final int payType) {
        Logger.d(LOG_TAG, "vip preOrder begin seqId=" + orderId);
        Observable.create((ObservableOnSubscribe<PbResult<VipPreOrderData>>) e -> {
            // Runs on the IO scheduler. A null result becomes an error with no message, while any
            // non-null result, whether it succeeded or not, goes to the success path.
            PbResult<VipPreOrderData> result = VipRequests.fetchPreOrder(item, orderId, payType);
            // Nothing is emitted once the subscriber has disposed.
            if (!e.isDisposed()) {
                if (result != null) {
                    e.onNext(result);
                    e.onComplete();
                } else {
                    e.onError(new Throwable());
                }
            }
        }).subscribeOn(SchedulerHelper.ioScheduler()).observeOn(SchedulerHelper.mainScheduler()).subscribe(new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The cast is raw; the item is the PbResult emitted above.
                onSuccess((PbResult) o);
            }

            public void onSuccess(PbResult<VipPreOrderData> result) throws Exception {
                if (viewRef.get() != null) {
                    // A failed server result is reported as a pay error with its code and message,
                    // whereas a null result goes to onPreOrderError.
                    if (result.isSuccess()) {
                        Logger.log(LOG_TAG, "vip preOrder onSuccess");
                        viewRef.get().onPreOrderSuccess(result.getData());
                    } else {
                        Logger.log(LOG_TAG, "vip preOrder onFailure");
                        viewRef.get().onPayError(result.getCode(), result.getMessage());
                    }
                }
            }
        }, new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                onError((Throwable) o);
            }

            public void onError(Throwable throwable) throws Exception {
                Logger.log(LOG_TAG, "vip preOrder onError");
                if (viewRef.get() != null) {
                    viewRef.get().onPreOrderError();
                }
            }
        });
    }

    /**
     * Returns true once the payment request has been handed to PayManager, not when payment
     * succeeds. An empty string, or any missing or mistyped field, returns false after logging.
     */
    public boolean startPay(Activity activity, String orderInfo, String provider) {
        if (TextUtils.isEmpty(orderInfo)) {
            Logger.d(LOG_TAG, "vip startPay orderInfo is empty");
            return false;
        }
        Logger.d(LOG_TAG, "vip startPay provider=" + provider);
        try {
            JSONObject orderObj = new JSONObject(orderInfo);
            // All six top-level fields are required; getString and getLong throw JSONException
            // when a key is absent or has the wrong type.
            String bizContent = orderObj.getString(BIZ_CONTENT_KEY);
            String merchantInjectId = orderObj.getString(MERCHANT_ID_KEY);
            long timestamp = orderObj.getLong(TIMESTAMP_KEY);
            String version = orderObj.getString(VERSION_KEY);
            String format = orderObj.getString(FORMAT_KEY);
            String sign = orderObj.getString(SIGN_KEY);

            GatewayPayInputParams inputParams = new GatewayPayInputParams();
            GatewayPayInputParams.GatewayPayOrder payOrder = new GatewayPayInputParams.GatewayPayOrder();

            // biz_content is itself JSON text, so it is parsed a second time to pull out the
            // merchant order number.
            JSONObject bizContentObj = new JSONObject(bizContent);
            String merchantOrderId = bizContentObj.getString(OUT_TRADE_NO_KEY);

            payOrder.mBizContent = bizContent;
            payOrder.mMerchantId = merchantInjectId;
            payOrder.mTimestamp = timestamp;
            payOrder.mVersion = version;
            payOrder.mFormat = format;
            payOrder.mSign = sign;

            inputParams.mOrder = payOrder;
            inputParams.mProvider = provider;
            // The outcome arrives later through payCallback.
            PayManager.getInstance().pay(activity, inputParams, payCallback);

            // Set only after pay is called; if parsing failed above, the pair from an earlier call
            // remains.
            merchantTradePair = Pair.create(payOrder.mMerchantId, merchantOrderId);
            return true;
        } catch (JSONException e) {
            Logger.exception(LOG_TAG, e);
        }
        return false;
    }

    @SuppressLint("CheckResult")
    public void queryOrderStatus(final String orderId) {
        Logger.log(LOG_TAG, "vip queryOrderStatus orderId=" + orderId);
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        Observable.create((ObservableOnSubscribe<OrderStatus>) e -> {
            PbResult<OrderStatus> result = TradeApi.requestOrderStatus(orderId);
            if (!e.isDisposed()) {
                // Unlike preOrder, an unsuccessful result is treated as an error here, so the view
                // only sees statuses the server returned successfully.
                if (result != null && result.isSuccess()) {
                    e.onNext(result.getData());
                    e.onComplete();
                } else {
                    e.onError(new Throwable());
                }
            }
        }).subscribeOn(SchedulerHelper.ioScheduler()).observeOn(SchedulerHelper.mainScheduler()).subscribe(new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                onSuccess((OrderStatus) o);
            }

            public void onSuccess(OrderStatus data) throws Exception {
                Logger.d(LOG_TAG, "vip queryOrderStatus onSuccess, orderStatus=" + data.getStatus() +
                        ", productType=" + data.getProductType());
                // The status is stored before the view check, so it is kept even when the view is
                // gone.
                VipResultManager.getInstance().setPayOrderStatus(orderId, data.getStatus());
                if (viewRef.get() != null) {
                    viewRef.get().onPayProgress(data.getStatus());
                }
            }
        }, new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                onError((Throwable) o);
            }

            public void onError(Throwable throwable) throws Exception {
                Logger.d(LOG_TAG, "vip queryOrderStatus onError");
                if (viewRef.get() != null) {
                    viewRef.get().onQueryOrderStatusError();
                }
            }
        });
    }

    /**
     * Maps gateway outcomes onto the view: success and unknown both lead to onPayToken, while
     * failure and cancel lead to onPayProgress with the fixed codes 4 and 3, the same callback
     * that queryOrderStatus feeds with server statuses.
     */
    private PayCallback payCallback = new PayCallback() {
        @Override
        public void onPaySuccess(PayResult payResult) {
            Logger.d(LOG_TAG, "vip pay callback");
            if (viewRef.get() != null) {
                // On success, the gateway's trade number is passed to the view.
                viewRef.get().onPayToken(payResult.mTradeNo);
            }
        }

        @Override
        public void onPayFail(PayResult payResult) {
            Logger.d(LOG_TAG, "vip pay fail, errCode=" + payResult.mCode);
            if (viewRef.get() != null) {
                viewRef.get().onPayProgress(4);
            }
        }

        @Override
        public void onPayCancel() {
            Logger.d(LOG_TAG, "vip pay cancel");
            if (viewRef.get() != null) {
                viewRef.get().onPayProgress(3);
            }
        }

        @Override
        public void onPayUnknown(PayResult payResult) {
            Logger.d(LOG_TAG, "vip pay result unknown");
            if (viewRef.get() != null) {
                // With no usable trade number from the gateway, this uses the merchant order id
                // saved by startPay.
                viewRef.get().onPayToken(merchantTradePair.second);
            }
        }
    };

}
