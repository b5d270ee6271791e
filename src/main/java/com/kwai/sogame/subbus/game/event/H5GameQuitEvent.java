/*
 * Empty marker event; receiving it is the whole message to quit the H5 game.
 */
package com.kwai.sogame.subbus.game.event;

/**
 * @Description 退出H5游戏
 */
public class H5GameQuitEvent {
    public H5GameQuitEvent() {

    }
}
