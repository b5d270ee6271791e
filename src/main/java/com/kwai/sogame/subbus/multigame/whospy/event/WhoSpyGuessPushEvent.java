/*
 * Carries a room id, a guessed word and a flag telling whether the guess was right.
 */
package com.kwai.sogame.subbus.multigame.whospy.event;

public class WhoSpyGuessPushEvent {

    public String roomId;
    public String word;
    public boolean right;

    public WhoSpyGuessPushEvent(String roomId, String word, boolean right) {
        this.roomId = roomId;
        this.word = word;
        this.right = right;
    }
}
