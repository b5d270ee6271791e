package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.TravelUsers.*;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.subbus.travel.TravelApi;
import com.kwai.sogame.subbus.travel.TravelManager;
import com.kwai.sogame.subbus.travel.ui.MyTravelActivity;
import com.kwai.sogame.subbus.travel.ui.TravelMapActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CompletableFuture;

/**
 * The user's travels: past four, the map's link opens MyTravelActivity with all of them; a travel's
 * row opens its card (TravelCardFragment: the province and the progress that the server keeps), whose
 * end ends the travel that is going.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TravelCardTest {
    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    @Test
    public void theCardOfAGoingTravelShowsItsProgressAndEndsIt() throws Exception {
        Link.Conn friend = signIn("13900000088", "13900000087");
        long me = AccountManager.getInstance().getUserId();
        // four travels to Lakeside with the friend (the server numbers them from 1): three ended by me, the fourth going
        for (long travel = 1; travel <= 4; travel++) {
            ImGameFriendTravel.TravelInviteRequest invite = new ImGameFriendTravel.TravelInviteRequest();
            invite.serialId = 201;
            invite.target = new ImBasic.User();
            invite.target.uid = me;
            server.link.handler("Game.Travel.Invite").handle(friend, "Game.Travel.Invite", MessageNano.toByteArray(invite));
            long id = travel;
            assertTrue(CompletableFuture.supplyAsync(() -> TravelManager.getInstance().sendAccept(0, id, friend.uid(), true)).get().isSuccess());
            if (travel < 4) {
                assertTrue(CompletableFuture.supplyAsync(() -> TravelManager.getInstance().sendTerminate(0, id)).get().isSuccess());
            }
        }

        TravelMapActivity map = Robolectric.buildActivity(TravelMapActivity.class, new Intent().putExtra("extra_uid", me)).setup().get();
        waitFor(() -> "All 4 travels".contentEquals(map.<TextView>findViewById(R.id.tv_look_all_info).getText()));
        map.findViewById(R.id.tv_look_all_info).performClick();
        Intent all = shadowOf(map).getNextStartedActivity();
        assertEquals(MyTravelActivity.class.getName(), all.getComponent().getClassName());
        MyTravelActivity screen = Robolectric.buildActivity(MyTravelActivity.class, all).setup().get();
        ViewGroup list = screen.findViewById(R.id.rv_content);
        waitFor(() -> list.getChildCount() == 4);

        // the newest, going: one of its three steps done
        list.getChildAt(0).findViewById(R.id.rl_root).performClick();
        waitFor(() -> screen.findViewById(R.id.tv_travel_progress) != null
                && "Progress 33%".contentEquals(screen.<TextView>findViewById(R.id.tv_travel_progress).getText()));
        assertEquals("Travelling through Lake Country", screen.<TextView>findViewById(R.id.tv_travel_status).getText().toString());
        screen.findViewById(R.id.end_travel_tv).performClick();
        waitFor(() -> {
            try {
                return CompletableFuture.supplyAsync(() -> TravelApi.requestTravelMap(0, me, false)).get().getData().travelId == 0;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
