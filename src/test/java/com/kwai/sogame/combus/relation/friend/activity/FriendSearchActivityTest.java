package com.kwai.sogame.combus.relation.friend.activity;

import static com.kwai.sogame.StandInServerSetup.waitFor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.facebook.soloader.SoLoader;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.ui.view.KwaiSearchView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.kwai.sogame.StandInServerSetup;

import server.Server;

/**
 * The friend search's server search: a number typed in the box is offered as a search, and the user
 * whose number it is opens on the profile screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendSearchActivityTest {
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
    public void aTypedNumberSearchedOnTheServerOpensThatUsersProfile() throws Exception {
        SoLoader.setInTestMode();
        server.store.signIn("+86", "13900000062", server.store.sendCode("+86", "13900000062"));
        StandInServerSetup.signIn(server, "13900000061");

        FriendSearchActivity screen = Robolectric.buildActivity(FriendSearchActivity.class).setup().get();
        EditText box = ((KwaiSearchView) screen.findViewById(R.id.user_search_bar)).getSearchEditText();
        box.setText("13900000062");
        screen.findViewById(R.id.user_search_recommend_text).performClick();
        Intent[] opened = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(UserProfileActivity.class.getName())) {
                    opened[0] = i;
                }
            }
            return opened[0] != null;
        });
    }
}
