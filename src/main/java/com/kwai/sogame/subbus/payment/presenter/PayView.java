/*
 * Callbacks the payment presenter delivers: a pre-order result or failure details, a numeric order
 * status, a success with an order id, and a status query error.
 */
package com.kwai.sogame.subbus.payment.presenter;

import com.kwai.sogame.combus.data.ErrorInfo;
import com.kwai.sogame.subbus.payment.data.PreOrder;

/**
 * Description 支付view代理
 */
public interface PayView {
  void onPreOrderSuccess(PreOrder preOrder);

  void onPreOrderError();

  void onPreOrderFailure(int errorCode, String errorMsg, ErrorInfo errorInfo);

  void onPayStatus(int orderStatus);

  void onPaySuccess(String orderId);

  void onQueryOrderError();
}
