package com.kwai.sogame.subbus.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kwai.sogame.ViewTrees;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameInvite;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.GameInviteBubbleChildView;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.GameTeamInviteBubbleChildView;
import com.kwai.sogame.subbus.chat.data.GameInviteData;
import com.kwai.sogame.subbus.chat.service.ChatMessageStore;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameInfo;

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

import server.Server;

/**
 * A team game picked in a chat: the invite is a team invite (the server's Team.Invite), which comes
 * back into the conversation as a team invite bubble waiting for the friend. A plain game's invite
 * waits in the same way until the friend accepts it, and a room game's is an invite to its room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TeamGameInviteTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    private static long friend(String phone) {
        return server.store.signIn("+86", phone, server.store.sendCode("+86", phone)).uid;
    }

    /** Signed in with the phone, the chat with the friend, where the user picks the game. */
    private static ComposeMessageActivity invite(String phone, long friend, GameInfo game) throws Exception {
        SoLoader.setInTestMode();
        StandInServerSetup.signIn(server, phone);
        GameListManager.getInstance().addGameInfo(game);
        ChatTargetInfo target = new ChatTargetInfo();
        target.setTargetId(friend);
        target.setTargetType(0);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_TARGET_INFO", target);
        ComposeMessageActivity chat = Robolectric.buildActivity(ComposeMessageActivity.class,
                new Intent().putExtra("EXTRA_BUNDLE", bundle)).setup().get();
        chat.fragment.gameChatManager.sendGameInvite(game.getId(), Collections.singletonList(friend), 0L, target);
        return chat;
    }

    @Test
    public void aTeamGamePickedInAChatWaitsForTheFriendAsATeamInvite() throws Exception {
        // the stand-in's team game, as the game list holds it
        GameInfo game = new GameInfo("2");
        game.setGameName("Team Tanks");
        game.setGameMatchType(2);
        ComposeMessageActivity chat = invite("13900000071", friend("13900000072"), game);

        GameTeamInviteBubbleChildView[] bubble = new GameTeamInviteBubbleChildView[1];
        StandInServerSetup.waitFor(() -> (bubble[0] = ViewTrees.find(chat.getWindow().getDecorView(), GameTeamInviteBubbleChildView.class)) != null);
        assertEquals("Team Tanks", ((TextView) bubble[0].findViewById(R.id.game_title_tv)).getText().toString());
        assertEquals(View.GONE, bubble[0].findViewById(R.id.game_accept_invite_tv).getVisibility());
        assertEquals(chat.getString(R.string.game_invite_message_wait_accept_invite),
                ((TextView) bubble[0].findViewById(R.id.bottom_tv)).getText().toString());
    }

    /** the inviter's open invite offers to play again once the friend's accept comes */
    @Test
    public void aPlainInviteThatTheFriendAcceptsOffersToPlayAgain() throws Exception {
        long friend = friend("13900000074");
        GameInfo game = new GameInfo("1");
        game.setGameName("Five in a Row");
        ComposeMessageActivity chat = invite("13900000073", friend, game);
        GameInviteBubbleChildView[] bubble = new GameInviteBubbleChildView[1];
        StandInServerSetup.waitFor(() -> (bubble[0] = ViewTrees.find(chat.getWindow().getDecorView(), GameInviteBubbleChildView.class)) != null);
        assertEquals(View.GONE, bubble[0].findViewById(R.id.game_cancel_bg_iv).getVisibility());

        // the friend accepts: the server's accept push names the invite's room
        ImGameInvite.GameAcceptPush accept = new ImGameInvite.GameAcceptPush();
        accept.gameId = "1";
        accept.roomId = ((GameInviteData) ChatMessageStore.loadPage(friend, 0, 1).get(0).getContent()).getRoomId();
        PacketData packet = new PacketData();
        packet.setCommand("Push.Game.Accept");
        packet.setData(MessageNano.toByteArray(accept));
        GameManager.getInstance().getLogger().onPacket(packet);
        StandInServerSetup.waitFor(() -> chat.getString(R.string.game_invite_message_start_game_again)
                .contentEquals(((TextView) ViewTrees.find(chat.getWindow().getDecorView(), GameInviteBubbleChildView.class)
                        .findViewById(R.id.bottom_tv)).getText()));
    }

    /** a room game (draw and guess) picked in a chat is an invite to its room (the server's MultiPlayer.Game.Invite), a room game invite bubble */
    @Test
    public void aRoomGamePickedInAChatWaitsForTheFriendAsARoomGameInvite() throws Exception {
        long friend = friend("13900000078");
        GameInfo game = new GameInfo("70");
        game.setGameName("Draw and Guess");
        game.setGameMatchType(3);
        invite("13900000077", friend, game);
        StandInServerSetup.waitFor(() -> !ChatMessageStore.loadPage(friend, 0, 1).isEmpty());
        assertEquals(14, ChatMessageStore.loadPage(friend, 0, 1).get(0).getMsgType());
    }

    /** a plain invite that the friend leaves open is cancelled on the server once its delay has passed, as timed out (4) */
    @Test
    public void aPlainInviteLeftOpenIsCancelledOnTheServerAfterItsDelay() throws Exception {
        List<ImGameInvite.GameInviteCancelRequest> cancels = new CopyOnWriteArrayList<>();
        server.Link.Handler cancel = server.link.handler("Game.CancelInvite");
        server.link.on("Game.CancelInvite", (conn, command, payload) -> {
            cancels.add(ImGameInvite.GameInviteCancelRequest.parseFrom(payload));
            return cancel.handle(conn, command, payload);
        });
        long friend = friend("13900000076");
        GameInfo game = new GameInfo("1");
        game.setGameName("Five in a Row");
        invite("13900000075", friend, game);
        StandInServerSetup.waitFor(() -> !ChatMessageStore.loadPage(friend, 0, 1).isEmpty());
        String roomId = ((GameInviteData) ChatMessageStore.loadPage(friend, 0, 1).get(0).getContent()).getRoomId();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        StandInServerSetup.waitFor(() -> !cancels.isEmpty());
        assertEquals(roomId, cancels.get(0).roomId);
        assertEquals(4, cancels.get(0).terminalType);
    }
}
