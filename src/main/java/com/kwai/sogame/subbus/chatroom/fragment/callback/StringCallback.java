/*
 * Callback interface that delivers one string result, named filePath.
 */
package com.kwai.sogame.subbus.chatroom.fragment.callback;

public interface StringCallback {

    void onResult(String filePath);
}
