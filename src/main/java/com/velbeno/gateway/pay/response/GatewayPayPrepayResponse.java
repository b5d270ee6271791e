/*
 * Prepay reply that, besides code and msg, holds provider_config as one string (unlike the config
 * response's map), plus gateway and merchant trade numbers and a referer.
 */
package com.velbeno.gateway.pay.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GatewayPayPrepayResponse extends GatewayPayBaseResponse implements Serializable {
  private static final long serialVersionUID = 2746784221687373627L;

  @SerializedName("provider_config")
  public String mProviderConfig;
  @SerializedName("gateway_trade_no")
  public String mGatewayTradeNo;
  @SerializedName("out_trade_no")
  public String mOutTradeNo;
  @SerializedName("referer")
  public String mReferer;
}
