/*
 * Callback through which a single int value is delivered via onInt.
 */
package com.velbeno.gifshow.magicemoji;

/**
 * 用于接受一个int值
 */
public interface IntListener {

    void onInt(int value);
}
