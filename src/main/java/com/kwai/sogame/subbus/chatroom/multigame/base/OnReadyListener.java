/*
 * Ready-state callback receiving an int status; no status constants are declared here.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

public interface OnReadyListener {
    void onReadyChanged(int status);
}
