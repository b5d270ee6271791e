package com.kwai.sogame.subbus.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.kuaishou.im.game.nano.ImGameFlow;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.multigame.RoomGameSignIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Server;

/**
 * A locked account may not speak: the server answers the open mic that the room's owner passes on in the
 * room's voice channel with the lock's code, and the link mic closes the mic and passes on the closed one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatRoomMicLockTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = com.kwai.sogame.StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        com.kwai.sogame.StandInServerSetup.stop(server);
    }

    @Test
    public void theLockCodeClosesTheOwnersMic() throws Exception {
        List<String> passed = new CopyOnWriteArrayList<>();
        server.Link.Handler handler = server.link.handler("LinkMic.PassThrough");
        server.link.on("LinkMic.PassThrough", (conn, cmd, payload) -> {
            boolean open = ImGameFlow.GamePassThroughRequest.parseFrom(payload).payload.contains("\"media_open_sound\":true");
            passed.add(open ? "open" : "closed");
            // the server's answer alone: the room's seat stays as it was
            if (open && server.link.locks.containsKey(conn.uid())) {
                throw new server.Link.Failure(50026, "This account is locked");
            }
            return handler.handle(conn, cmd, payload);
        });
        RoomGameSignIn.signIn(server, "13900006401");
        ChatRoomCreateActivity create = Robolectric.buildActivity(ChatRoomCreateActivity.class).setup().get();
        ((TextView) create.findViewById(R.id.edit_chatroomcreate_input)).setText("Locked");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        create.findViewById(R.id.txt_chatroomcreate_create_btn).performClick();
        RoomGameSignIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 15);
        Robolectric.buildActivity(ChatRoomActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        long me = AccountManager.getInstance().getUserId();
        LinkMicManager link = LinkMicManager.getInstance();
        RoomGameSignIn.waitFor(() -> link.state.getStatusCode() >= 3 && link.isMicOn(me), 15);

        server.link.locks.put(me, 50026);
        passed.clear();
        link.sendDefaultPayload();
        RoomGameSignIn.waitFor(() -> passed.contains("closed"), 15);
        assertEquals("open", passed.get(0));
        assertFalse(link.getMicState().getLinkMic());
    }
}
