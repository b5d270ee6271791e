package com.kwai.sogame.combus.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.facebook.soloader.SoLoader;
import com.kwai.sogame.combus.relation.LinkManActivity;
import com.kwai.sogame.subbus.chat.jump.PageJumper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A link that opens the app: the jump screen hands its URI to the main screen, whose page jump opens
 * the page that the link names (the contacts, on the tab that it gives).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JumpActivityTest {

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
