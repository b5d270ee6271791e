package com.kwai.sogame.subbus.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kuaishou.im.game.nano.ImGameAppConfig;
import com.kuaishou.im.game.platform.nano.ImGameDailyActivity;
import com.kwai.chat.components.appbiz.config.AppConfigStore;
import com.kwai.chat.components.appbiz.kvt.KvtManager;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.appconfig.AppConfigResult;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.daily.model.DailyReward;
import com.kwai.sogame.subbus.daily.ui.DailySignDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The daily sign-in as the stand-in server configures it (stubs/server/data/dailySigninConf.json):
 * the entry shows, the dialog lists today's awards and its button opens the sign-in page with the
 * automatic sign-in asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DailySignDialogTest {

    @Test
    public void theServedEntryOpensTheSignInPageFromTheAwardDialog() throws Exception {
        SoLoader.setInTestMode();
        KvtManager.init(false, null, 1);
        ImGameAppConfig.GameAppConfigGetResponse config = new ImGameAppConfig.GameAppConfigGetResponse();
        config.content = new String(Files.readAllBytes(Paths.get("stubs/server/data/dailySigninConf.json")), StandardCharsets.UTF_8);
        config.version = "1";
        config.hasUpdate = true;
        AppConfigStore.putString("dailySigninConf", GsonUtils.toJson(new AppConfigResult().parseResponse(config)));
        DailyConfigManager manager = DailyConfigManager.getInstance();
        manager.initLocalConfig();
        assertTrue(manager.isViewable());

        ImGameDailyActivity.DailySignInAwardResponse awards = new ImGameDailyActivity.DailySignInAwardResponse();
        awards.reward = new ImGameDailyActivity.DailyTaskReward[]{new ImGameDailyActivity.DailyTaskReward()};
        awards.reward[0].description = "A rose";
        Activity activity = Robolectric.setupActivity(Activity.class);
        DailySignDialog dialog = new DailySignDialog(activity);
        dialog.setSignInData(new DailyReward().parsePbArray(awards));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.findViewById(R.id.recycler_signdialog);
        assertEquals("A rose", ((TextView) list.getChildAt(0).findViewById(R.id.txt_item_signdialog_desc)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap guard
        dialog.findViewById(R.id.txt_signdialog_launch).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(SogameWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(manager.getUrl() + "&autosign=true", page.getStringExtra("EXTRA_WEBVIEW_URL"));
        assertTrue(manager.getUrl().startsWith("https://"));
        KvtManager.releaseClose();
    }
}
