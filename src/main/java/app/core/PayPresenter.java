/*
 * Drives one payment. preOrder asks the server for an order, startPay hands a signed order string
 * to the gateway PayManager, and queryOrderStatus fetches an order's status. Each step reports to
 * a weakly held PayView on the main scheduler. payArgs is written only by a successful startPay,
 * and both getOutTradeNo and the gateway's unknown-result callback read it.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.velbeno.gateway.pay.api.PayCallback;
import com.velbeno.gateway.pay.api.PayManager;
import com.velbeno.gateway.pay.params.GatewayPayInputParams;
import com.velbeno.gateway.pay.params.PayResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPresenter {

    private static final String TAG = "PayLog#PayPresenter";
    /**
     * These are the keys read from the order string in startPay. out_trade_no is read from the
     * nested biz_content JSON, not from the top level.
     */
    private static final String KEY_BIZ_CONTENT = "biz_content";
    private static final String KEY_MERCHANT_ID = "merchant_id";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_VERSION = "version";
    private static final String KEY_FORMAT = "format";
    private static final String KEY_SIGN = "sign";
    private static final String KEY_OUT_TRADE_NO = "out_trade_no";

    /**
     * first is the merchant id and second is the out trade number from the last successful
     * startPay. It is null until then.
     */
    private Pair<String, String> payArgs;

    private WeakReference<PayView> viewRef;

    public PayPresenter(PayView view) {
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * Needs a prior successful startPay; before that payArgs is null and this throws
     * NullPointerException.
     */
    public String getOutTradeNo() {
        return payArgs.second;
    }

    /**
     * 预下单。
     */
    @SuppressLint("CheckResult")
    public void preOrder(final RechargeItem item, final long seqId) {
        Logger.debug(TAG, "preOrder begin seqId=" + seqId);
        Observable.create(new ObservableOnSubscribe<PbResult<PreOrder>>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult<PreOrder>> emitter) throws Exception {
                // A null result is an error, while a non-null one is passed on whatever its
                // success flag.
                PbResult<PreOrder> result = TradeApi.requestPreOrder(item, seqId);
                if (!emitter.isDisposed()) {
                    if (result != null) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(new ResultConsumer<PbResult<PreOrder>>() {
                    @Override
                    public void accept(PbResult<PreOrder> preOrderResult) throws Exception {
                        Logger.info(TAG, "preOrder onSuccess");
                        if (viewRef.get() != null) {
                            // On success the PreOrder data goes to the view; on a server-side
                            // failure the view gets its code and message.
                            if (preOrderResult.isSuccess()) {
                                viewRef.get().onPreOrderSuccess(preOrderResult.getData());
                            } else {
                                viewRef.get().onPreOrderFailure(preOrderResult.getErrorCode(), preOrderResult.getMessage());
                            }
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.info(TAG, "preOrder onError");
                        // On a null result or an exception, the view's provideLifecycle is called
                        // rather than a failure callback.
                        if (viewRef.get() != null) {
                            viewRef.get().provideLifecycle();
                        }
                    }
                });
    }

    /**
     * 发起真正支付。
     */
    public boolean startPay(Activity activity, String orderInfo, String provider) {
        // Null or empty order info returns false early, without touching payArgs or the gateway.
        if (TextUtils.isEmpty(orderInfo)) {
            Logger.debug(TAG, "startPay orderInfo is empty");
            return false;
        }

        Logger.debug(TAG, "startPay provider=" + provider);
        try {
            // All six top-level fields are required. getString and getLong throw JSONException on
            // a missing key, which lands in the catch and returns false.
            JSONObject jsonObject = new JSONObject(orderInfo);
            String bizContent = jsonObject.getString(KEY_BIZ_CONTENT);
            String merchantId = jsonObject.getString(KEY_MERCHANT_ID);
            long timestamp = jsonObject.getLong(KEY_TIMESTAMP);
            String version = jsonObject.getString(KEY_VERSION);
            String format = jsonObject.getString(KEY_FORMAT);
            String sign = jsonObject.getString(KEY_SIGN);


            GatewayPayInputParams param = new GatewayPayInputParams();
            GatewayPayInputParams.GatewayPayOrder order = new GatewayPayInputParams.GatewayPayOrder();

            // biz_content is itself a JSON string. It is parsed only to pull out out_trade_no, and
            // the original string is what goes to the gateway. For example, a biz_content of
            // {"out_trade_no":"T1"} gives outTradeNo T1.
            JSONObject bizJson = new JSONObject(bizContent);
            String outTradeNo = bizJson.getString(KEY_OUT_TRADE_NO);

            order.mBizContent = bizContent;
            order.mMerchantId = merchantId;
            order.mTimestamp = timestamp;
            order.mVersion = version;
            order.mFormat = format;
            order.mSign = sign;

            param.mOrder = order;
            param.mProvider = provider;

            // The gateway reports back through payCallback. payArgs is replaced only after this
            // call returns, so a parse failure leaves the previous order's values in place.
            PayManager.getInstance().startPay(activity, param, payCallback);
            payArgs = Pair.create(order.mMerchantId, outTradeNo);
            return true;
        } catch (JSONException e) {
            Logger.error(TAG, e);
            return false;
        }
    }

    /**
     * 查询订单信息
     */
    @SuppressLint("CheckResult")
    public void queryOrderStatus(final String orderId) {
        Logger.info(TAG, "query orderStatus orderId=" + orderId);
        // An empty id returns before any request is made, so the view gets no callback at all.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<OrderStatus>() {
            @Override
            public void subscribe(ObservableEmitter<OrderStatus> emitter) throws Exception {
                // Here both a null result and an unsuccessful one become errors, so the success
                // path always has OrderStatus data.
                PbResult<OrderStatus> result = TradeApi.requestOrderStatus(orderId);
                if (!emitter.isDisposed()) {
                    if (result != null && result.isSuccess()) {
                        emitter.onNext(result.getData());
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(new ResultConsumer<OrderStatus>() {
                    @Override
                    public void accept(OrderStatus orderStatus) throws Exception {
                        Logger.debug(TAG, "queryOrderStatus onSuccess, orderStatus=" + orderStatus.getStatus() + ", productType=" + orderStatus.getProductType());
                        // The status is recorded in PayResultManager before the view is told, and
                        // it is recorded even if the view is gone.
                        PayResultManager.getInstance().setOrderStatus(orderId, orderStatus.getStatus());
                        if (viewRef.get() != null) {
                            viewRef.get().onOrderStatus(orderStatus.getStatus());
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.debug(TAG, "queryOrderStatus onError");
                        // On failure the only call is getLifecycleProvider2 on the view; no status
                        // is recorded.
                        if (viewRef.get() != null) {
                            viewRef.get().getLifecycleProvider2();
                        }
                    }
                });
    }

    /**
     * Maps gateway outcomes onto view calls. Success passes the gateway's trade number, while
     * failure and cancel report order status 4 and 3. An unknown outcome goes to onPaySuccess with
     * the out trade number that startPay saved.
     */
    private PayCallback payCallback = new PayCallback() {
        @Override
        public void onPaySuccess(PayResult result) {
            Logger.debug(TAG, "pay callback success");
            if (viewRef.get() != null) {
                viewRef.get().onPaySuccess(result.mTradeNo);
            }
        }

        @Override
        public void onPayFailure(PayResult result) {
            Logger.debug(TAG, "pay callback fail, errCode=" + result.mCode);
            if (viewRef.get() != null) {
                viewRef.get().onOrderStatus(4);
            }
        }

        @Override
        public void onPayCancel(PayResult result) {
            Logger.debug(TAG, "pay callback cancel");
            if (viewRef.get() != null) {
                viewRef.get().onOrderStatus(3);
            }
        }

        @Override
        public void onPayUnknown(PayResult result) {
            Logger.debug(TAG, "pay callback unknown");
            if (viewRef.get() != null) {
                // This reads payArgs rather than the result, so it relies on startPay having
                // stored it.
                viewRef.get().onPaySuccess(payArgs.second);
            }
        }
    };
}
