/*
 * Holds one tracked payment order. The order id, client sequence id and product type are fixed at
 * construction; the order status is set later and reads as 0 until then.
 */
package com.kwai.sogame.subbus.payment.assist;

public class PayResult {

    private String mOrderId;
    private long mClientSeqId;
    private int mProductType;
    private int mOrderStatus;

    public PayResult(String orderId, long clientSeqId, int productType) {
        mOrderId = orderId;
        mClientSeqId = clientSeqId;
        mProductType = productType;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public int getOrderStatus() {
        return mOrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        mOrderStatus = orderStatus;
    }

    public long getClientSeqId() {
        return mClientSeqId;
    }

    public int getProductType() {
        return mProductType;
    }
}
