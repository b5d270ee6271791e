package com.kwai.sogame.subbus.multigame.whospy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

import java.util.ArrayList;
import java.util.List;

import server.Server;
import server.StandInPlayer;

import static com.kwai.sogame.subbus.multigame.whospy.WhoSpyMoves.describe;
import static com.kwai.sogame.subbus.multigame.whospy.WhoSpyMoves.stat;
import static com.kwai.sogame.subbus.multigame.whospy.WhoSpyMoves.texts;
import static com.kwai.sogame.subbus.multigame.whospy.WhoSpyMoves.vote;

/**
 * Who is the spy in a game room of the stand-in server, the app's user beside two players: the user sees
 * the word given and the spies and civilians still in, describes it and votes with the others for the same player, who is out; the result
 * page names the two words of the game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WhoSpyActivityTest {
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
    public void threePlayersDescribeVoteOneOutAndTheResultNamesBothWords() throws Exception {
        RoomGameSignIn.signIn(server, "13900000091");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WhoSpyActivity.class).putExtra("key_launch_type", 0);
        WhoSpyActivity activity = Robolectric.buildActivity(WhoSpyActivity.class, intent).setup().get();
        RoomGameSignIn.waitFor(() -> activity.findViewById(R.id.tv_game_rule) != null && activity.findViewById(R.id.tv_game_rule).isShown(), 15);
        String roomId = ReflectionHelpers.<MultiRoomInfo>getField(activity, "mRoomInfo").roomId;
        StandInPlayer second = new StandInPlayer(server, "13900000092");
        StandInPlayer third = new StandInPlayer(server, "13900000093");
        ImGameRoomManage.MultiPlayerGameMatchRequest match = new ImGameRoomManage.MultiPlayerGameMatchRequest();
        match.gameId = "84";
        second.send("MultiPlayer.Game.Match", match, new ImGameRoomManage.MultiPlayerGameMatchResponse());
        third.send("MultiPlayer.Game.Match", match, new ImGameRoomManage.MultiPlayerGameMatchResponse());

        // the word given, then the describe input opens
        RoomGameSignIn.waitFor(() -> activity.findViewById(R.id.tv_word) != null && activity.findViewById(R.id.tv_word).isShown(), 15);
        String word = ((TextView) activity.findViewById(R.id.tv_word)).getText().toString();
        RoomGameSignIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_input_answer) != null, 15);
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.et_input_answer)).setText("sweet");
        input.findViewById(R.id.tv_ok).performClick();
        describe(second, roomId, "round");
        describe(third, roomId, "cold");
        // the tip counts the players still in by their roles: one spy, two civilians
        String tip = activity.getString(R.string.whospy_member_tip, 1, 2);
        RoomGameSignIn.waitFor(() -> tip.equals(((TextView) activity.findViewById(R.id.txt_member_tip)).getText().toString()), 10);

        // the second player is voted out: by the third, then by the user on the second's seat
        vote(second, roomId, third.uid);
        vote(third, roomId, second.uid);
        View seat = activity.findViewById(R.id.left_2_user);
        RoomGameSignIn.waitFor(() -> seat.findViewById(R.id.vote_tv).isShown(), 10);
        seat.findViewById(R.id.vote_tv).performClick();
        // the spy's guess dialog (as the spy out sees it) goes with the game's end
        new WhoSpyGuessDialogTask(activity).run();
        Dialog guessDialog = ShadowDialog.getLatestDialog();

        // the spy out guesses a word (wrong); a civilian out leaves one civilian beside the spy
        RoomGameSignIn.waitFor(() -> {
            try {
                ImGameWhoSpy.WhoSpyGameStatResponse now = stat(second, roomId);
                if (now.roomInfo.roomStatus == ImGameWhoSpy.SPY_GUESS) {
                    ImGameWhoSpy.WhoSpyGuessRequest guess = new ImGameWhoSpy.WhoSpyGuessRequest();
                    guess.roomId = roomId;
                    guess.word = "stone";
                    second.send("WhoSpy.Guess", guess, new ImGameWhoSpy.WhoSpyGuessResponse());
                }
                return now.playResult != null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 20);
        ImGameWhoSpy.WhoSpyGamePlayResult result = stat(second, roomId).playResult;
        assertTrue(word.equals(result.spyWord) || word.equals(result.civilianWord));
        RoomGameSignIn.waitFor(() -> activity.findViewById(R.id.result_rv) != null && activity.findViewById(R.id.result_rv).isShown()
                && ((RecyclerView) activity.findViewById(R.id.result_rv)).getChildCount() == 5, 10);
        List<String> shown = new ArrayList<>();
        texts(activity.findViewById(R.id.result_rv), shown);
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.whospy_spy_word_result, result.spyWord)));
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.whospy_civilian_word_result, result.civilianWord)));
        assertEquals(1, java.util.Collections.frequency(shown, "Out"));
        assertFalse(guessDialog.isShowing());
    }

    @Test
    public void aGameStatWithoutItsRoomStatusIsPassedOverWithoutACrash() throws Exception {
        RoomGameSignIn.signIn(server, "13900000094");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WhoSpyActivity.class).putExtra("key_launch_type", 0);
        WhoSpyActivity activity = Robolectric.buildActivity(WhoSpyActivity.class, intent).setup().get();

        // no room status has come yet: the snapshot is passed over (not a NullPointerException), whether or not
        // the room's wait ran out meanwhile
        activity.showPlayerResult(new com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyGameStat());
        assertNull(ReflectionHelpers.getField(activity, "roomInfo"));
    }
}
