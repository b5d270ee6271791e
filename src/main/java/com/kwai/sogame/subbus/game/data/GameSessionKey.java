/*
 * Wraps a single key string, set once in the constructor and read through getKey.
 */
package com.kwai.sogame.subbus.game.data;

public class GameSessionKey {

    private String key;

    public GameSessionKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
