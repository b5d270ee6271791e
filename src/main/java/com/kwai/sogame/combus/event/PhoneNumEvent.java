/*
 * Carries one phone number string in a public field, with no validation.
 */
package com.kwai.sogame.combus.event;

public class PhoneNumEvent {

    public String phoneNum;

    public PhoneNumEvent(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
