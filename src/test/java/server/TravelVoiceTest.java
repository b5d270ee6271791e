package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.TravelUsers.*;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.travel.TravelTextQABubbleChildView;
import com.kwai.sogame.subbus.travel.TravelManager;
import com.kwai.sogame.subbus.travel.ui.TravelAudioRecordActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;

/**
 * A travel question answered by voice: its button opens TravelAudioRecordActivity, where the user
 * holds the microphone; the clip is uploaded and kept as the answer (the question's button takes no
 * more taps).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TravelVoiceTest {
    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    @Test
    public void aHeldRecordingAnswersTheQuestion() throws Exception {
        Link.Conn friendConn = signIn("13900000098", "13900000097");
        long friend = friendConn.uid();
        long me = AccountManager.getInstance().getUserId();
        ComposeMessageActivity chat = acceptInChat(friendConn, me, 101, "Harbour Town");
        ViewGroup list = chat.findViewById(R.id.list_content).findViewById(R.id.recycler_view);
        long travel = travelOf(friendConn);
        // the option and the postcard, answered by both (mine through the app's request, off the main thread)
        for (int step = 2; step <= 3; step++) {
            int s = step;
            assertTrue(CompletableFuture.supplyAsync(() -> TravelManager.getInstance().sendAckMessage(0, s == 3 ? "Greetings" : "", s == 2 ? 1 : 0,
                    null, s, s, friend, travel * 1000 + s)).get().isSuccess());
            answer(friendConn, travel, step, step == 2 ? 2 : 0, step == 3 ? "Hello" : "");
        }
        waitFor(() -> {
            TravelTextQABubbleChildView question = newest(list, TravelTextQABubbleChildView.class);
            return question != null && chat.getString(R.string.travel_click_record_audio).contentEquals(((android.widget.TextView) question.findViewById(R.id.tv_click_answer)).getText());
        });

        newest(list, TravelTextQABubbleChildView.class).findViewById(R.id.tv_click_answer).performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(TravelAudioRecordActivity.class.getName(), opened.getComponent().getClassName());
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        TravelAudioRecordActivity screen = Robolectric.buildActivity(TravelAudioRecordActivity.class, opened).setup().get();
        // the phone's microphone gives sound in real time; the user holds it for three seconds
        com.kwai.sogame.HostMicrophone.install();
        View mic = screen.findViewById(R.id.audio_iv);
        int[] at = new int[2];
        mic.getLocationOnScreen(at);
        float x = at[0] + mic.getWidth() / 2f, y = at[1] + mic.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        mic.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        mic.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // the clip is uploaded and kept as my answer: the question's button takes no more taps
        waitFor(() -> {
            TravelTextQABubbleChildView question = newest(list, TravelTextQABubbleChildView.class);
            return question != null && !question.findViewById(R.id.tv_click_answer).hasOnClickListeners();
        });
    }
}
