package com.kwai.sogame.subbus.liveanswer;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kwai.chat.components.mysingleton.annotation.MySingleton;
import com.kwai.sogame.subbus.liveanswer.contract.QuestionView;
import com.kwai.sogame.subbus.liveanswer.data.QuizzesQuestionInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * State of the open quiz room that outlives its pages: whether the player is still in the game,
 * the server clock, the answers given, and the clock of the question on screen, which it drives
 * through the registered QuestionView.
 */
@MySingleton
public class LiveAnswerService {

    private static final long TICK_MS = 100L;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Map<String, String> myChoices = new HashMap<>();

    private QuestionView questionView;

    private boolean alive = true;

    private boolean roomEnabled = true;

    private long serverTimeOffset;

    /**
     * Question id and the server time its answer window closes.
     */
    private String openQuestionId;

    private long openQuestionEnd;

    private QuizzesQuestionInfo lastResult;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            QuestionView view = questionView;
            if (view == null || openQuestionId == null) {
                return;
            }
            long remaining = openQuestionEnd - getServerTime();
            if (remaining > 0) {
                view.updateCountdown((int) remaining);
                handler.postDelayed(this, TICK_MS);
            } else {
                view.updateCountdown(0);
                openQuestionId = null;
                view.closeQuestion();
            }
        }
    };

    /**
     * A room is entered: answers of an earlier room are dropped.
     */
    public synchronized void start() {
        myChoices.clear();
        openQuestionId = null;
        lastResult = null;
        alive = true;
        roomEnabled = true;
    }

    public synchronized void reset() {
        handler.removeCallbacks(ticker);
        myChoices.clear();
        openQuestionId = null;
        openQuestionEnd = 0;
        lastResult = null;
        questionView = null;
        alive = true;
        roomEnabled = true;
        serverTimeOffset = 0;
    }

    public void register(QuestionView view) {
        this.questionView = view;
    }

    public void unregister() {
        handler.removeCallbacks(ticker);
        this.questionView = null;
    }

    public boolean isAlive() {
        return alive;
    }

    public void setAlive(boolean alive) {
        this.alive = alive;
    }

    public void setRoomEnabled(boolean enabled) {
        this.roomEnabled = enabled;
    }

    public boolean isRoomEnabled() {
        return roomEnabled;
    }

    /**
     * time is the server's clock now (ms).
     */
    public void updateRoomTime(long time) {
        if (time > 0) {
            serverTimeOffset = time - System.currentTimeMillis();
        }
    }

    public long getServerTime() {
        return System.currentTimeMillis() + serverTimeOffset;
    }

    /**
     * The server time at which the answer window of this question closes.
     */
    public void setQuestionEndTime(String questionId, long endTime) {
        this.openQuestionId = questionId;
        this.openQuestionEnd = endTime;
    }

    /**
     * The question page opened an answerable question: its clock starts ticking.
     */
    public void startQuestion(String roomId, String questionId) {
        if (TextUtils.isEmpty(questionId)) {
            return;
        }
        if (!questionId.equals(openQuestionId)) {
            openQuestionId = questionId;
            openQuestionEnd = getServerTime() + 10000L;
        }
        handler.removeCallbacks(ticker);
        handler.post(ticker);
        QuestionView view = questionView;
        String choice = getMyChoice(roomId, questionId);
        if (view != null) {
            view.showResumedChoice(choice);
        }
    }

    /**
     * The question page reveals the right answer next to the player's choice, then closes after
     * the reveal time.
     */
    public void showAnswer(String roomId, String questionId, String rightAnswerId) {
        QuestionView view = questionView;
        if (view == null) {
            return;
        }
        String choice = getMyChoice(roomId, questionId);
        view.showAnswerResult(choice == null ? "" : choice, rightAnswerId);
        handler.postDelayed(() -> {
            QuestionView current = questionView;
            if (current != null) {
                current.closeQuestion();
            }
        }, 5000L);
    }

    public synchronized void saveMyChoice(String roomId, String questionId, String choiceId) {
        myChoices.put(roomId + "_" + questionId, choiceId);
    }

    public synchronized String getMyChoice(String roomId, String questionId) {
        return myChoices.get(roomId + "_" + questionId);
    }

    /**
     * Keeps the last revealed question with its counts; nextTime is when the next one comes.
     */
    public void onAnswerResult(QuizzesQuestionInfo info, long rightCount, long wrongCount, long nextTime) {
        lastResult = info;
    }

    public QuizzesQuestionInfo getLastResult() {
        return lastResult;
    }
}
