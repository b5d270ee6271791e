package com.kwai.sogame.subbus.chatroom;

import static org.junit.Assert.assertEquals;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessageData2;
import com.kwai.sogame.subbus.multigame.RoomGameSignIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Server;
import server.StandInPlayer;

/**
 * Quick match into a chat room, as the hall's tile of a game of match type 4 starts it (GameManager.launchGame ->
 * ChatRoomManager.syncPendingRoom): the user gets a room preparing that game, and another player's quick match of
 * the same game comes into it, which the user's room learns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatRoomQuickMatchTest {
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
    public void aQuickMatchGivesARoomOfTheGameThatTheNextPlayerJoins() throws Exception {
        RoomGameSignIn.signIn(server, "13900000091");
        ChatRoomManager.getInstance().syncPendingRoom("30");
        RoomGameSignIn.waitFor(() -> room() != null, 15);
        assertEquals("30", room().detailInfo.gameInfo.gameId);

        ImGameMultiPlayerChatRoom.QuickMatchRequest match = new ImGameMultiPlayerChatRoom.QuickMatchRequest();
        match.gameId = "30";
        match.matchSeq = "1";
        new StandInPlayer(server, "13900000092").send("MultiPlayer.ChatRoom.Quick.Match", match, new ImGameMultiPlayerChatRoom.QuickMatchResponse());
        RoomGameSignIn.waitFor(() -> room().detailInfo.users.size() == 2, 15);
    }

    private static ChatRoomMessageData2 room() {
        ChatRoomMessageData2 data = ChatRoomManager.getInstance().getRoomData();
        return data == null || data.detailInfo == null ? null : data;
    }
}
