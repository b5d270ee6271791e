package com.kwai.sogame.subbus.liveanswer.contract;

/**
 * A question page of the live room.
 */
public interface QuestionView {

    void showAnswerResult(String findMyChoice, String rightAnswerId);

    void showResumedChoice(String resumeMyChoice);

    /**
     * Milliseconds left to answer.
     */
    void updateCountdown(int remainingTime);

    void closeQuestion();

    void onAnswerSubmitted(String choiceId, boolean success);
}
