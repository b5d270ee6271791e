package app.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The link's monitor reports, configured with no report URL of their own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkMonitorTest {

    @Test
    public void aReportWithTheDefaultUrlReachesItsHostThroughATlsTunnel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initWithApplication(app, app);
        KwaiLinkGlobal.setContext(app);
        // the phone's proxy: the first line that the report sends it
        try (ServerSocket proxy = new ServerSocket(0)) {
            proxy.setSoTimeout(30000);
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", String.valueOf(proxy.getLocalPort()));
            }
            LinkMonitor.configure(1, "channel1", "imei1", "model1", 10001L, "1.0", "35", "1", null);
            LinkMonitor.flushPending();
            try (Socket s = proxy.accept()) {
                String line = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1)).readLine();
                assertEquals("CONNECT monitor.example:443 HTTP/1.1", line);
            }
        } finally {
            for (String scheme : new String[]{"http", "https"}) {
                System.clearProperty(scheme + ".proxyHost");
                System.clearProperty(scheme + ".proxyPort");
            }
            LinkMonitor.disableThrottle();
        }
    }
}
