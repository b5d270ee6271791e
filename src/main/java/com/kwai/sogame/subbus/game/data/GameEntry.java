/*
 * Plain holder pairing a GameInfo with display flags, a label and a sort position.
 */
package com.kwai.sogame.subbus.game.data;

public class GameEntry {

    public GameInfo gameInfo;
    public boolean visible;
    public boolean clickable;
    public boolean highlighted;
    public String label;
    public int sortOrder;

}
