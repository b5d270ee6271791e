package com.kwai.sogame.subbus.multigame.whospy;

import static com.kwai.sogame.subbus.multigame.whospy.WhoSpyMoves.describe;
import static com.kwai.sogame.subbus.multigame.whospy.WhoSpyMoves.stat;
import static com.kwai.sogame.subbus.multigame.whospy.WhoSpyMoves.vote;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;
import com.kuaishou.im.game.who.spy.nano.ImGameWhoSpy;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.subbus.game.data.MultiRoomInfo;
import com.kwai.sogame.subbus.multigame.RoomGameSignIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.Server;
import server.StandInPlayer;

/**
 * Who is the spy, four players, a tied vote: the two tied describe again (PK) and the user, who is not
 * tied, may vote only for them; the PK's votes put one of them out. A seat whose player has voted shows
 * it, and the user's vote stays open until the user has voted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WhoSpyTieTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    private static boolean shows(View seat) {
        return seat.findViewById(R.id.vote_tv).isShown();
    }

    /** The seat shows its player describing (the loading bubble). */
    private static boolean describing(View seat) {
        for (int i = 0; i < ((android.view.ViewGroup) seat).getChildCount(); i++) {
            if (((android.view.ViewGroup) seat).getChildAt(i) instanceof com.airbnb.lottie.LottieAnimationView) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aTiedVoteGoesToAPkAmongTheTiedAndItsVotesPutOneOut() throws Exception {
        RoomGameSignIn.signIn(server, "13900000095");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WhoSpyActivity.class).putExtra("key_launch_type", 0);
        WhoSpyActivity activity = Robolectric.buildActivity(WhoSpyActivity.class, intent).setup().get();
        RoomGameSignIn.waitFor(() -> activity.findViewById(R.id.tv_game_rule) != null && activity.findViewById(R.id.tv_game_rule).isShown(), 15);
        String roomId = ReflectionHelpers.<MultiRoomInfo>getField(activity, "mRoomInfo").roomId;
        // seated in the order matched: the user 0 (left 1), then left 2, left 3, right 1
        StandInPlayer second = new StandInPlayer(server, "13900000096");
        StandInPlayer third = new StandInPlayer(server, "13900000097");
        StandInPlayer fourth = new StandInPlayer(server, "13900000098");
        ImGameRoomManage.MultiPlayerGameMatchRequest match = new ImGameRoomManage.MultiPlayerGameMatchRequest();
        match.gameId = "84";
        for (StandInPlayer player : new StandInPlayer[] {second, third, fourth}) {
            player.send("MultiPlayer.Game.Match", match, new ImGameRoomManage.MultiPlayerGameMatchResponse());
        }

        RoomGameSignIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_input_answer) != null, 20);
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.et_input_answer)).setText("sweet");
        input.findViewById(R.id.tv_ok).performClick();
        describe(second, roomId, "round");
        describe(third, roomId, "cold");
        describe(fourth, roomId, "red");

        // two votes each for the third and the fourth player: a tie; the second's vote marks its seat
        // as voted and leaves the user's vote on the others
        vote(second, roomId, fourth.uid);
        View secondSeat = activity.findViewById(R.id.left_2_user);
        RoomGameSignIn.waitFor(() -> secondSeat.findViewById(R.id.voting_tv).isShown(), 30);
        View thirdSeat = activity.findViewById(R.id.left_3_user);
        assertTrue(shows(thirdSeat));
        thirdSeat.findViewById(R.id.vote_tv).performClick();
        vote(third, roomId, fourth.uid);
        vote(fourth, roomId, third.uid);

        // the PK: the tied two describe again, then the user votes among them only
        View fourthSeat = activity.findViewById(R.id.right_1_user);
        RoomGameSignIn.waitFor(() -> describing(thirdSeat) && describing(fourthSeat), 30);
        assertFalse(describing(secondSeat));
        describe(third, roomId, "crisp");
        describe(fourth, roomId, "sour");
        RoomGameSignIn.waitFor(() -> shows(thirdSeat) && shows(fourthSeat), 30);
        assertFalse(shows(secondSeat));
        vote(second, roomId, third.uid);
        thirdSeat.findViewById(R.id.vote_tv).performClick();

        RoomGameSignIn.waitFor(() -> {
            try {
                ImGameWhoSpy.WhoSpyGameStatResponse now = stat(second, roomId);
                return now.roundResult != null && now.roundResult.deadUser != null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 10);
        ImGameWhoSpy.WhoSpyGameStatResponse after = stat(second, roomId);
        assertEquals(third.uid, after.roundResult.deadUser.uid);
        assertEquals(1, after.roomInfo.roundNo);
        assertTrue(after.roundResult.status == ImGameWhoSpy.WhoSpyGameRoundResult.SPY_DEAD
                || after.roundResult.status == ImGameWhoSpy.WhoSpyGameRoundResult.CIVILIAN_DEAD);
    }
}
