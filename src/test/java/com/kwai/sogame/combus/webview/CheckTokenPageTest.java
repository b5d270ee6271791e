package com.kwai.sogame.combus.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.facebook.soloader.SoLoader;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.MainProcesssIPCServerService;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Server;

/**
 * A page that needs the user's service token: the token-checking web screen asks the main process
 * for the signed-in user, gets the web service's token for it from the server and loads the page
 * with that token among its cookies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CheckTokenPageTest {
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
    public void aPageThatNeedsTheTokenLoadsWithTheUsersWebToken() throws Exception {
        SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        StandInServerSetup.signIn(server, "13900006911");
        FrescoImageWorker.init(app);
        // the web side's binds of the main process's IPC service: the host hands the service's binder, as Android does
        Intent bind = new Intent(app, MainProcesssIPCServerService.class).setAction("WebViewServerBinder");
        MainProcesssIPCServerService ipc = Robolectric.buildService(MainProcesssIPCServerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), ipc.onBind(bind));

        String page = "https://games.example/vip/center?needServiceToken=1";
        Intent intent = new Intent(app, SoGameCheckTokenWebViewActivity.class)
                .putExtra("EXTRA_TITLE", "VIP").putExtra("EXTRA_WEBVIEW_URL", page);
        // the host's activity manager gives the screen on top of the app's task, as Android does
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = intent.getComponent();
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        SoGameCheckTokenWebViewActivity screen = Robolectric.buildActivity(SoGameCheckTokenWebViewActivity.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.web_view);
        StandInServerSetup.waitFor(() -> page.equals(shadowOf(web).getLastLoadedUrl()));

        String token = server.store.accounts().stream()
                .filter(a -> a.uid == AccountManager.getInstance().getUserId()).findFirst().get().serviceToken;
        assertEquals(token, screen.cookieBundle.getString("game.web.api_st"));
        assertEquals(String.valueOf(AccountManager.getInstance().getUserId()), screen.cookieBundle.getString("userId"));
    }
}
