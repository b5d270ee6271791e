/*
 * Holds shared string keys, provider identifiers, endpoint addresses, numeric outcome codes,
 * status and mode labels, and timeout values for the payment gateway code.
 */
package com.velbeno.gateway.pay.params;

public class GatewayPayConstants {
  public static final String HOST_GATEWAY_TEST = "gw-test.paygateway.example";
  public static final String KEY_GATEWAY_INPUT_PARAMS = "gateway_input_params";
  public static final String KEY_GATEWAY_PAY_RESULT = "gateway_pay_result";
  public static final String KEY_CODE = "code";
  public static final String KEY_OUT_TRADE_NO = "out_trade_no";
  public static final String KEY_MSG = "msg";
  public static final String KEY_MERCHANT_ID = "merchant_id";
  public static final String KEY_PREPAY_RESPONSE = "prepay_response";
  /**
   * Unlike the other keys, this value carries a "key_" prefix, so always use the constant rather
   * than retyping the string.
   */
  public static final String KEY_PREORDER_RESPONSE = "key_preorder_response";
  public static final String KEY_PROVIDER = "provider";
  /**
   * Numeric outcomes 1 to 4; PayResult's isPayFinish, isPayCanceled and isPayUnknown compare
   * against the finish, cancel and unknown codes, while the failure code has no matching check
   * there.
   */
  public static final int PAY_FINISH_CODE = 1;
  public static final int PAY_CANCEL_CODE = 2;
  public static final int PAY_FAILURE_CODE = 3;
  public static final int PAY_UNKNOWN_CODE = 4;

  public static final String STATUS_SUCCESS = "SUCCESS";
  public static final String STATUS_FAILURE = "FAILURE";
  public static final String STATUS_CANCEL = "CANCEL";
  public static final String STATUS_UNKNOWN = "UNKNOWN";

  public static final String MODE_IN_APP = "IN_APP";
  public static final String MODE_H5 = "H5";

  public static final String MODE_IN_APP_NAME = "inApp";
  public static final String MODE_H5_NAME = "h5";

  // Provider-specific information
  public static final String PROVIDER_ALIPAY = "alipay";
  public static final String PROVIDER_WECHAT = "wechat";
  public static final String PROVIDER_COIN = "kscoin";
  public static final String URL_ALIPAY_GATEWAY = "https://openapi.alipay.com/gateway.do?charset=utf-8";

  // gateway pay server-specific information
  public static final String TRADE_TYPE = "kwai_trade";
  public static final String URL_GATEWAY_PAY = "https://www.paygateway.example/";

  /**
   * Both are whole seconds: 300 is five minutes and 30 is half a minute.
   */
  public static final int LONG_TIMEOUT_SECONDS = 300;
  public static final int SHORT_TIMEOUT_SECONDS = 30;
}
