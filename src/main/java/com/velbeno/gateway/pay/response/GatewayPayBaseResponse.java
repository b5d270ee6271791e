/*
 * Common code and msg fields that Gson fills for gateway responses.
 */
package com.velbeno.gateway.pay.response;

import com.google.gson.annotations.SerializedName;

public class GatewayPayBaseResponse {

  @SerializedName("code")
  public String mCode;

  @SerializedName("msg")
  public String mMsg;

}
