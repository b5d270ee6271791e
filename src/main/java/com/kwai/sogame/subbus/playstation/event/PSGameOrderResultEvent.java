/*
 * Order result with a code, a message and an optional order id, serialized by Gson. It has no
 * getters, so its values leave only through serialization.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

public class PSGameOrderResultEvent {

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    /**
     * Serialized under orderID; the two-argument constructor leaves it null.
     */
    @SerializedName("orderID")
    private String orderId;

    public PSGameOrderResultEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public PSGameOrderResultEvent(int code, String msg, String orderId) {
        this.code = code;
        this.msg = msg;
        this.orderId = orderId;
    }
}
