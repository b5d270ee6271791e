package com.kwai.sogame.combus.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.sogame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The debug screen's environment switch: "switch to testing environment" lists the testing servers,
 * which are this machine's (the sogame.server.ip setting), and the one picked is stored with the
 * testing type; "switch to development environment" does the same with the development type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class XActivityTest {

    @Test
    public void switchingToTestingPointsTheAppAtThePickedServerOfThisMachine() throws Exception {
        SoLoader.setInTestMode();
        assertFalse(DebugServerEnvironment.isTestEnvironment());
        XActivity activity = Robolectric.buildActivity(XActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.scrollToPosition(15);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(15);
        assertEquals("switch to testing environment", ((TextView) row).getText().toString());
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListView servers = find(((MyAlertDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView());
        assertEquals(ServerEnvironment.SERVER_IP, servers.getAdapter().getItem(0).toString());
        servers.performItemClick(null, 0, 0);
        for (int i = 0; i < 50 && !DebugServerEnvironment.isTestEnvironment(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(DebugServerEnvironment.isTestEnvironment());
        assertEquals(ServerEnvironment.SERVER_IP, DebugServerEnvironment.getServerIp());
    }

    @Test
    public void switchingToDevelopmentPutsTheAppOnDevelopmentWithThePickedServer() throws Exception {
        SoLoader.setInTestMode();
        XActivity activity = Robolectric.buildActivity(XActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.scrollToPosition(17);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(17);
        assertEquals("switch to development environment", ((TextView) row).getText().toString());
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListView servers = find(((MyAlertDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView());
        servers.performItemClick(null, 0, 0);
        for (int i = 0; i < 50 && !DebugServerEnvironment.isDevEnvironment(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(DebugServerEnvironment.isDevEnvironment());
        assertFalse(DebugServerEnvironment.isOnlineEnvironment());
        assertEquals(ServerEnvironment.SERVER_IP, DebugServerEnvironment.getServerIp());
    }

    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
