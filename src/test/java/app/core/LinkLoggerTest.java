package app.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.debug.trace.KwaiLinkTracer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The link's file log settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkLoggerTest {

    @Test
    public void withoutASessionConfigTheDefaultSettingsLogIntoTheFilesDirectory() {
        Application app = RuntimeEnvironment.getApplication();
        KwaiLinkGlobal.setContext(app);
        KwaiLinkGlobal.setSessionManager(null);
        assertNotNull(new LinkLogger().getTracer());
        assertNotNull(new KwaiLinkTracer().getServiceConfig());
        assertTrue(new File(app.getFilesDir(), "kwailink_log").isDirectory());
    }
}
