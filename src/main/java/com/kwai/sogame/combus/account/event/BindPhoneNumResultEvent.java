/*
 * Event, kept from shrinking, that carries a phone-binding result in one public, mutable field.
 */
package com.kwai.sogame.combus.account.event;

import android.support.annotation.Keep;

import com.kwai.sogame.combus.account.BindPhoneResult;

@Keep
public class BindPhoneNumResultEvent {
    public BindPhoneResult bindPhoneNumResponse;
}
