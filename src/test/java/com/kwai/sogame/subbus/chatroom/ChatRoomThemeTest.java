package com.kwai.sogame.subbus.chatroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.subbus.chatroom.themeroom.config.ThemeConfigManager;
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

import server.Server;

/**
 * A theme room: the room's game list offers the theme of the multiChatRoomTheme config; its owner picks the
 * theme, the room takes it (its seats, named as the theme names them), and the owner names a seat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatRoomThemeTest {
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
    public void theOwnerPicksTheThemeAndNamesASeat() throws Exception {
        RoomGameSignIn.signIn(server, "13900000181");
        RoomGameSignIn.waitFor(() -> ThemeConfigManager.getInstance().getThemeConfig() != null, 15);
        ChatRoomCreateActivity create = Robolectric.buildActivity(ChatRoomCreateActivity.class).setup().get();
        ((TextView) create.findViewById(R.id.edit_chatroomcreate_input)).setText("Themed");
        idle(1);
        create.findViewById(R.id.txt_chatroomcreate_create_btn).performClick();
        RoomGameSignIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 15);
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RoomGameSignIn.waitFor(() -> entry(room.findViewById(R.id.game_rv), "Theme rooms") != null, 15);
        idle(1);
        entry(room.findViewById(R.id.game_rv), "Theme rooms").performClick();
        idle(1);
        room.findViewById(R.id.theme_rv).findViewById(R.id.icon_dv).performClick();
        RoomGameSignIn.waitFor(() -> room.findViewById(R.id.seat_line_1) != null && room.findViewById(R.id.seat_line_1).isShown(), 15);

        idle(1);
        View seat = room.findViewById(R.id.seat_line_1).findViewById(R.id.seat_user_2);
        seat.findViewById(R.id.edit_iv).performClick();
        idle(1);
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.et_content)).setText("Singer");
        input.findViewById(R.id.tv_ok).performClick();
        RoomGameSignIn.waitFor(() -> "Singer".equals(((TextView) seat.findViewById(R.id.name_tv)).getText().toString()), 15);
        // the room's update after the theme still carries the theme's names for the seats not renamed
        assertEquals("Guest 2", ((TextView) room.findViewById(R.id.seat_line_1).findViewById(R.id.seat_user_3).findViewById(R.id.name_tv)).getText().toString());
    }

    /** The game list's entry of that name, null while the list shows none. */
    private static View entry(View list, String name) {
        if (list == null) {
            return null;
        }
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        list.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : (View) found.get(0).getParent();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds));
    }
}
