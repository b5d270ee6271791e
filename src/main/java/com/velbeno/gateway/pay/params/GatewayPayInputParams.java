/*
 * Serializable request body for starting a payment, where Gson maps the provider name, the nested
 * order and the callback to the JSON keys named in each @SerializedName.
 */
package com.velbeno.gateway.pay.params;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GatewayPayInputParams implements Serializable {
  private static final long serialVersionUID = -7778361734211130284L;

  @SerializedName("provider")
  public String mProvider; // 支付提供方
  @SerializedName("data")
  public GatewayPayOrder mOrder;
  @SerializedName("callback")
  public String mCallback; // 支付回调

  /**
   * Nested order written under the "data" key; Gson writes the long timestamp as a number and, by
   * default, leaves out unset string fields.
   */
  public static class GatewayPayOrder implements Serializable {
    private static final long serialVersionUID = 6106714621758151077L;
    @SerializedName("version")
    public String mVersion; // 接口版本号
    @SerializedName("timestamp")
    public long mTimestamp; // 请求时间
    @SerializedName("biz_content")
    public String mBizContent; // 订单具体信息
    @SerializedName("sign")
    public String mSign; // 签名
    @SerializedName("format")
    public String mFormat; // 请求参数格式
    @SerializedName("merchant_id")
    public String mMerchantId;
  }

}
