/*
 * Drives one payment. preOrder asks the server for an order on the long pool and hands the result
 * to the view on the main thread. startPay3 then parses the returned order JSON and gives it to
 * the gateway PayManager, and queryOrderStatus checks the order's status afterwards. The view is
 * held weakly and is read by the consumer and callback classes through package-private fields.
 * merchantOrder is set only after startPay3 hands an order to PayManager, and the callback reads
 * it when the outcome is unknown.
 */
package com.kwai.sogame.subbus.payment.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.subbus.payment.data.RechargeItem;
import com.velbeno.gateway.pay.api.PayCallback;
import com.velbeno.gateway.pay.api.PayManager;
import com.velbeno.gateway.pay.params.GatewayPayInputParams;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description 支付 presenter
 */
public class PayPresenter {
  /**
   * One callback instance is reused for every startPay3 call on this presenter.
   */
  private PayCallback callback = new PayCallbackImpl(this);
  WeakReference<PayView> view;
  /**
   * Merchant id and out_trade_no of the last order passed to PayManager; null until the first
   * hand-off.
   */
  Pair<String, String> merchantOrder;

  public PayPresenter(PayView view) {
    this.view = new WeakReference<>(view);
  }

  @SuppressLint("CheckResult")
  public void preOrder(RechargeItem product, long payAmount) {
    Logger.info("PayLog#PayPresenter", "preOrder begin seqId=" + payAmount);
    // payAmount is what PreOrderSource receives as its seqId and passes to TradeApi.preOrder.
    Observable.create(new PreOrderSource(this, product, payAmount))
        .subscribeOn(RxSchedulers.longPool())
        .observeOn(RxSchedulers.mainThread())
        .subscribe(new PreOrderConsumer(this), new PreOrderErrorConsumer(this));
  }

  /**
   * 启动支付
   */
  public boolean startPay3(Activity activity, String orderInfo, String provider) {
    // Null or empty order text returns false without calling PayManager or touching merchantOrder.
    if (TextUtils.isEmpty(orderInfo)) {
      Logger.info("PayLog#PayPresenter", "startPay orderInfo is empty");
      return false;
    }

    Logger.info("PayLog#PayPresenter", "startPay provider=" + provider);

    try {
      // A missing key, a non-numeric timestamp or text that is not JSON throws JSONException,
      // which is caught below, so the method returns false and PayManager is not called.
      JSONObject jsonObject = new JSONObject(orderInfo);
      String biz_content = jsonObject.getString("biz_content");
      String merchant_id = jsonObject.getString("merchant_id");
      long timestamp = jsonObject.getLong("timestamp");
      String version = jsonObject.getString("version");
      String format = jsonObject.getString("format");
      String sign = jsonObject.getString("sign");
      GatewayPayInputParams inputParams = new GatewayPayInputParams();
      GatewayPayInputParams.GatewayPayOrder order = new GatewayPayInputParams.GatewayPayOrder();

      // biz_content is itself a JSON string; it is parsed only to read out_trade_no, and the raw
      // string is passed on unchanged.
      JSONObject bizContent = new JSONObject(biz_content);
      String outTradeNo = bizContent.getString("out_trade_no");

      order.mBizContent = biz_content;
      order.mMerchantId = merchant_id;
      order.mTimestamp = timestamp;
      order.mVersion = version;
      order.mFormat = format;
      order.mSign = sign;

      inputParams.mOrder = order;
      inputParams.mProvider = provider;
      PayManager.getInstance().startPay(activity, inputParams, callback);
      // Set after the hand-off so the unknown-outcome callback can report this order's
      // out_trade_no.
      merchantOrder = Pair.create(order.mMerchantId, outTradeNo);
      return true;
    } catch (JSONException e) {
      Logger.error("PayLog#PayPresenter", e);
    }
    return false;
  }

  @SuppressLint("CheckResult")
  public void queryOrderStatus(String orderId) {
    Logger.debug("PayLog#PayPresenter", "query orderStatus orderId=" + orderId);
    // A null or empty id starts no request, so the view gets no callback at all.
    if (TextUtils.isEmpty(orderId)) {
      return;
    }
    Observable.create(new QueryStatusSource(this, orderId))
        .subscribeOn(RxSchedulers.longPool())
        .observeOn(RxSchedulers.mainThread())
        .subscribe(new QueryStatusConsumer(this, orderId), new QueryStatusErrorConsumer(this));
  }
}
