package com.kwai.sogame.subbus.game.ui;

import static org.junit.Assert.assertEquals;

import com.kuaishou.im.game.nano.ImGameInvite;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.game.data.GameResultStartInfo;
import com.kwai.sogame.subbus.game.event.GameInviteEvent;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import server.Server;

/**
 * The result in chat after a game, when the opponent asks to play again: the user's tap on the
 * again button accepts the opponent's invite, its game and the room that the opponent opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameResultRematchTest {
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
    public void acceptingTheOpponentsPlayAgainAcceptsItsRoom() throws Exception {
        List<ImGameInvite.GameAcceptRequest> accepts = new CopyOnWriteArrayList<>();
        server.Link.Handler accept = server.link.handler("Game.Accept");
        server.link.on("Game.Accept", (conn, command, payload) -> {
            accepts.add(ImGameInvite.GameAcceptRequest.parseFrom(payload));
            return accept.handle(conn, command, payload);
        });
        StandInServerSetup.signIn(server, "13900001021");
        BaseFragmentActivity chat = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        GameResultFragment.show(chat, android.R.id.content, new GameResultStartInfo("1", "room1", 1, true, 1002, 0,
                Collections.singletonList("1002"), ""));
        chat.getSupportFragmentManager().executePendingTransactions();
        GameResultFragment page = (GameResultFragment) chat.getSupportFragmentManager()
                .findFragmentByTag(GameResultFragment.class.getName());

        // the opponent's play-again invite: the game, and the room that it opened for it
        ImGameInvite.GameInvitePush invite = new ImGameInvite.GameInvitePush();
        invite.inviter = new ImBasic.User();
        invite.inviter.uid = 1002;
        invite.gameId = "1";
        invite.roomId = "room2";
        page.gamePresenter.onEvent(new GameInviteEvent(invite));
        // the user reads the invite before the tap (a tap within 500 ms of the last one is dropped)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        chat.findViewById(R.id.tv_again).performClick();

        StandInServerSetup.waitFor(() -> !accepts.isEmpty());
        assertEquals("1", accepts.get(0).gameId);
        assertEquals("room2", accepts.get(0).roomId);
    }
}
