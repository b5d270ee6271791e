/*
 * Carries no payload; its arrival alone signals a game switch from the result page.
 */
package com.kwai.sogame.subbus.game.event;

public class GameResultSwitchGameEvent {
    // 结果页切换游戏
    public GameResultSwitchGameEvent() {
    }
}
