/*
 * Record of one order kept by PayResultManager: the order id, the client sequence number, the
 * product type and the latest status; only the status changes after construction.
 */
package com.kwai.sogame.subbus.payment.order;

public class PayOrder {
    private String orderId;
    private long seqId;
    private int productType;
    private int status;

    public PayOrder(String orderId, long seqId, int productType) {
        this.orderId = orderId;
        this.seqId = seqId;
        this.productType = productType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSeqId() {
        return seqId;
    }
}
