/*
 * Order pay parameters for the "kwai.pay" request type, copied into a Bundle after the base
 * request fields and read back from one. The public constructor fills them on the app side; the
 * package-private one leaves them empty for readFromBundle.
 */
package com.kwai.opensdk;

import android.os.Bundle;

public final class PayRequest extends Request {
    private String prepayId;
    private long timestamp;
    private String sign;
    private String extraData;
    private String orderId;

    /**
     * The last argument is stored as the extra data and sent under kwai_extra_data.
     */
    public PayRequest(String orderId, String prepayId, long timestamp, String sign,
                      String extradata) {
        this.orderId = orderId;
        this.prepayId = prepayId;
        this.timestamp = timestamp;
        this.sign = sign;
        this.extraData = extradata;
    }

    PayRequest() {
    }

    @Override
    final String getType() {
        return "kwai.pay";
    }

    @Override
    final void writeToBundle(Bundle bundle) {
        super.writeToBundle(bundle);
        bundle.putString("kwai_extra_data", extraData);
        bundle.putString("kwai_order_id", orderId);
        bundle.putString("kwai_request_prepay_id", prepayId);
        bundle.putLong("kwai_request_timestamp", timestamp);
        bundle.putString("kwai_request_sign", sign);
    }

    /**
     * Reads only this class's keys, not the base fields. Absent keys give null strings and a
     * timestamp of 0, and a null bundle throws.
     */
    final void readFromBundle(Bundle bundle) {
        orderId = bundle.getString("kwai_order_id");
        prepayId = bundle.getString("kwai_request_prepay_id");
        timestamp = bundle.getLong("kwai_request_timestamp");
        sign = bundle.getString("kwai_request_sign");
        extraData = bundle.getString("kwai_extra_data");
    }

    final String getOrderId() {
        return orderId;
    }

    final String getExtraData() {
        return extraData;
    }

    final long getTimestamp() {
        return timestamp;
    }

    final String getSign() {
        return sign;
    }

    final String getPrepayId() {
        return prepayId;
    }
}
