/*
 * Receives one location result: an AddressInfo on success, or a bare failure signal.
 */
package com.kwai.chat.components.location.base;

public interface LocationCallBack {

    void onSuccess(AddressInfo addressInfo);

    void onFail();
}
