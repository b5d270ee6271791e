package com.kwai.sogame.combus.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.facebook.soloader.SoLoader;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountData;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.launch.SogameMainActivity;
import com.kwai.sogame.combus.notification.IntentHelper;
import com.kwai.sogame.combus.relation.LinkManActivity;
import com.kwai.sogame.combus.relation.profile.data.RelationProfile;
import com.kwai.sogame.combus.ui.view.BottomTabHost;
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
 * names (the contacts, on the tab that it gives), or the main screen on the tab that a gototab link names.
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

    @Test
    public void aGotoTabLinkOpensTheMainScreenOnTheTabThatItNames() {
        SoLoader.setInTestMode();
        AccountData account = new AccountData();
        account.setServiceToken("st");
        account.setSecurity("security");
        account.setUserId(10001);
        AccountManager.getInstance().setAccount(account);
        RelationProfile profile = new RelationProfile();
        profile.setName("User1");
        AccountManager.getInstance().setProfile(profile);

        Uri link = Uri.parse("sogame://gototab?launchpage=messagetab");
        JumpActivity jump = Robolectric.buildActivity(JumpActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        Intent main = shadowOf(jump).getNextStartedActivity();
        main.setClassName(jump, SogameMainActivity.class.getName());
        SogameMainActivity screen = Robolectric.buildActivity(SogameMainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the messages tab, the third
        assertEquals(2, ((BottomTabHost) screen.findViewById(R.id.bottom_host)).getCurrentTab());
    }
}
