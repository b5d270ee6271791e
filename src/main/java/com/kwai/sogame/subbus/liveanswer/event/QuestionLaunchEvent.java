package com.kwai.sogame.subbus.liveanswer.event;

import com.kwai.sogame.subbus.liveanswer.data.QuizzesQuestionInfo;

/**
 * A question is to be shown: the question, the milliseconds left to answer it, and whether the
 * player just joined the room while it was open.
 */
public class QuestionLaunchEvent {

    public final QuizzesQuestionInfo question;

    public final int option;

    public final boolean firstJoinRoom;

    public QuestionLaunchEvent(QuizzesQuestionInfo question, int option, boolean firstJoinRoom) {
        this.question = question;
        this.option = option;
        this.firstJoinRoom = firstJoinRoom;
    }
}
