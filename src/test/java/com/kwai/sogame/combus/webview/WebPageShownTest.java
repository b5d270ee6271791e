package com.kwai.sogame.combus.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.facebook.soloader.SoLoader;
import com.kwai.sogame.HostWebView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = HostWebView.class)
public class WebPageShownTest {

    /** a page that loads (the settings' agreement, privacy policy, help) fills the screen under its title, no empty view over it */
    @Test
    public void aLoadedPageShowsItsTextUnderTheTitle() throws Exception {
        SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        FrescoImageWorker.init(app);
        File page = new File(app.getFilesDir(), "agreement.html");
        Files.write(page.toPath(), "<html><title>User agreement</title><p>The terms</p></html>".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(app, SogameWebViewActivity.class)
                .putExtra("EXTRA_TITLE", "User agreement").putExtra("EXTRA_WEBVIEW_URL", "file://" + page.getPath());
        SogameWebViewActivity screen = Robolectric.buildActivity(SogameWebViewActivity.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.web_view);
        ArrayList<View> lines = new ArrayList<>();
        for (int i = 0; i < 50 && lines.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            web.findViewsWithText(lines, "The terms", View.FIND_VIEWS_WITH_TEXT);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, screen.findViewById(R.id.empty_view).getVisibility());
        assertTrue(web.getHeight() > screen.getWindow().getDecorView().getHeight() / 2);
        assertTrue(lines.get(0).isShown() && lines.get(0).getWidth() > 0);
    }
}
