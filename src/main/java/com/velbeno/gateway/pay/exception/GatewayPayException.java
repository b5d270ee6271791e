/*
 * Signals a failed gateway reply as an IOException, keeping the ResponseWrapper so getErrorCode
 * and getErrorMsg can read its code and message.
 */
package com.velbeno.gateway.pay.exception;

import com.velbeno.gateway.pay.response.ResponseWrapper;

import java.io.IOException;

public class GatewayPayException extends IOException {
  public final ResponseWrapper<?> mResponse;

  public GatewayPayException(ResponseWrapper<?> response) {
    mResponse = response;
  }

  public String getErrorCode() {
    return mResponse.getCode();
  }

  public String getErrorMsg() {
    return mResponse.getMsg();
  }
}
