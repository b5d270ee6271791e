/*
 * Has no fields, so receivers can act only on its type; @Keep keeps code shrinking from removing
 * it.
 */
package com.kwai.sogame.combus.event;

import android.support.annotation.Keep;

/**
 * 我的资料发生变化
 */
@Keep
public class MyProfileChangeEvent {
    public MyProfileChangeEvent() {
    }
}
