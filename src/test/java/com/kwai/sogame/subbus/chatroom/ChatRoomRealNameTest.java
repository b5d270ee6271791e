package com.kwai.sogame.subbus.chatroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.kwai.sogame.HostWebView;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.antiaddiction.AntiAddictionManager;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;

import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.Server;

/**
 * The room-create checklist's real-name row: unmet for a user who has not verified; its action opens the
 * identity page, whose link verifies the user, and the checklist shown again has the row passed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = HostWebView.class)
public class ChatRoomRealNameTest {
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
    public void verifyingTheRealNamePassesTheRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServerSetup.signIn(server, "13900007401");
        AntiAddictionManager.getInstance().loginInBackground();
        StandInServerSetup.waitFor(() -> AntiAddictionManager.getInstance().getLoginResponse() != null);
        ActivityController<ChatRoomPermissionActivity> controller = Robolectric.buildActivity(ChatRoomPermissionActivity.class).setup();
        View row = controller.get().findViewById(R.id.cpiv_certificate_chat_room_permission);
        View action = row.findViewById(R.id.tv_action_chat_permission_item);
        View passed = row.findViewById(R.id.iv_pass_chat_permission_item);
        View phonePassed = controller.get().findViewById(R.id.cpiv_bindphone_chat_room_permission).findViewById(R.id.iv_pass_chat_permission_item);
        waitOnMain(() -> phonePassed.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, passed.getVisibility());

        action.performClick();
        SogameWebViewActivity web = Robolectric.buildActivity(SogameWebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        StandInServerSetup.waitFor(() -> link(web, "Verify my real name") != null);
        link(web, "Verify my real name").performClick();
        StandInServerSetup.waitFor(web::isFinishing);

        controller.stop().restart().start();
        waitOnMain(() -> passed.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, action.getVisibility());
    }

    private static void waitOnMain(java.util.function.BooleanSupplier condition) throws Exception {
        StandInServerSetup.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return condition.getAsBoolean();
        });
    }

    private static View link(SogameWebViewActivity page, String text) {
        WebView web = page.findViewById(R.id.web_view);
        ArrayList<View> found = new ArrayList<>();
        if (web != null) {
            web.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        return found.isEmpty() ? null : found.get(0);
    }
}
