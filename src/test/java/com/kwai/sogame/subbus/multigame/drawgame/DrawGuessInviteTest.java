package com.kwai.sogame.subbus.multigame.drawgame;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.event.MultiRoomChangeEvent;
import com.kwai.sogame.subbus.multigame.RoomGameSignIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.Server;
import server.StandInPlayer;

/**
 * Draw and guess from a chat invite: the friend invites the user, the user accepts (the invite bubble's
 * accept), so the room comes before the screen that the chat then opens; at the game's end the screen shows
 * the result page and the score card, as a game joined through the match does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawGuessInviteTest {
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
    public void aGameFromAChatInviteEndsOnTheResultAndTheScoreCard() throws Exception {
        StandInPlayer friend = new StandInPlayer(server, "13900000085");
        RoomGameSignIn.signIn(server, "13900000086");
        ImGameRoomManage.MultiPlayerGameInviteRequest invite = new ImGameRoomManage.MultiPlayerGameInviteRequest();
        invite.gameId = "70";
        invite.target = new com.kuaishou.im.nano.ImBasic.User[] {new com.kuaishou.im.nano.ImBasic.User()};
        invite.target[0].uid = AccountHelper.getUserId();
        String inviteId = friend.send("MultiPlayer.Game.Invite", invite, new ImGameRoomManage.MultiPlayerGameInviteResponse()).inviteId;
        new Thread(() -> GameManager.getInstance().queryGameInvite(friend.uid, "70", inviteId, "Draw and Guess")).start();
        RoomGameSignIn.waitFor(() -> EventBus.getDefault().getStickyEvent(MultiRoomChangeEvent.class) != null, 10);
        // the chat opens the screen on the accept (ChatGameEventListener: launch type 1); no one picks a word, so each turn runs out
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawGuessActivity.class).putExtra("key_launch_type", 1);
        DrawGuessActivity activity = Robolectric.buildActivity(DrawGuessActivity.class, intent).setup().get();
        RoomGameSignIn.waitFor(() -> {
            View paints = activity.findViewById(R.id.rv_game_paint);
            return paints != null && paints.isShown();
        }, 80);
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_player);
        assertEquals(2, rows.getChildCount());
    }
}
