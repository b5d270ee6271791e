/*
 * Listener interface with one onResult method taking a string named filePath.
 */
package com.kwai.sogame.subbus.chatroom.fragment.callback;

public interface StringListener {

    void onResult(String filePath);
}
