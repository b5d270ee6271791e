package com.kwai.opensdk;

import android.os.Bundle;

/**
 * Pay answer: result code and message plus the order it is for.
 */
public class PayResponse extends Response {
    private String extraData;
    private String orderId;

    public PayResponse(int errorCode, String errorMsg, String extraData, String orderId) {
        super(errorCode, errorMsg);
        this.extraData = extraData;
        this.orderId = orderId;
    }

    public PayResponse(Bundle bundle) {
        super(bundle);
        if (bundle != null) {
            extraData = bundle.getString("kwai_extra_data");
            orderId = bundle.getString("kwai_order_id");
        }
    }

    @Override
    public String getCommand() {
        return "kwai.pay";
    }

    public String getExtraData() {
        return extraData;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("kwai_extra_data", extraData);
        bundle.putString("kwai_order_id", orderId);
    }
}
