/*
 * Immutable payment outcome holding a result code string and an optional trade number, which Gson
 * maps to "code" and "out_trade_no".
 */
package com.velbeno.gateway.pay.params;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayResult implements Serializable {

  @SerializedName("code")
  public final @NonNull String mCode;
  @SerializedName("out_trade_no")
  public final @Nullable String mTradeNo;

  public PayResult(@NonNull String code, String tradeNo) {
    mCode = code;
    mTradeNo = tradeNo;
  }

  /**
   * These checks never read mCode; each tests only its int argument against GatewayPayConstants.
   */
  public boolean isPayFinish(int retCode) {
    return retCode == GatewayPayConstants.PAY_FINISH_CODE;
  }

  public boolean isPayCanceled(int retCode) {
    return retCode == GatewayPayConstants.PAY_CANCEL_CODE;
  }

  public boolean isPayUnknown(int retCode) {
    return retCode == GatewayPayConstants.PAY_UNKNOWN_CODE;
  }
}
