package com.kwai.sogame.combus.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.soloader.SoLoader;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.ui.BottomShareDialog;
import com.kwai.sogame.combus.MainProcesssIPCServerService;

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
 * The web screen's script bridge, called as a page calls it (the host's WebView runs no script): a
 * "jsbridge://action?callback=name" link that the page opens is handed to the action's handler,
 * and its answer is the script that the screen runs in the page, the callback with its JSON.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebBridgeTest {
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
    public void thePagesCallsAreAnsweredWithTheDeviceAndTheSignedInUser() throws Exception {
        SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        StandInServerSetup.signIn(server, "13900002511");
        FrescoImageWorker.init(app);
        String page = "https://game.example/about/userrank";
        Intent intent = new Intent(app, SogameWebViewActivity.class)
                .putExtra("EXTRA_TITLE", "Rules").putExtra("EXTRA_WEBVIEW_URL", page);
        SogameWebViewActivity screen = Robolectric.buildActivity(SogameWebViewActivity.class, intent).setup().get();
        // the host's activity manager gives the screen on top of the app's task, as Android does
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = screen.getComponentName();
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        WebView web = screen.findViewById(R.id.web_view);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web, "jsbridge://getDeviceInfo?callback=onDevice"));
        JSONObject device = answer(web, "onDevice");
        assertEquals("Android", device.getString("platform"));

        // the web side's binds of the main process's IPC service: the host hands the service's binder, as Android does
        Intent bind = new Intent(app, MainProcesssIPCServerService.class).setAction("WebViewServerBinder");
        MainProcesssIPCServerService ipc = Robolectric.buildService(MainProcesssIPCServerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), ipc.onBind(bind));
        client.shouldOverrideUrlLoading(web, "jsbridge://getWvCookie?callback=onCookie");
        StandInServerSetup.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("window.onCookie("));
        JSONObject cookie = answer(web, "onCookie");
        assertEquals(AccountManager.getInstance().getUserId(), cookie.getJSONObject("cookie").getLong("userId"));
    }

    @Test
    public void aShareWhoseTitleHoldsAQuoteOpensTheShareDialog() throws Exception {
        SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        StandInServerSetup.signIn(server, "13900002512");
        FrescoImageWorker.init(app);
        Intent intent = new Intent(app, SogameWebViewActivity.class).putExtra("EXTRA_TITLE", "Rules")
                .putExtra("EXTRA_WEBVIEW_URL", "https://game.example/about/userrank").putExtra("enableShare", true);
        SogameWebViewActivity screen = Robolectric.buildActivity(SogameWebViewActivity.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.web_view);

        // the share button asks the page for its share data
        screen.findViewById(R.id.iv_right).performClick();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("window.getShareData()"));
        // the page answers with JSON text, which the WebView hands back as a JSON-quoted string
        String share = new JSONObject().put("title", "Say \"hi\"").put("link", "https://game.example/s").toString();
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(share));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof BottomShareDialog);
    }

    /** The JSON object that the last script run in the page hands to the callback (the app writes it as the call's argument). */
    private static JSONObject answer(WebView web, String callback) throws Exception {
        String script = String.valueOf(shadowOf(web).getLastEvaluatedJavascript());
        String call = "{window." + callback + "(";
        assertTrue(script, script.contains(call));
        return new JSONObject(script.substring(script.indexOf(call) + call.length(), script.indexOf(")}", script.indexOf(call))));
    }
}
