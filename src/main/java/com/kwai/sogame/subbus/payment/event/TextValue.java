/*
 * Wraps one string in a public field that callers may reassign.
 */
package com.kwai.sogame.subbus.payment.event;

public class TextValue {
    public String value;

    public TextValue(String value) {
        this.value = value;
    }
}
