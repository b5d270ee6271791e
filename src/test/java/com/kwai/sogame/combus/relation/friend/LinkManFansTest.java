package com.kwai.sogame.combus.relation.friend;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.relation.LinkManActivity;
import com.kwai.sogame.combus.relation.follow.ui.FansFragment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Server;

/**
 * The fans tab of the drawer's friends screen: a user who follows the signed-in user is a row with
 * the fan's name under the new fans' title, as the tab's count says.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LinkManFansTest {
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
    @SuppressWarnings("unchecked")
    public void aFanIsARowUnderTheNewFansTitle() throws Exception {
        long user = server.store.signIn("+86", "13900005831", server.store.sendCode("+86", "13900005831")).uid;
        server.Store.Account fan = server.store.signIn("+86", "13900005832", server.store.sendCode("+86", "13900005832"));
        fan.nickname = "Fan5832";
        fan.profileSet = true;
        // the fan followed the user, as the stand-in keeps a follow (Friend.Follow), and the user has not looked since
        Method rel = Class.forName("server.Profiles").getDeclaredMethod("rel", long.class);
        rel.setAccessible(true);
        Object fans = rel.invoke(null, fan.uid);
        Field idols = fans.getClass().getDeclaredField("idols");
        idols.setAccessible(true);
        ((Map<Long, Long>) idols.get(fans)).put(user, System.currentTimeMillis());
        Object mine = rel.invoke(null, user);
        Field newFans = mine.getClass().getDeclaredField("newFans");
        newFans.setAccessible(true);
        newFans.setInt(mine, 1);
        StandInServerSetup.signIn(server, "13900005831");

        LinkManActivity screen = Robolectric.buildActivity(LinkManActivity.class).setup().get();
        FansFragment fansTab = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FansFragment) {
                fansTab = (FansFragment) fragment;
            }
        }
        RecyclerView list = ((MySwipeRefreshListView) fansTab.getView()).getRecyclerView();
        StandInServerSetup.waitFor(() -> list.getChildCount() == 2);
        assertEquals("New followers (1)", ((TextView) list.getChildAt(0).findViewById(R.id.tv_fan_type)).getText().toString());
        assertEquals("Fan5832", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }
}
