package server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static server.TravelUsers.*;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.travel.ui.TravelInviteActivity;
import com.kwai.sogame.subbus.travel.ui.TravelMapActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The user's own travel map offers the friends to invite; its row opens TravelInviteActivity, which
 * lists them with their online state, and its invite opens the chat with that friend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TravelInviteActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    @Test
    public void theInviteListShowsTheFriendsAndItsInviteOpensTheChat() throws Exception {
        Link.Conn friend = signIn("13900000096", "13900000095");
        long me = AccountManager.getInstance().getUserId();
        TravelMapActivity map = Robolectric.buildActivity(TravelMapActivity.class, new Intent().putExtra("extra_uid", me)).setup().get();
        ViewGroup invites = map.findViewById(R.id.rv_invite_travel);
        waitFor(() -> invites.getChildCount() == 1);
        map.findViewById(R.id.rl_travel_invite).performClick();
        Intent opened = shadowOf(map).getNextStartedActivity();
        assertEquals(TravelInviteActivity.class.getName(), opened.getComponent().getClassName());

        TravelInviteActivity screen = Robolectric.buildActivity(TravelInviteActivity.class, opened).setup().get();
        ViewGroup list = screen.findViewById(R.id.rv_content);
        waitFor(() -> list.getChildCount() == 1 && findText(list.getChildAt(0), "Traveller") != null);
        list.getChildAt(0).findViewById(R.id.tv_invite).performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ComposeMessageActivity.class.getName(), chat.getComponent().getClassName());
        Bundle bundle = chat.getBundleExtra("EXTRA_BUNDLE");
        ChatTargetInfo target = bundle.getParcelable("EXTRA_TARGET_INFO");
        assertEquals(friend.uid(), target.getTargetId());
    }
}
