package com.kwai.chat.kwailink.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.kwai.chat.kwailink.base.HeartbeatConfig;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.data.ClientAppInfo;
import com.kwai.chat.kwailink.data.LogConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The key that the server gave the registered session: the app signing the link in again with the same
 * account (as each launch does after the service's own start) keeps it; another sign-in drops it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectionManagerTest {

    @Test
    public void theSameSignInKeepsTheSessionKeyAnotherDropsIt() {
        // the link's set-up, as the app's start makes it
        Application app = RuntimeEnvironment.getApplication();
        ClientAppInfo info = new ClientAppInfo();
        info.setAppId(7);
        info.setPackageName(app.getPackageName());
        KwaiLinkGlobal.init(app, info, null, new KwaiLinkDefaultServerInfo(), new LogConfig(app.getCacheDir()), new HeartbeatConfig(false), "test", true);
        ConnectionManager link = ConnectionManager.getInstance();
        byte[] key = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
        link.init("10001", "token-1", "c2VjdXJpdHkta2V5LTE2Yg==");
        link.setSessionKey(key);
        link.init("10001", "token-1", "c2VjdXJpdHkta2V5LTE2Yg==");
        assertArrayEquals(key, link.getBackupSessionKey());
        link.init("10001", "token-2", "c2VjdXJpdHkta2V5LTE2Yg==");
        assertNull(link.getBackupSessionKey());
    }
}
