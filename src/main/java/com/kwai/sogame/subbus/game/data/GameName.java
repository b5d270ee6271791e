/*
 * Holder for a single game name fixed at construction.
 */
package com.kwai.sogame.subbus.game.data;

public class GameName {

    private String name;

    public GameName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
