package com.kwai.sogame.subbus.liveanswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.kwai.chat.components.base.event.EventBus;
import com.kwai.sogame.subbus.liveanswer.contract.QuestionView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveAnswerServiceTest {

    /** live answer: the question that the room opened counts down on the question page, and closes at its end */
    @Test
    public void anOpenQuestionCountsDownOnItsPageAndCloses() {
        List<Integer> left = new ArrayList<>();
        boolean[] closed = new boolean[1];
        // the question page registers with the service, as the app's pages reach it
        EventBus.get(LiveAnswerService.class).register(new QuestionView() {
            @Override
            public void showAnswerResult(String findMyChoice, String rightAnswerId) {
            }

            @Override
            public void showResumedChoice(String resumeMyChoice) {
            }

            @Override
            public void updateCountdown(int remainingTime) {
                left.add(remainingTime);
            }

            @Override
            public void closeQuestion() {
                closed[0] = true;
            }

            @Override
            public void onAnswerSubmitted(String choiceId, boolean success) {
            }
        });
        // the room's heartbeat brings the server clock and the question's end
        LiveAnswerService service = EventBus.get(LiveAnswerService.class);
        service.updateRoomTime(1_000_000L);
        service.setQuestionEndTime("q1", 1_010_000L);
        service.startQuestion("room1", "q1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(left.size() > 1);
        assertEquals(10_000, left.get(0), 500);
        assertFalse(closed[0]);
        // a later heartbeat: the server's clock has passed the question's end
        service.updateRoomTime(1_010_500L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, (int) left.get(left.size() - 1));
        assertTrue(closed[0]);
    }
}
