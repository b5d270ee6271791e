/*
 * Event holding a pay status code, an error message and an order id. All three are set once by the
 * constructor and read only through getters.
 */
package com.kwai.sogame.subbus.payment.event;

public class ThirdPayCashFinishEvent {

    private int payStatus;
    private String errMsg;
    private String orderId;

    public ThirdPayCashFinishEvent(int payStatus, String errMsg, String orderId) {
        this.payStatus = payStatus;
        this.errMsg = errMsg;
        this.orderId = orderId;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getOrderId() {
        return orderId;
    }

}
