package com.kwai.sogame.subbus.linkmic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.kwai.chat.components.appbiz.kvt.KvtManager;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The link mic's global switch that the user turned off is read back when the app starts anew with
 * the stored account: the launch sets up the account's key-value store, then the link-mic plugin's
 * app init reads the switch from it.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkMicGlobalSwitchTest {

    @After
    public void tearDown() {
        KvtManager.releaseClose();
    }

    @Test
    public void aSwitchTurnedOffIsReadAtTheNextLaunch() throws Exception {
        // the launch's account modules: the key-value store under the user's id, preferences as type 1
        KvtManager.init(true, "1001", 1);
        app.core.LinkMicBiz.setGlobalEnabled(false);
        assertTrue(LinkMicManager2.getInstance().isGlobalEnabled());

        new LinkMicBizModulePlugin().onAppInit(RuntimeEnvironment.getApplication());

        for (int i = 0; i < 50 && LinkMicManager2.getInstance().isGlobalEnabled(); i++) {
            Thread.sleep(100);
        }
        assertFalse(LinkMicManager2.getInstance().isGlobalEnabled());
    }
}
