/*
 * Callback through which a single float value is delivered via onValue.
 */
package com.velbeno.gifshow.magicemoji;

/**
 * 用于接受一个float值
 */
public interface FloatListener {

    void onValue(float value);
}
