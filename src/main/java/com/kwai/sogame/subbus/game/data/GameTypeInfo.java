package com.kwai.sogame.subbus.game.data;

/**
 * An entry of a game type list as the game resource cache stores it (as JSON).
 */
public class GameTypeInfo {
}
