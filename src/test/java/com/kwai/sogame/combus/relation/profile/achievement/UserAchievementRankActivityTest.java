package com.kwai.sogame.combus.relation.profile.achievement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.relation.profile.activity.UserAchievementActivityTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/**
 * The rank screen of a user who gave a cake today: first today's charm rank, where the user is
 * first; the selector's pop-up names its periods, and picking yesterday asks the server for that
 * period's rank, where the user has none.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAchievementRankActivityTest {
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
    public void aPeriodPickedInThePopupIsTheRankShown() throws Exception {
        long receiver = server.store.signIn("+86", "13900002562", server.store.sendCode("+86", "13900002562")).uid;
        StandInServerSetup.signIn(server, "13900002561");
        UserAchievementActivityTest.giveCake(server, receiver);

        UserAchievementRankActivity screen = Robolectric.buildActivity(UserAchievementRankActivity.class).setup().get();
        TextView myRank = screen.findViewById(R.id.txt_achieverank_myrank);
        StandInServerSetup.waitFor(() -> myRank.getVisibility() == View.VISIBLE && "1".contentEquals(myRank.getText()));

        screen.findViewById(R.id.txt_achieverank_selector).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView yesterday = popup.getContentView().findViewById(R.id.txt_yesterday);
        assertEquals(screen.getString(R.string.achievement_rank_type_yesterday), yesterday.getText().toString());

        yesterday.performClick();
        StandInServerSetup.waitFor(() -> myRank.getVisibility() == View.GONE);
        assertEquals(screen.getString(R.string.achievement_rank_type_yesterday),
                ((TextView) screen.findViewById(R.id.txt_achieverank_selector)).getText().toString());
        assertEquals(screen.getString(R.string.game_rank_my_rank_tip_no_rank),
                ((TextView) screen.findViewById(R.id.txt_achieverank_myrank_tip)).getText().toString());
    }
}
