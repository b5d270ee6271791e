package com.kwai.sogame.subbus.chatroom.multigame.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.kuaishou.im.nano.ImMessage;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.ui.InputTextActivity;
import com.kwai.sogame.subbus.chatroom.ChatRoomActivity;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.ChatRoomDrawGuessActivity;
import com.kwai.sogame.subbus.multigame.RoomGameSignIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.Server;
import server.StandInPlayer;

/**
 * In a room's game, the keyboard opens InputTextActivity; its text goes to the room and shows in the game's
 * message list as typed, and another member's room text shows there too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameTextInputTest {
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
    public void typedTextAndAMembersTextShowInTheGame() throws Exception {
        StandInPlayer other = new StandInPlayer(server, "13900000142");
        ChatRoomActivity room = RoomGameStart.readyRoom(server, "13900000141", other, "Typed").get();
        String roomId = room.getIntent().getStringExtra("EXTRA_ROOM_ID");
        RoomGameSignIn.waitFor(() -> shadowOf(room).peekNextStartedActivity() != null, 20);
        Intent first = shadowOf(room).getNextStartedActivity();
        ChatRoomDrawGuessActivity game = Robolectric.buildActivity(ChatRoomDrawGuessActivity.class, first).setup().get();
        idle(1);

        game.findViewById(R.id.img_multigame_keyboard).performClick();
        Intent input = shadowOf(game).getNextStartedActivity();
        assertEquals(InputTextActivity.class.getName(), input.getComponent().getClassName());
        InputTextActivity screen = Robolectric.buildActivity(InputTextActivity.class, input).setup().get();
        ((TextView) screen.findViewById(R.id.input_edit)).setText("Hello room");
        screen.findViewById(R.id.send_btn).performClick();
        assertTrue(screen.isFinishing());
        RoomGameSignIn.waitFor(() -> rowTexts(game).contains("Hello room"), 10);
        assertTrue(rowTexts(game).toString(), rowTexts(game).contains("Hello room"));

        ImMessage.Message text = new ImMessage.Message();
        text.strTargetId = Base64Utils.encode(roomId);
        text.contentType = 0;
        text.clientSeqId = 7;
        text.title = Base64Utils.encode("Hi back");
        other.send("MultiPlayer.ChatRoom.Message.Send", text, new ImMessage.SendMessageResponse());
        RoomGameSignIn.waitFor(() -> rowTexts(game).contains("Hi back"), 10);
        assertTrue(rowTexts(game).toString(), rowTexts(game).contains("Hi back"));
    }

    /** The texts of the game's message rows. */
    private static List<String> rowTexts(ChatRoomDrawGuessActivity game) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = game.findViewById(R.id.list_view).findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.second_tv);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The main looper runs with real time for that many seconds. */
    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }
}
