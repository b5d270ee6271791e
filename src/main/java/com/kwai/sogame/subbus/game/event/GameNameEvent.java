/*
 * Carries one game name string in a public field that stays writable after construction.
 */
package com.kwai.sogame.subbus.game.event;

/**
 * 游戏名称事件
 */
public class GameNameEvent {
    public String name;

    public GameNameEvent(String name) {
        this.name = name;
    }
}
