package com.kwai.sogame.combus.advertisement;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.kuaishou.im.game.nano.ImGameAppConfig;
import com.kwai.chat.components.appbiz.config.AppConfigStore;
import com.kwai.chat.components.appbiz.kvt.KvtManager;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.sogame.combus.config.appconfig.AppConfigResult;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The ad configuration as the stand-in server sends it (stubs/server/data/adConfigAndroidV3.json),
 * stored and read as the launch reads it: its scenes and the ad SDKs' priority are taken, and the
 * SDKs (stand-ins) have no ad, so a scene shows none and the app goes on without it (a game's ad
 * screen closes at once).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsConfigTest {

    @Test
    public void theServersScenesAreReadAndNoSdkHasAnAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initWithApplication(app, app);
        KvtManager.init(false, null, 1);
        ImGameAppConfig.GameAppConfigGetResponse response = new ImGameAppConfig.GameAppConfigGetResponse();
        response.content = new String(Files.readAllBytes(Paths.get("stubs/server/data/adConfigAndroidV3.json")), StandardCharsets.UTF_8);
        response.version = "1";
        response.hasUpdate = true;
        AppConfigStore.putString("adConfigAndroidV3", GsonUtils.toJson(new AppConfigResult().parseResponse(response)));

        AdsManager.getInstance().loadConfig();
        AdsManager.getInstance().init(app);

        assertTrue(AdsManager.getInstance().isInitAndConfigured());
        assertFalse(AdsManager.getInstance().isReady("sogame_use", 1));
        assertFalse(AdsManager.getInstance().showAds(Robolectric.setupActivity(Activity.class), "sogame_use", 1));
        // a game's ad request (its bridge starts this screen): with no ad it closes at once
        Intent request = new Intent(app, AdsShowActivity.class).putExtra("scene_key", "sogame_use");
        assertTrue(Robolectric.buildActivity(AdsShowActivity.class, request).setup().get().isFinishing());
        KvtManager.releaseClose();
    }
}
