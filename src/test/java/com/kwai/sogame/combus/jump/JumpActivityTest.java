package com.kwai.sogame.combus.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.facebook.soloader.SoLoader;
import com.kwai.sogame.combus.notification.IntentHelper;
import com.kwai.sogame.combus.relation.LinkManActivity;
import com.kwai.sogame.subbus.chat.jump.PageJumper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A link that opens the app: a notification's tap (a link of the app's scheme for its own package) opens
 * the jump screen, which hands its URI to the main screen, whose page jump opens the page that the link
 * names (the contacts, on the tab that it gives).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JumpActivityTest {

    @Test
    public void aNotificationsTapOpensTheJumpScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent tap = shadowOf(IntentHelper.createClickPendingIntent(app, "sogame://gototab?launchpage=gametab")).getSavedIntent();
        ResolveInfo found = app.getPackageManager().resolveActivity(tap, 0);
        assertEquals(JumpActivity.class.getName(), found.activityInfo.name);
    }

    @Test
    public void aGotoPageLinkReachesTheMainScreenWhichOpensThePageOnItsTab() {
        SoLoader.setInTestMode();
        Uri link = Uri.parse("sogame://gotopage?pagename=contact&tab=1");
        JumpActivity jump = Robolectric.buildActivity(JumpActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        Intent main = shadowOf(jump).getNextStartedActivity();
        assertEquals("com.kwai.sogame.intent.ACTION_MAIN", main.getAction());
        assertEquals(link, main.getParcelableExtra("EXTRA_JUMP_URI"));

        // the main screen's jump of a gotopage link
        assertTrue(PageJumper.jump(jump, main.<Uri>getParcelableExtra("EXTRA_JUMP_URI").toString()));
        Intent page = shadowOf(jump).getNextStartedActivity();
        assertEquals(LinkManActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, page.getIntExtra("param_tab", -1));
    }
}
