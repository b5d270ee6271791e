/*
 * Callback delivering a single int index through onIndex.
 */
package com.velbeno.gifshow.magicemoji;

public interface IndexCallback {

    void onIndex(int index);
}
