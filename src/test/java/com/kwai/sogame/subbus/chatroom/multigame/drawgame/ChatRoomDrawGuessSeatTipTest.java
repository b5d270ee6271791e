package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomDrawGameEvent;
import com.kwai.sogame.subbus.multigame.RoomGameSignIn;
import com.kwai.sogame.subbus.multigame.drawgame.DrawGuessManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Server;

/** A player's status tip (a wrong guess's word) shows over the other players' seats, never over the user's own. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatRoomDrawGuessSeatTipTest {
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
    public void aWrongGuessShowsOverTheOtherSeatButNotTheUsersOwn() throws Exception {
        SoLoader.setInTestMode();
        RoomGameSignIn.signIn(server, "13900000123");
        EventBusUtils.postSticky(new ChatRoomDrawGameEvent(new DrawGuessManager()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRoomDrawGuessActivity.class)
                .putExtra("bundle_key_roomid", "room1").putExtra("bundle_key_linkmicid", "room1");
        org.robolectric.android.controller.ActivityController<ChatRoomDrawGuessActivity> screen = Robolectric.buildActivity(ChatRoomDrawGuessActivity.class, intent).setup();
        ChatRoomDrawGuessActivity activity = screen.get();
        shadowOf(Looper.getMainLooper()).idle();

        long[] players = {20001L, com.kwai.sogame.combus.account.AccountHelper.getUserId()};
        for (int seat = 0; seat < 2; seat++) {
            com.kwai.sogame.subbus.multigame.drawgame.data.PlayerInfo wrong = new com.kwai.sogame.subbus.multigame.drawgame.data.PlayerInfo();
            wrong.uid = players[seat];
            wrong.position = seat;
            wrong.status = ImGameDrawGuess.UserInfo.WRONG;
            wrong.statusText = "kite";
            activity.onGameAction(wrong, 0L);
        }
        shadowOf(Looper.getMainLooper()).idle();

        android.widget.PopupWindow other = org.robolectric.util.ReflectionHelpers.getField(activity.findViewById(R.id.left_1_user), "tipPopup");
        android.widget.PopupWindow own = org.robolectric.util.ReflectionHelpers.getField(activity.findViewById(R.id.left_2_user), "tipPopup");
        assertEquals("kite", ((TextView) other.getContentView()).getText().toString());
        assertEquals(null, own);
        // the screen goes (it listens on the app's event bus, which the other tests share)
        screen.pause().stop().destroy();
    }
}
