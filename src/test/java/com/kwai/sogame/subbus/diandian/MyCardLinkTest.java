package com.kwai.sogame.subbus.diandian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.soloader.SoLoader;
import com.kwai.chat.components.modularization.ModuleInitializer;
import com.kwai.sogame.subbus.chat.jump.PageJumper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A link to the diandian card page: the main screen's page jump names no such page itself and hands
 * the link to the module router, which reaches the diandian provider that the launch registered; its
 * scheme action opens the card screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCardLinkTest {

    @Test
    public void theCardLinkGoesThroughTheModuleRouterToTheCardScreen() {
        SoLoader.setInTestMode();
        // as the launch registers the modules (SogameLaunchInitManager)
        ModuleInitializer.initCore();
        ModuleInitializer.initExtras();
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(PageJumper.jump(main, "sogame://gotopage?pagename=diandiancard"));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCardActivity.class.getName(), opened.getComponent().getClassName());
    }
}
