package com.kwai.sogame.subbus.liveanswer.event;

/**
 * The player answered the question with this index wrong and is out of the game.
 */
public class AnswerGameOverEvent {

    public final int index;

    public AnswerGameOverEvent(int index) {
        this.index = index;
    }
}
