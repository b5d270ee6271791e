/*
 * Carries entered text content tagged with an integer uniqueCode; both fields are public.
 */
package com.kwai.sogame.combus.event;

import android.support.annotation.Keep;

@Keep
public class InputTextFinishEvent {
    public int uniqueCode;
    public String content;
    public InputTextFinishEvent(int uniqueCode, String content) {
        this.uniqueCode = uniqueCode;
        this.content = content;
    }
}
