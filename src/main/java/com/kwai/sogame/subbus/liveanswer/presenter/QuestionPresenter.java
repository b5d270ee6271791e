package com.kwai.sogame.subbus.liveanswer.presenter;

import android.os.Handler;
import android.os.Looper;

import com.kuaishou.im.game.quizzes.nano.ImGameQuizzes;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.subbus.liveanswer.LiveAnswerApi;
import com.kwai.sogame.subbus.liveanswer.contract.QuestionView;

/**
 * Sends the player's answer to a question.
 */
public class QuestionPresenter {

    private final QuestionView view;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public QuestionPresenter(QuestionView view) {
        this.view = view;
    }

    public void submitAnswer(String questionId, String choiceId, String roomId) {
        ThreadPools.execute(() -> {
            GlobalRawResponse<ImGameQuizzes.QuizzesAnswerResponse> response =
                    LiveAnswerApi.answer(roomId, questionId, choiceId);
            final boolean success = response != null && response.isSuccess();
            handler.post(() -> view.onAnswerSubmitted(choiceId, success));
        });
    }
}
