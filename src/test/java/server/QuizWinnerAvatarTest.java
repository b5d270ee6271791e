package server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileData;
import com.kwai.sogame.subbus.liveanswer.contract.LiveResultView;
import com.kwai.sogame.subbus.liveanswer.data.LiveAnswerScore;
import com.kwai.sogame.subbus.liveanswer.presenter.LiveResultPresenter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** The live quiz's result: each winner's avatar is the one its profile gives (the result list loads it). */
@RunWith(RobolectricTestRunner.class)
public class QuizWinnerAvatarTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    @Test
    public void aWinnersAvatarIsItsProfilesAvatar() throws Exception {
        Store.Account winner = server.store.signIn("+86", "13800016321", server.store.sendCode("+86", "13800016321"));
        winner.nickname = "Winner";
        winner.icon = "http://avatar.example/winner.png";
        StandInServerSetup.signIn(server, "13800016322");
        // the other player is still in the quiz as it ends
        Feed.Session quiz = server.feed.session();
        quiz.alive.put(winner.uid, true);

        Object[] loaded = new Object[1];
        new LiveResultPresenter(new LiveResultView() {
            @Override
            public void onResultsLoaded(List<ProfileData> results) {
                loaded[0] = results;
            }

            @Override
            public void onScoreReceived(LiveAnswerScore score) {
            }

            @Override
            public com.trello.rxlifecycle2.LifecycleTransformer provideLifecycle() {
                return null;
            }
        }).loadResults(quiz.id);
        for (int i = 0; i < 100 && loaded[0] == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        ProfileData result = ((List<ProfileData>) loaded[0]).get(0);
        // what the result list's avatar loads
        assertEquals("http://avatar.example/winner.png", RelationUtils.getDisplayName(result.getCoreProfile()));
    }
}
