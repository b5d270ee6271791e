/*
 * Drives a VIP payment. requestPreOrder asks the server for a pre-order, startPay hands a JSON
 * order string to the payment gateway, and queryOrderStatus fetches the status of a trade number.
 * Each network step runs on the long pool and reports to the weakly held view on the main thread
 * through its consumer classes. The gateway answers through a single VipPayCallback, which may
 * read pendingOrder, the merchant id and trade number saved by the latest successful startPay.
 */
package com.kwai.sogame.subbus.payment.vip.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.velbeno.gateway.pay.api.PayCallback;
import com.velbeno.gateway.pay.api.PayManager;
import com.velbeno.gateway.pay.params.GatewayPayInputParams;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class VipPresenter {
    /**
     * This one callback instance is shared by every startPay call on this presenter.
     */
    private PayCallback payCallback = new VipPayCallback(this);

    WeakReference<VipPayView> view;


    /**
     * First is merchant_id and second is out_trade_no from biz_content; it is set only after
     * PayManager.startPay returns, and it keeps an earlier order's values when a later parse
     * fails.
     */
    Pair<String, String> pendingOrder;

    public VipPresenter(VipPayView view) {
        this.view = new WeakReference<>(view);
    }

    @SuppressLint("CheckResult")
    public void requestPreOrder(ImGameTrade.VipItem vipItem, final long seqId, int payType) {
        Logger.debug("VipLog#VipPresenter", "vip preOrder begin seqId=" + seqId);
        Observable.create(new PreOrderSubscriber(this, vipItem, seqId, payType))
                .subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new PreOrderConsumer(this), new PreOrderErrorConsumer(this));
    }

    public boolean startPay(Activity activity, String payOeder, String mProvider) {
        // A null or empty order string returns false without contacting the gateway.
        if (TextUtils.isEmpty(payOeder)) {
            Logger.debug("VipLog#VipPresenter", "vip startPay orderInfo is empty");
            return false;
        }
        Logger.debug("VipLog#VipPresenter", "vip startPay provider=" + mProvider);
        try {
            // Each field is read with a get call that throws JSONException when the key is
            // missing, so any absent field makes the method return false.
            JSONObject orderObj = new JSONObject(payOeder);
            String bizContent = orderObj.getString("biz_content");
            String merchantId = orderObj.getString("merchant_id");
            long timestamp = orderObj.getLong("timestamp");
            String version = orderObj.getString("version");
            String format = orderObj.getString("format");
            String sign = orderObj.getString("sign");

            GatewayPayInputParams payParams = new GatewayPayInputParams();
            GatewayPayInputParams.GatewayPayOrder order = new GatewayPayInputParams.GatewayPayOrder();

            // biz_content is itself a JSON string, and out_trade_no must be inside it. Example: a
            // biz_content of {"out_trade_no":"T1"} gives trade number T1. Because this parse comes
            // before PayManager.startPay, a missing out_trade_no returns false before any payment
            // starts.
            JSONObject bizContentObj = new JSONObject(bizContent);
            String tradeNo = bizContentObj.getString("out_trade_no");


            order.mBizContent = bizContent;
            order.mMerchantId = merchantId;
            order.mTimestamp = timestamp;
            order.mVersion = version;
            order.mFormat = format;
            order.mSign = sign;

            payParams.mOrder = (order);
            payParams.mProvider = (mProvider);

            PayManager.getInstance().startPay(activity, payParams, payCallback);

            pendingOrder = Pair.create(order.mMerchantId, tradeNo);
        } catch (JSONException e) {
            Logger.error("VipLog#VipPresenter", e);
            return false;
        }
        return true;
    }

    @SuppressLint("CheckResult")
    public void queryOrderStatus(String outTradeNo) {
        Logger.info("VipLog#VipPresenter", "vip queryOrderStatus orderId=" + outTradeNo);
        // The id is logged before this check, so an empty id still appears in the log, and then
        // nothing is requested.
        if (TextUtils.isEmpty(outTradeNo)) {
            return;
        }

        // The order id goes to both the subscriber and the consumer, and the consumer records the
        // fetched status under it.
        Observable.create(new OrderStatusSubscriber(this, outTradeNo))
                .subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new OrderStatusConsumer(this, outTradeNo), new OrderStatusErrorConsumer(this));
    }
}
