package com.kwai.sogame.subbus.chat;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.kuaishou.im.game.nano.ImGameMatch;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Server;
import server.StandInPlayer;

/** The recent matches: the players that the user met in a launched game, each with the user's wins and losses against them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecentMatchActivityTest {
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
    public void aPlayerMetInAGameIsListed() throws Exception {
        StandInServerSetup.signIn(server, "13900000093");
        // the user and another match for the same game, which launches
        StandInPlayer me = new StandInPlayer(server, "13900000093");
        StandInPlayer other = new StandInPlayer(server, "13900000094");
        server.store.signIn("+86", "13900000094", server.store.sendCode("+86", "13900000094")).nickname = "Partner";
        ImGameMatch.GameMatchRequest match = new ImGameMatch.GameMatchRequest();
        match.gameId = "1";
        me.send("Game.Match", match, new ImGameMatch.GameMatchResponse());
        other.send("Game.Match", match, new ImGameMatch.GameMatchResponse());

        RecentMatchActivity activity = Robolectric.buildActivity(RecentMatchActivity.class).setup().get();
        StandInServerSetup.waitFor(() -> activity.findViewById(R.id.txt_item_recentmatch_name) != null
                && "Partner".equals(((TextView) activity.findViewById(R.id.txt_item_recentmatch_name)).getText().toString()));
        assertEquals("0 wins 0 losses", ((TextView) activity.findViewById(R.id.txt_item_recentmatch_winlose)).getText().toString());
    }
}
