/*
 * Event object carrying the HTTP response of a phone-number verification request; the no-argument
 * constructor leaves the response null until setResponse is called.
 */
package com.kwai.sogame.combus.account.event;

import com.kwai.sogame.combus.http.BaseHttpResponse;

/**
 * 校验手机号结果事件.
 */
public class VerifyPhoneResultEvent {
    private BaseHttpResponse response;

    public VerifyPhoneResultEvent() {
    }

    public VerifyPhoneResultEvent(BaseHttpResponse response) {
        this.response = response;
    }

    public BaseHttpResponse getResponse() {
        return response;
    }

    public void setResponse(BaseHttpResponse response) {
        this.response = response;
    }
}
