package com.kwai.sogame;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.facebook.soloader.SoLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import com.kwai.sogame.subbus.playstation.cocos.ShadowCocosBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Each screen (activity), service, receiver and provider of the manifest starts as Android starts
 * it: MyApplication first, then the component with its intent (a receiver gets a broadcast of the
 * first action its filter names, a provider its authority), and the main looper settles. Components that can
 * only start from their caller (they need its intent extras) or that stop at a known gap are listed
 * in NOT_STARTED with the reason; the README names them.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
// the native game engine is a device-side host: its entry points have a stand-in
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowCocosBridge.class)
public class ScreensTest {

    private static final Map<String, String> NOT_STARTED = new HashMap<>();
    /** the extras that a screen's caller puts in its intent (AppStartTest.putExtras' form) */
    private static final Map<String, String> EXTRAS = new HashMap<>();

    static {
        EXTRAS.put("com.kwai.opensdk.KwaiPayActivity", "kwai_order_id=order1,kwai_request_prepay_id=prepay1,"
                + "kwai_request_timestamp:long=1700000000000,kwai_request_sign=sign1,kwai_extra_data=extra1");
        EXTRAS.put("com.kwai.sogame.subbus.feed.publish.LargeImageSelectActivity", "EXTRA_PREVIEW_FILE_PATH=/sdcard/DCIM/preview.jpg");
        EXTRAS.put("com.kwai.sogame.combus.va.VAPermissionRequestActivity", "extra.permission:strings=android.permission.CAMERA");
        EXTRAS.put("com.kwai.sogame.subbus.liveanswer.ui.LiveAnswerActivity",
                "EXTRA_BUNDLE/EXTRA_DATA:new=com.kwai.sogame.subbus.liveanswer.data.LiveAnswerRoomInfo(roomId=room1;title=Quiz)");
        EXTRAS.put("com.kwai.sogame.subbus.game.ui.GameResTimelyLoadingActivity", "paramBundle/paramGameId=game1,"
                + "paramBundle/paramUniqueId:int=1,paramBundle/paramLaunchPush:new=com.kwai.sogame.subbus.game.event.GameLaunchPushDataEvent");
        EXTRAS.put("com.kwai.sogame.subbus.playstation.facemagic.facedance.FaceDanceActivity",
                "EXTRA_BUNDLE/EXTRA_DATA:new=com.kwai.sogame.subbus.playstation.event.PSGameStartEvent("
                + "startParams=com.kwai.sogame.subbus.playstation.data.StartGameParams(gameId=game1;roomId=room1;selfId=1))");
        EXTRAS.put("com.kwai.sogame.subbus.playstation.h5.H5GameX5WebViewActivity",
                "EXTRA_BUNDLE/EXTRA_DATA:new=com.kwai.sogame.subbus.playstation.event.PSGameStartEvent("
                + "startParams=com.kwai.sogame.subbus.playstation.data.StartGameParams(gameId=game1;roomId=room1;selfId=1))");
        EXTRAS.put("com.kwai.sogame.subbus.playstation.cocos.MyCocosActivity",
                "EXTRA_BUNDLE/EXTRA_DATA:new=com.kwai.sogame.subbus.playstation.event.PSGameStartEvent("
                + "startParams=com.kwai.sogame.subbus.playstation.data.StartGameParams(gameId=game1;roomId=room1;selfId=1)),"
                + "EXTRA_COCOS_PATH=/sdcard/game1");
        // what stops each of these when it starts alone (the last run); see README
        NOT_STARTED.put("com.valretix.platform.interstitialnative.InterstitialNativeActivity",
                "needs the NativeAdEntry that Valretix_YSInterstitial hands over through InterstitialNativeManager.showAd before the start (no plain extra)");
        NOT_STARTED.put("com.valretix.platform.videonative.VideoNativeActivity",
                "needs the NativeAdEntry that Valretix_YSVideo hands over through VideoNativeManager.showAd before the start (no plain extra)");
        NOT_STARTED.put("com.kwai.sogame.camera.util.HardwareEncodeTestService",
                "runs in its own process (:encodetest) and ends it with System.exit; this host is one process");
    }

    private final String kind;
    private final String name;
    private final String action;

    public ScreensTest(String name, String kind, String action) {
        this.name = name;
        this.kind = kind;
        this.action = action;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> components() throws Exception {
        List<Object[]> out = new ArrayList<>();
        String screens = System.getProperty("screens", "");
        List<String> only = screens.isEmpty() ? new ArrayList<>() : Arrays.asList(screens.split(","));
        org.w3c.dom.Document manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml"));
        for (String kind : new String[] {"activity", "service", "receiver", "provider"}) {
            NodeList nodes = manifest.getElementsByTagName(kind);
            for (int i = 0; i < nodes.getLength(); i++) {
                Element element = (Element) nodes.item(i);
                String name = element.getAttribute("android:name");
                // a receiver gets the first action that its intent filter names
                NodeList actions = element.getElementsByTagName("action");
                String action = actions.getLength() == 0 ? "" : ((Element) actions.item(0)).getAttribute("android:name");
                if (kind.equals("provider")) {
                    // a provider gets its authority and whether it grants uri permissions
                    action = element.getAttribute("android:authorities") + ";" + element.getAttribute("android:grantUriPermissions");
                }
                // only what the build holds: the manifest generator lists every kept component
                // -Dscreens=PREFIX,... runs only those, the listed ones too
                boolean chosen = only.isEmpty() ? !NOT_STARTED.containsKey(name) : only.stream().anyMatch(name::startsWith);
                if (chosen && ScreensTest.class.getResource("/" + name.replace('.', '/') + ".class") != null) {
                    out.add(new Object[] {name, kind, action});
                }
            }
        }
        return out;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void starts() throws Exception {
        // the host gives the app no native library folder: Fresco's loader is told so, as in its own tests
        SoLoader.setInTestMode();
        // frames run only as the clock moves (a second of them below): an endless animation, such as a
        // looping match spinner, cannot keep the settle step busy
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        System.out.println("== " + name);
        Class<?> type = Class.forName(name);
        if (kind.equals("activity")) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            AppStartTest.putExtras(intent, EXTRAS.getOrDefault(name, ""));
            assertNotNull(Robolectric.buildActivity((Class<? extends Activity>) type, intent).setup().get());
        } else if (kind.equals("service")) {
            assertNotNull(Robolectric.buildService((Class<? extends Service>) type).create().get());
        } else if (kind.equals("provider")) {
            ProviderInfo info = new ProviderInfo();
            info.authority = action.split(";")[0];
            info.grantUriPermissions = action.endsWith(";true");
            assertNotNull(Robolectric.buildContentProvider((Class<? extends ContentProvider>) type).create(info).get());
            // FileProvider keeps each authority's roots, made from this test's data folder, in a static
            // cache; the next test has another data folder
            Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } else {
            ((BroadcastReceiver) type.getDeclaredConstructor().newInstance())
                    .onReceive(RuntimeEnvironment.getApplication(), new Intent(action.isEmpty() ? null : action));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
