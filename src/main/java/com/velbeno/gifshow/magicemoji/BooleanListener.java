/*
 * Callback through which a single boolean value is delivered via onToggle.
 */
package com.velbeno.gifshow.magicemoji;

/**
 * 用于接受一个boolean值
 */
public interface BooleanListener {

    void onToggle(boolean value);
}
