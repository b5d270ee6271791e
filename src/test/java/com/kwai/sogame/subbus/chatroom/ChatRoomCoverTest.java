package com.kwai.sogame.subbus.chatroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomView;
import com.kwai.sogame.subbus.multigame.RoomGameSignIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import server.Server;

/** A room made from the create screen shows the cover picked there behind it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatRoomCoverTest {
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
    public void theRoomShowsTheCoverPickedWhenItWasMade() throws Exception {
        SoLoader.setInTestMode();
        RoomGameSignIn.signIn(server, "13900000131");
        ChatRoomCreateActivity create = Robolectric.buildActivity(ChatRoomCreateActivity.class).setup().get();
        ((TextView) create.findViewById(R.id.edit_chatroomcreate_input)).setText("Cover");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        create.findViewById(R.id.txt_chatroomcreate_create_btn).performClick();
        RoomGameSignIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 15);
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

        // the room's view fetches the cover that the create screen showed
        String picked = ReflectionHelpers.getField(create, "currentCover");
        ChatRoomView view = room.findViewById(R.id.chat_room_view);
        RoomGameSignIn.waitFor(() -> ReflectionHelpers.getField(view, "backgroundUrl") != null, 15);
        assertEquals(picked, ReflectionHelpers.getField(view, "backgroundUrl"));
    }
}
