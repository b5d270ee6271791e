package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

/**
 * The outcome of a payment a game asked for, handed back to the game: the result code, the error
 * message and the order id.
 */
public class PSGameOnGamePayEvent {

    @SerializedName("resultCode")
    public int resultCode;

    @SerializedName("errMsg")
    public String errMsg;

    @SerializedName("orderId")
    public String orderId;

    public PSGameOnGamePayEvent(int resultCode, String errMsg, String orderId) {
        this.resultCode = resultCode;
        this.errMsg = errMsg;
        this.orderId = orderId;
    }
}
