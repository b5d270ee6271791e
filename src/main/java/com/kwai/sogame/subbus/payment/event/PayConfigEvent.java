/*
 * Event carrying a phone string, set at construction and read-only afterwards.
 */
package com.kwai.sogame.subbus.payment.event;

public class PayConfigEvent {

    private String mPhone;

    public PayConfigEvent(String phone) {
        mPhone = phone;
    }

    public String getPhone() {
        return mPhone;
    }
}
