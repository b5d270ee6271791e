package com.kwai.sogame.combus.http.file;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.PreferenceUtils;
import com.kwai.sogame.combus.account.AccountData;
import com.kwai.sogame.combus.account.AccountManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The file service's upload, as the chat, the feed and the profile send their files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUploaderTest {

    @Test
    public void anUploadReachesTheFileServiceThroughATlsTunnel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initWithApplication(app, app);
        // the released app's server environment (0, production), as the debug screen stores it
        PreferenceUtils.setDefaultInt(app, "pref_key_server_environment_type", 0);
        AccountData account = new AccountData();
        account.setUserId(10001L);
        account.setFileServiceToken("token1");
        AccountManager.getInstance().setAccount(account);
        File file = File.createTempFile("upload", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // the phone's proxy: the first line that the upload sends it
        try (ServerSocket proxy = new ServerSocket(0)) {
            proxy.setSoTimeout(30000);
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", String.valueOf(proxy.getLocalPort()));
            }
            FileUploader.upload(file.getPath(), "jpg", "image/jpeg", "0", null);
            try (Socket s = proxy.accept()) {
                String line = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1)).readLine();
                assertEquals("CONNECT im.files.example:443 HTTP/1.1", line);
            }
        } finally {
            for (String scheme : new String[]{"http", "https"}) {
                System.clearProperty(scheme + ".proxyHost");
                System.clearProperty(scheme + ".proxyPort");
            }
        }
    }
}
