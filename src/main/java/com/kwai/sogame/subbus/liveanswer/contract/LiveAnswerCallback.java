package com.kwai.sogame.subbus.liveanswer.contract;

import com.kwai.sogame.subbus.liveanswer.data.QuizzesQuestionInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * What the live room presenter tells its screen.
 */
public interface LiveAnswerCallback {

    void onRoomTimeChanged(long time);

    /**
     * Revive cards held and whether one may be used.
     */
    void updateRoomState(int count, boolean isVisible);

    void onOnlineCountChanged(int count);

    void onQuestionRound(int option, long time);

    void onStateChanged(boolean isFinish);

    void onAnswerStats(boolean result, double candidateA, double candidateB);

    void onRoomEnded();

    void onStreamUrlChanged(String url);

    void ensureQuitDialog();

    void onRoomStateUpdated(boolean enabled);

    void onAnswerResult(QuizzesQuestionInfo info, long rightCount, long wrongCount, long nextTime);

    LifecycleTransformer provideLifecycle();
}
