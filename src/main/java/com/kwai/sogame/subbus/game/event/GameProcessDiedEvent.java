package com.kwai.sogame.subbus.game.event;

/**
 * Game process 被干掉后发出的事件
 */
public class GameProcessDiedEvent {
}
