/*
 * Bundles three text values, a person, an operation and a game, passed together to the constructor
 * and held as plain public fields.
 */
package com.kwai.sogame.subbus.game.model;

public class FakeGameInfo {
    public CharSequence person;
    public CharSequence operation;
    public CharSequence game;

    public FakeGameInfo(CharSequence p, CharSequence o, CharSequence g) {
        person = p;
        operation = o;
        game = g;
    }
}
