package com.kwai.sogame.subbus.liveanswer.event;

/**
 * Posted when a question opens: whether the player is still in the game for it.
 */
public class QuestionSurviveEvent {

    public final boolean survive;

    public QuestionSurviveEvent(boolean survive) {
        this.survive = survive;
    }
}
