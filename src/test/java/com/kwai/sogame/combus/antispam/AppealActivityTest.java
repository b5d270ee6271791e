package com.kwai.sogame.combus.antispam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.sogame.HostWebView;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.setting.activity.SettingActivity;
import com.kwai.sogame.subbus.game.biz.GameBiz;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/**
 * A frozen user's appeal: a match request answered with the lock code opens the appeal screen over
 * the screen that is showing; the user applies, writes a reason, passes the captcha page (its script
 * hands the token to the app's bridge) and the appeal lifts the lock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = HostWebView.class)
public class AppealActivityTest {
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
    public void theAppealWithTheCaptchasTokenLiftsTheLock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServerSetup.signIn(server, "13900002551");
        long uid = AccountManager.getInstance().getUserId();
        HttpURLConnection lock = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort
                + "/stub/lock?uid=" + uid + "&code=50026").openConnection(Proxy.NO_PROXY);
        assertEquals(200, lock.getResponseCode());

        Robolectric.buildActivity(SettingActivity.class).setup();
        assertEquals(50026, Executors.newSingleThreadExecutor().submit(() -> GameBiz.sendGameMatchRequest("1", "1")).get().getErrorCode());
        StandInServerSetup.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AppealActivity.class.getName(), started.getComponent().getClassName());

        AppealActivity appeal = Robolectric.buildActivity(AppealActivity.class, started).setup().get();
        ((MyAlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) appeal.findViewById(R.id.et_unban_reason)).setText("A mistake");
        appeal.findViewById(R.id.tv_unban_submit).performClick();
        StandInServerSetup.waitFor(() -> link(appeal, "Slide to verify") != null);

        link(appeal, "Slide to verify").performClick();
        StandInServerSetup.waitFor(appeal::isFinishing);
        assertFalse(server.link.locks.containsKey(uid));
    }

    @Test
    public void anUnlockedAccountsAppealShowsTheServersWordAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServerSetup.signIn(server, "13900002552");
        AppealActivity.startForBlockType(Robolectric.buildActivity(SettingActivity.class).setup().get(), "userblock");

        AppealActivity appeal = Robolectric.buildActivity(AppealActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        StandInServerSetup.waitFor(appeal::isFinishing);
        assertEquals("This account is not locked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedPhoneVerificationsDialogCanBeClosed() {
        Application app = RuntimeEnvironment.getApplication();
        AppealActivity.startForErrorCode(Robolectric.buildActivity(SettingActivity.class).setup().get(), 50026, "Locked", null);
        AppealActivity appeal = Robolectric.buildActivity(AppealActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        appeal.onVerifyResult(false);
        MyAlertDialog failed = (MyAlertDialog) ShadowDialog.getLatestDialog();
        View ok = failed.getButton(android.content.DialogInterface.BUTTON_NEUTRAL);
        assertEquals(View.VISIBLE, ok.getVisibility());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(failed.isShowing());
    }

    private static View link(AppealActivity appeal, String text) {
        WebView web = appeal.findViewById(R.id.wv_verify_code);
        ArrayList<View> found = new ArrayList<>();
        if (web != null) {
            web.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        return found.isEmpty() ? null : found.get(0);
    }
}
