package com.kwai.sogame.subbus.game.data;

/**
 * The configuration file that an installed game ships in its directory, read as JSON.
 */
public class GameConfig {
}
