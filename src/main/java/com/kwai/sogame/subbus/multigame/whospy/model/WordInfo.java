package com.kwai.sogame.subbus.multigame.whospy.model;

/**
 * A spy's guess result pushed for a room: the room, the guessed word and whether it was right.
 * All three fields are public and can be reassigned after construction. The constructor does no
 * checks.
 */
public class WordInfo {
    public String roomId;
    public String word;
    public boolean success;

    public WordInfo(String roomId, String word, boolean success) {
        this.roomId = roomId;
        this.word = word;
        this.success = success;
    }
}
