package com.kwai.sogame.combus.kwailink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.kwai.chat.kwailink.client.internal.ClientPushNotifierCallback;
import com.kwai.sogame.combus.account.AccountApi;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.report.feedback.FeedbackManager;
import com.kwai.sogame.combus.login.PrivacyAgreementDialog;
import com.kwai.sogame.combus.login.presenter.LoginPresenter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Http;
import com.kwai.sogame.StandInServerSetup;

import server.Server;

/**
 * The server's upload-log notifier, as the link hands it to the app: the signed-in app zips its logs,
 * uploads the zip to the file service and sends a feedback that names the uploaded file.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadLogPushTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    @Test
    public void theUploadLogNotifierSendsTheZippedLogsWithAFeedback() throws Exception {
        // the user agrees to the privacy terms, which starts the app's services
        PrivacyAgreementDialog.agreeAndInitApp();
        String phone = "13900000024";
        AccountApi.sendSmsVerifyCode("", phone, "1", "false");
        LoginPresenter presenter = new LoginPresenter(null);
        presenter.onResult(presenter.login(phone, server.store.lastCode("+86", phone)));
        // as the main screen's start (MainInitializer) does: the feedback that an earlier try left
        FeedbackManager.getInstance().checkPendingFeedback();
        BlockingQueue<String> feedback = new LinkedBlockingQueue<>();
        server.http.on("/about/feedback/add", r -> {
            feedback.add(r.param("ext"));
            return Http.Response.json("{\"result\":1}");
        });

        new ClientPushNotifierCallback(new UploadLogListener(null))
                .onPushNotifier("{\"action\":\"uploadlog\",\"extraData\":\"\"}");

        String ext = feedback.poll(30, TimeUnit.SECONDS);
        assertNotNull("no feedback came", ext);
        assertTrue(ext, ext.matches(".*\"logUri\":\"ks:[^\"]*\\.zip\".*"));
    }

    @Test
    public void aFeedbackRefusedForAnExpiredTokenAndTakenOnItsRetryIsReportedAsSent() throws Exception {
        String phone = "13900009731";
        AccountApi.sendSmsVerifyCode("", phone, "1", "false");
        LoginPresenter presenter = new LoginPresenter(null);
        presenter.onResult(presenter.login(phone, server.store.lastCode("+86", phone)));
        FeedbackManager.getInstance().checkPendingFeedback();
        // the account's file token has expired: the first request is refused with 401, the retry
        // is taken
        AccountManager.getInstance().setFileServiceToken("expired");
        AtomicInteger requests = new AtomicInteger();
        server.http.on("/about/feedback/add", r -> requests.incrementAndGet() == 1
                ? new Http.Response(401, "application/json", "{}".getBytes(StandardCharsets.UTF_8))
                : Http.Response.json("{\"result\":1}"));
        BlockingQueue<String> result = new LinkedBlockingQueue<>();

        // as the drawer's feedback editor sends the user's text
        FeedbackManager.getInstance().submitFeedback("The game froze", new FeedbackManager.FeedbackCallback() {
            @Override
            public void onSuccess(String url) {
                result.add("sent");
            }

            @Override
            public void onFailure(int code, IOException e) {
                result.add("failed");
            }
        }, false, false);

        assertEquals("sent", result.poll(30, TimeUnit.SECONDS));
        assertEquals(2, requests.get());
    }
}
