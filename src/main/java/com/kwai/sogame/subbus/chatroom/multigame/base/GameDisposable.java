/*
 * Interface with one no-argument dispose method for implementers to run on teardown.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

public interface GameDisposable {
    void dispose();

}
