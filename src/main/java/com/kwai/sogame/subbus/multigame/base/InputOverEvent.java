/*
 * Carries an entered word and an integer type as one event object.
 */
package com.kwai.sogame.subbus.multigame.base;

public class InputOverEvent {
    public String word;
    public int type;

    public InputOverEvent(String word, int type) {
        this.word = word;
        this.type = type;
    }
}
