/*
 * Pay request of type "kwai.internal.pay". It writes the base request fields, then the parameter
 * value, extra data, provider id and order id, under fixed bundle keys.
 */
package com.kwai.opensdk;

import android.os.Bundle;

final class InternalPayRequest extends Request {
    private String paramValue;
    private String extra;
    private String orderId;
    private int provider;

    InternalPayRequest(String paramValue, String extra, int provider, String orderId) {
        this.paramValue = paramValue;
        this.extra = extra;
        this.provider = provider;
        this.orderId = orderId;
    }

    @Override
    final String getType() {
        return "kwai.internal.pay";
    }

    @Override
    final void writeToBundle(Bundle bundle) {
        super.writeToBundle(bundle);
        bundle.putString("kwai_request_param", paramValue);
        // The extra-data and order-id keys are the same ones PayRequest writes and reads.
        bundle.putString("kwai_extra_data", extra);
        bundle.putInt("kwai_request_provider", provider);
        bundle.putString("kwai_order_id", orderId);
    }
}
