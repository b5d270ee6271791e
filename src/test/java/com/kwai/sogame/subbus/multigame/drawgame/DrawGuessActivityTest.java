package com.kwai.sogame.subbus.multigame.drawgame;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;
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
 * Draw and guess in a game room of the stand-in server, the app's user beside a second player: the user
 * matched from the game's tile draws first and guesses the other's word; the result page shows both
 * drawings and the score of each (a point for each right guess, one for the drawer of the word); a drawing opens with its drawer's name. The other's
 * wrong guess shows over its seat on the user's screen (Push.DrawGuess.UserInfo), the user's own over the user's seat. The flower the
 * other gives to the user's drawing while it is shown reaches the user's screen (Push.DrawGuess.Gift). The room's chat
 * lists the user's own line and the other's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawGuessActivityTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    private static boolean shows(View view) {
        return view != null && view.isShown();
    }

    @Test
    public void twoPlayersDrawInTurnAndTheResultShowsTheirDrawingsAndScores() throws Exception {
        server.store.signIn("+86", "13900000081", server.store.sendCode("+86", "13900000081")).nickname = "Ann";
        RoomGameSignIn.signIn(server, "13900000081");
        // the game's tile opens the screen to match (GameManager.launchGame)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawGuessActivity.class).putExtra("key_launch_type", 0);
        DrawGuessActivity activity = Robolectric.buildActivity(DrawGuessActivity.class, intent).setup().get();
        RoomGameSignIn.waitFor(() -> shows(activity.findViewById(R.id.tv_game_rule)), 15);
        String roomId = ReflectionHelpers.<MultiRoomInfo>getField(activity, "mRoomInfo").roomId;

        StandInPlayer other = new StandInPlayer(server, "13900000082");
        ImGameRoomManage.MultiPlayerGameMatchRequest match = new ImGameRoomManage.MultiPlayerGameMatchRequest();
        match.gameId = "70";
        other.send("MultiPlayer.Game.Match", match, new ImGameRoomManage.MultiPlayerGameMatchResponse());

        // the user came first: picks the first word offered, the other guesses it
        RoomGameSignIn.waitFor(() -> shows(activity.findViewById(R.id.tv_first)), 20);
        // the room's chat: the user's own line shows in its list as it goes, the other's when its push comes
        activity.sendText("Hi from Ann");
        com.kuaishou.im.nano.ImMessage.Message line = new com.kuaishou.im.nano.ImMessage.Message();
        line.strTargetId = roomId;
        line.clientSeqId = 1;
        line.title = "Hi from Bob";
        other.send("MultiPlayerGameRoom.Message.Send", line, new com.kuaishou.im.nano.ImMessage.SendMessageResponse());
        RecyclerView chat = activity.findViewById(R.id.list_view).findViewById(R.id.recycler_view);
        RoomGameSignIn.waitFor(() -> chat.getChildCount() == 2, 10);
        java.util.Set<String> lines = new java.util.HashSet<>();
        for (int i = 0; i < chat.getChildCount(); i++) {
            lines.add(((TextView) chat.getChildAt(i).findViewById(R.id.second_tv)).getText().toString());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("Hi from Ann", "Hi from Bob")), lines);
        TextView first = activity.findViewById(R.id.tv_first);
        String word = first.getText().toString();
        first.performClick();
        RoomGameSignIn.waitFor(() -> shows(activity.findViewById(R.id.graffiti_panel_view)), 10);
        // a wrong guess first: the user sees the word guessed over the other's seat (Push.DrawGuess.UserInfo)
        ImGameDrawGuess.GuessRequest wrong = new ImGameDrawGuess.GuessRequest();
        wrong.roomId = roomId;
        wrong.guessWord = "kite";
        other.send("DrawGuess.Guess", wrong, new ImGameDrawGuess.GuessResponse());
        View seat = activity.findViewById(R.id.left_2_user);
        RoomGameSignIn.waitFor(() -> ReflectionHelpers.getField(seat, "tipPopup") != null, 10);
        android.widget.PopupWindow tip = ReflectionHelpers.getField(seat, "tipPopup");
        assertEquals("kite", tip.isShowing() ? ((TextView) tip.getContentView()).getText().toString() : "");
        ImGameDrawGuess.GuessRequest guess = new ImGameDrawGuess.GuessRequest();
        guess.roomId = roomId;
        guess.guessWord = word;
        other.send("DrawGuess.Guess", guess, new ImGameDrawGuess.GuessResponse());
        // the user's drawing is shown: the other sends it a flower, whose push the user's screen takes
        ImGameDrawGuess.GiftRequest flower = new ImGameDrawGuess.GiftRequest();
        flower.roomId = roomId;
        flower.targetUser = new com.kuaishou.im.nano.ImBasic.User();
        flower.targetUser.uid = com.kwai.sogame.combus.account.AccountHelper.getUserId();
        flower.gift = 1;
        long sent = other.send("DrawGuess.Gift", flower, new ImGameDrawGuess.GiftResponse()).serverTimeNow;
        RoomGameSignIn.waitFor(() -> ReflectionHelpers.<Long>getField(activity, "pictureVersion") == sent, 10);

        // the other's turn: it picks its first word, the user guesses it on the drawing page
        ImGameDrawGuess.PickWordsRequest offer = new ImGameDrawGuess.PickWordsRequest();
        offer.roomId = roomId;
        RoomGameSignIn.waitFor(() -> shows(activity.findViewById(R.id.tv_nick)), 15);
        ImGameDrawGuess.PickRequest pick = new ImGameDrawGuess.PickRequest();
        pick.roomId = roomId;
        pick.guessWord = other.send("DrawGuess.Pick.Words", offer, new ImGameDrawGuess.PickWordsResponse()).guessWord[0];
        other.send("DrawGuess.Pick", pick, new ImGameDrawGuess.PickResponse());
        RoomGameSignIn.waitFor(() -> shows(activity.findViewById(R.id.tv_answer)), 10);
        // the user's wrong guess first: the word guessed shows over the user's own seat (the guess's answer)
        activity.findViewById(R.id.tv_answer).performClick();
        Dialog kite = ShadowDialog.getLatestDialog();
        ((TextView) kite.findViewById(R.id.et_input_answer)).setText("kite");
        kite.findViewById(R.id.tv_ok).performClick();
        View own = activity.findViewById(R.id.left_1_user);
        RoomGameSignIn.waitFor(() -> ReflectionHelpers.getField(own, "tipPopup") != null, 10);
        android.widget.PopupWindow ownTip = ReflectionHelpers.getField(own, "tipPopup");
        assertEquals("kite", ownTip.isShowing() ? ((TextView) ownTip.getContentView()).getText().toString() : "");
        activity.findViewById(R.id.tv_answer).performClick();
        Dialog answer = ShadowDialog.getLatestDialog();
        ((TextView) answer.findViewById(R.id.et_input_answer)).setText(pick.guessWord);
        answer.findViewById(R.id.tv_ok).performClick();

        RoomGameSignIn.waitFor(() -> shows(activity.findViewById(R.id.rv_game_paint))
                && ((RecyclerView) activity.findViewById(R.id.rv_game_paint)).getChildCount() == 2, 20);
        Dialog scores = ShadowDialog.getLatestDialog();
        RecyclerView rows = scores.findViewById(R.id.rv_player);
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertEquals("2", ((TextView) rows.getChildAt(i).findViewById(R.id.tv_score)).getText().toString());
        }
        // the user's drawing (drawn first) opens with the drawer's name
        ((RecyclerView) activity.findViewById(R.id.rv_game_paint)).getChildAt(0).findViewById(R.id.sdv_paint).performClick();
        Dialog drawing = ShadowDialog.getLatestDialog();
        RoomGameSignIn.waitFor(() -> "Ann".equals(((TextView) drawing.findViewById(R.id.tv_nick)).getText().toString()), 10);
    }
}
