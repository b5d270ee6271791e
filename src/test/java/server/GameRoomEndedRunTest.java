package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.subbus.game.data.MultiRoomInfo;
import com.kwai.sogame.subbus.multigame.RoomGameSignIn;
import com.kwai.sogame.subbus.multigame.whospy.WhoSpyActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * A player seated ready in a game room whose run ended (no link, its room heartbeats stopped) is out of the room
 * when the next user is matched: the user's room seats the user alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameRoomEndedRunTest {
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
    public void aReadyPlayerWhoseRunEndedIsNotSeatedWithTheNextUser() throws Exception {
        StandInPlayer gone = new StandInPlayer(server, "13900114901");
        ImGameRoomManage.MultiPlayerGameMatchRequest match = new ImGameRoomManage.MultiPlayerGameMatchRequest();
        match.gameId = "84";
        gone.send("MultiPlayer.Game.Match", match, new ImGameRoomManage.MultiPlayerGameMatchResponse());
        Thread.sleep(3 * GameRooms.HEARTBEAT_MS + 500);

        RoomGameSignIn.signIn(server, "13900114902");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WhoSpyActivity.class).putExtra("key_launch_type", 0);
        WhoSpyActivity activity = Robolectric.buildActivity(WhoSpyActivity.class, intent).setup().get();
        RoomGameSignIn.waitFor(() -> activity.findViewById(R.id.tv_game_rule) != null && activity.findViewById(R.id.tv_game_rule).isShown(), 15);
        MultiRoomInfo room = ReflectionHelpers.getField(activity, "mRoomInfo");
        assertEquals(1, room.statusArray.size());
        assertNotEquals(gone.uid, room.statusArray.valueAt(0).user);
    }
}
