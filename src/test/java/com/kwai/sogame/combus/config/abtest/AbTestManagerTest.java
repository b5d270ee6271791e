package com.kwai.sogame.combus.config.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kwai.chat.components.appbiz.kvt.KvtBiz;
import com.kwai.chat.components.appbiz.kvt.KvtDataObj;
import com.kwai.chat.components.appbiz.kvt.KvtManager;
import com.kwai.chat.components.clogic.base.AppContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The experiments that the launch fetches and stores (ABConfigManager) are the ones that
 * callers of the A/B flags read (they read ABConfigManager, the copy that the launch fills): a user
 * put in supportRecord gets the game's video record prompt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AbTestManagerTest {

    @After
    public void tearDown() {
        KvtManager.releaseClose();
    }

    @Test
    public void theFetchedExperimentsAreTheOnesItsCallersRead() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initWithApplication(app, app);
        KvtManager.releaseClose();
        KvtManager.init(false, null, 9);
        KvtBiz.insertKvt(new KvtDataObj("abconfig", "{\"supportRecord\":\"1\"}", 21));

        ABConfigManager.getInstance().init();

        assertTrue(AbTestFlags.isOneEpsilon(ABConfigManager.getInstance().getConfigValue("supportRecord", 0)));
        assertEquals(0, ABConfigManager.getInstance().getConfigValue("removeGifAB", 0));
    }
}
