package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomSettingData;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomDrawGameEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomSettingEvent;
import com.kwai.sogame.subbus.multigame.drawgame.DrawGuessManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.subbus.chatroom.ChatRoomActivity;
import com.kwai.sogame.subbus.chatroom.multigame.common.RoomGameStart;
import com.kwai.sogame.subbus.multigame.RoomGameSignIn;

import server.Server;
import server.StandInPlayer;

/**
 * The room's draw-and-guess game follows the phases that the room's game status pushes carry: while
 * another player draws, a guesser sees the word's hint. Played in a room of the stand-in server from the
 * room's game list, the user beside a second player, it ends on the room's game-over page with the
 * scores of both (a point for each right guess, one for the drawer of the word); a wrong guess shows
 * over the guesser's seat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatRoomDrawGuessActivityTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    private static boolean shows(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /** The screen that the activity started (the first of those it started at once), created. */
    private static <T extends Activity> org.robolectric.android.controller.ActivityController<T> opened(Activity from, Class<T> type) throws Exception {
        RoomGameSignIn.waitFor(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(type.getName());
        }, 20);
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (shadowOf(from).getNextStartedActivity() != null) {
            // a second start of the same screen before the first came up
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    @Test
    public void twoPlayersDrawInTurnAndTheRoomShowsTheirScores() throws Exception {
        StandInPlayer other = new StandInPlayer(server, "13900000122");
        org.robolectric.android.controller.ActivityController<ChatRoomActivity> roomScreen = RoomGameStart.readyRoom(server, "13900000121", other, "Test room");
        ChatRoomActivity room = roomScreen.get();
        String roomId = room.getIntent().getStringExtra("EXTRA_ROOM_ID");

        // the user, seated first, picks the first word offered; the other guesses it
        org.robolectric.android.controller.ActivityController<ChatRoomDrawGuessActivity> gameScreen = opened(room, ChatRoomDrawGuessActivity.class);
        ChatRoomDrawGuessActivity game = gameScreen.get();
        RoomGameSignIn.waitFor(() -> shows(game, R.id.tv_first), 20);
        TextView first = game.findViewById(R.id.tv_first);
        String word = first.getText().toString();
        first.performClick();
        RoomGameSignIn.waitFor(() -> shows(game, R.id.graffiti_panel_view), 10);
        // a wrong guess first: the user sees the word guessed over the other's seat
        ImGameDrawGuess.GuessRequest wrong = new ImGameDrawGuess.GuessRequest();
        wrong.roomId = roomId;
        wrong.guessWord = "kite";
        other.send("DrawGuess.Guess", wrong, new ImGameDrawGuess.GuessResponse());
        View seat = game.findViewById(R.id.left_2_user);
        RoomGameSignIn.waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(seat, "tipPopup") != null, 10);
        android.widget.PopupWindow tip = org.robolectric.util.ReflectionHelpers.getField(seat, "tipPopup");
        assertEquals("kite", tip.isShowing() ? ((TextView) tip.getContentView()).getText().toString() : "");
        ImGameDrawGuess.GuessRequest guess = new ImGameDrawGuess.GuessRequest();
        guess.roomId = roomId;
        guess.guessWord = word;
        other.send("DrawGuess.Guess", guess, new ImGameDrawGuess.GuessResponse());

        // the other's turn: it picks its first word, the user guesses it and gives the drawing a flower
        RoomGameSignIn.waitFor(() -> shows(game, R.id.tv_nick), 15);
        ImGameDrawGuess.PickWordsRequest offer = new ImGameDrawGuess.PickWordsRequest();
        offer.roomId = roomId;
        ImGameDrawGuess.PickRequest pick = new ImGameDrawGuess.PickRequest();
        pick.roomId = roomId;
        pick.guessWord = other.send("DrawGuess.Pick.Words", offer, new ImGameDrawGuess.PickWordsResponse()).guessWord[0];
        other.send("DrawGuess.Pick", pick, new ImGameDrawGuess.PickResponse());
        RoomGameSignIn.waitFor(() -> shows(game, R.id.tv_answer), 10);
        game.findViewById(R.id.tv_answer).performClick();
        Dialog answer = ShadowDialog.getLatestDialog();
        ((TextView) answer.findViewById(R.id.et_input_answer)).setText(pick.guessWord);
        answer.findViewById(R.id.tv_ok).performClick();
        RoomGameSignIn.waitFor(() -> shows(game, R.id.iv_like), 10);
        game.findViewById(R.id.iv_like).performClick();

        // the game's end closes its screen; the room shows both scores
        RoomGameSignIn.waitFor(() -> game.isFinishing() && shows(room, R.id.game_result_rv)
                && ((RecyclerView) room.findViewById(R.id.game_result_rv)).getChildCount() == 2, 20);
        RecyclerView rows = room.findViewById(R.id.game_result_rv);
        for (int i = 0; i < 2; i++) {
            assertEquals(room.getString(R.string.chatroom_multi_game_score, 2),
                    ((TextView) rows.getChildAt(i).findViewById(R.id.score_tv)).getText().toString());
        }
        ImGameDrawGuess.GameStatRequest stat = new ImGameDrawGuess.GameStatRequest();
        stat.roomId = roomId;
        ImGameDrawGuess.PictureRecord[] drawings = other.send("DrawGuess.Game.Stat", stat, new ImGameDrawGuess.GameStatResponse()).pictureRecord;
        assertEquals(1, drawings[1].flowerNum);
        // the screens go (they listen on the app's event bus, which the other test shares)
        gameScreen.pause().stop().destroy();
        roomScreen.pause().stop().destroy();
    }

    @Test
    public void aGuesserSeesTheHintOfTheWordBeingDrawn() {
        SoLoader.setInTestMode();
        EventBusUtils.postSticky(new ChatRoomDrawGameEvent(new DrawGuessManager()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRoomDrawGuessActivity.class)
                .putExtra("bundle_key_roomid", "room1").putExtra("bundle_key_linkmicid", "room1");
        ChatRoomDrawGuessActivity activity = Robolectric.buildActivity(ChatRoomDrawGuessActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ImGameDrawGuess.HeartbeatData phase = new ImGameDrawGuess.HeartbeatData();
        phase.roomStatus = ImGameDrawGuess.DRAW;
        phase.drawUser = new ImBasic.User();
        // a drawer who is not the signed-in user (another test of the class may have signed one in)
        phase.drawUser.uid = 20001L;
        phase.guessWordHint = "a fruit";
        phase.leftSeconds = 60;
        ImGameMultiPlayerChatRoomGame.ChatRoomGameStatusUpdate update = new ImGameMultiPlayerChatRoomGame.ChatRoomGameStatusUpdate();
        update.gameRoomId = "room1";
        update.serverTimeNow = 1L;
        update.gameInfo = new ImGameMultiPlayerChatRoom.ChatRoomGameInfo();
        update.gameInfo.gameId = "88";
        update.gameInfo.gameStatus = 2;
        update.extra = MessageNano.toByteArray(phase);
        EventBusUtils.post(new ChatRoomSettingEvent(new ChatRoomSettingData(update)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("a fruit", ((TextView) activity.findViewById(R.id.tv_tip)).getText().toString());
    }

    @Test
    public void theOwnerGetsNoAgainButtonOnTheGameOverPage() {
        SoLoader.setInTestMode();
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        ChatDrawGameOverFragment over = ChatDrawGameOverFragment.newInstance(new ArrayList<>(), true, 0, null, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, over).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, host.findViewById(R.id.again_btn).getVisibility());
    }
}
