package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;


import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.profile.data.ProfileData;
import com.kwai.sogame.subbus.liveanswer.adapter.LiveResultAdapter;
import com.kwai.sogame.subbus.liveanswer.contract.LiveResultView;
import com.kwai.sogame.subbus.liveanswer.data.LiveAnswerScore;
import com.kwai.sogame.subbus.liveanswer.presenter.LiveResultPresenter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * The live quiz's result: the result list shows each winner's avatar, the one its profile gives, from the image host;
 * its tip counts the room's players, winners or not.
 */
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
        // the winner's avatar as the app uploaded it (the upload's answer)
        winner.icon = "ks://winnerjpg";
        StandInServerSetup.signIn(server, "13800016322");
        // the other player is still in the quiz as it ends
        Feed.Session quiz = server.feed.session();
        quiz.alive.put(winner.uid, true);
        // the winner was in the room a moment ago too (its heartbeat)
        quiz.seen.put(winner.uid, System.currentTimeMillis());

        Object[] loaded = new Object[2];
        new LiveResultPresenter(new LiveResultView() {
            @Override
            public void onResultsLoaded(List<ProfileData> results) {
                loaded[0] = results;
            }

            @Override
            public void onScoreReceived(LiveAnswerScore score) {
                loaded[1] = score;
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
        // 1 of the 2 players won
        assertEquals(2, ((LiveAnswerScore) loaded[1]).getPlayerCount());
        // the result list's row
        FrescoImageWorker.init(RuntimeEnvironment.getApplication());
        LiveResultAdapter adapter = new LiveResultAdapter(RuntimeEnvironment.getApplication());
        adapter.setResults((List<ProfileData>) loaded[0]);
        BaseRecyclerViewHolder row = adapter.createHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindHolder(row, 0);
        // it asks the image host for the winner's avatar
        String avatar = String.valueOf(((SogameDraweeView) row.itemView.findViewById(R.id.avatar)).getController());
        assertTrue(avatar, avatar.contains("uri=" + ImageUrlResolver.getUrlWithSize("ks://winnerjpg", 1)));
    }
}
