/*
 * Callback interface with one method that receives an int count of time left.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

public interface CountListener {
    void onCountChanged(int timeLeft);

}
