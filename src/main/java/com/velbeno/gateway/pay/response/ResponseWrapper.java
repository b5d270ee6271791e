/*
 * Immutable holder pairing a result code and message with a typed payload; GatewayPayException
 * reads the code and message from it.
 */
package com.velbeno.gateway.pay.response;

public class ResponseWrapper<T> {
  private final String code;
  private final String msg;
  private final T data;

  public ResponseWrapper(final String code, final String msg, final T data) {
    this.code = code;
    this.msg = msg;
    this.data = data;
  }

  public String getCode() {
    return code;
  }

  public String getMsg() {
    return msg;
  }

  public T getData() {
    return data;
  }
}
