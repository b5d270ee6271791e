package com.kwai.sogame.combus.kcard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.HostDateUtils;
import com.kwai.sogame.HostWebView;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.kcard.state.KcardPopupEvent;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;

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
 * The free-data card on a China Unicom SIM over mobile data: the automatic activation asks the
 * carrier (the stand-in: the SIM carries no card), the card stays inactive and the app offers its
 * notice (once a day), whose confirm opens the carrier's free-data page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {HostDateUtils.class, HostWebView.class})
public class KcardActivationTest {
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
    public void aUnicomSimWithoutTheCardGetsTheNotice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("46001");
        StandInServerSetup.signIn(server, "13900002314");
        KcardManager.getInstance().activateAutoAsync();
        StandInServerSetup.waitFor(() -> EventBusUtils.getSticky(KcardPopupEvent.class) != null);
        assertTrue(EventBusUtils.getSticky(KcardPopupEvent.class).shouldShow());
        assertFalse(KcardManager.getInstance().isActivated());

        // the notice's confirm opens the carrier's free-data page, which offers no card
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        KcardPopupHelper.show(main, EventBusUtils.getSticky(KcardPopupEvent.class));
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_dlg_kcard_notice_btn_confirm).performClick();
        SogameWebViewActivity page = Robolectric.buildActivity(SogameWebViewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        StandInServerSetup.waitFor(() -> "Free data".equals(web.getTitle()));
    }
}
