/*
 * Tags a login event with one of the three int codes defined here; the public type field is never
 * checked against them.
 */
package com.kwai.sogame.combus.event;

public class LoginEvent {
    public static final int TYPE_PHONE = 0;
    public static final int TYPE_PHONE_CODE = 1;
    public static final int TYPE_PHONE_QUICK_FAIL = 2;

    public int type;

    public LoginEvent(int type) {
        this.type = type;
    }
}
