package com.kwai.sogame.subbus.payment.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.sogame.HostWebView;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.MainProcesssIPCServerService;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;

import java.time.Duration;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/**
 * A VIP voucher as a user gets it: the daily sign-in page, opened with the automatic sign-in as the
 * sign-in dialog opens it, signs the user in and the day's free VIP award becomes a voucher, which
 * the voucher screen lists and uses: the VIP runs to the days that the server computed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = HostWebView.class)
public class MyVipVoucherActivityTest {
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
    public void theSignInsFreeVipIsAVoucherThatExtendsTheVip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServerSetup.signIn(server, "13900002301");
        FrescoImageWorker.init(app);
        // the web side's binds of the main process's IPC service get its binder, as Android gives them
        Intent bind = new Intent(app, MainProcesssIPCServerService.class).setAction("WebViewServerBinder");
        MainProcesssIPCServerService ipc = Robolectric.buildService(MainProcesssIPCServerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), ipc.onBind(bind));

        String url = new JSONObject(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/server/data/dailySigninConf.json")))).getString("url") + "&autosign=true";
        SogameWebViewActivity.start(app, "", url);
        Intent open = shadowOf(app).getNextStartedActivity();
        // the host's activity manager gives the screen on top of the app's task, as Android does
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = open.getComponent();
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        SogameWebViewActivity page = Robolectric.buildActivity(SogameWebViewActivity.class, open).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        StandInServerSetup.waitFor(() -> web.getTitle().startsWith("Signed in"));
        assertEquals("Signed in: A rose, 3 days of VIP", web.getTitle());

        MyVipVoucherActivity screen = Robolectric.buildActivity(MyVipVoucherActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.list_view);
        StandInServerSetup.waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        assertEquals("3 days of VIP", ((TextView) list.getChildAt(0).findViewById(R.id.voucher_title_tv)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap guard
        list.getChildAt(0).findViewById(R.id.voucher_action_iv).performClick();
        MyAlertDialog confirm = (MyAlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        long before = System.currentTimeMillis();
        StandInServerSetup.waitFor(() -> ShadowDialog.getLatestDialog() != confirm);
        long due = AccountManager.getInstance().getVipDueTime();
        assertTrue(due >= before + 3 * 86_400_000L - 60_000 && due <= System.currentTimeMillis() + 3 * 86_400_000L);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertTrue(screen.findViewById(R.id.empty_view).getVisibility() == android.view.View.VISIBLE);
    }
}
