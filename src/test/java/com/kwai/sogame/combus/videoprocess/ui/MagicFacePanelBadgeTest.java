package com.kwai.sogame.combus.videoprocess.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.facebook.soloader.SoLoader;
import com.google.gson.Gson;
import com.kuaishou.im.game.feed.nano.ImGameFeedResource;
import com.kwai.chat.components.mydownloadmanager.MyDownloadManager;
import com.kwai.chat.components.mydownloadmanager.MyDownloadProvider;
import com.kwai.chat.components.mydownloadmanager.MyDownloadService;
import com.kwai.chat.components.utils.PreferenceUtils;
import com.kwai.sogame.AppStartTest;
import com.kwai.sogame.R;
import com.kwai.sogame.camera.CameraJobTest;
import com.kwai.sogame.combus.videoprocess.CameraActivity;
import com.kwai.sogame.combus.videoprocess.data.MagicEmoji;
import com.kwai.sogame.combus.videoprocess.mgr.FaceppModelResourceInternalMgr;
import com.sun.net.httpserver.HttpServer;
import com.velbeno.plugin.magicemoji.filter.FaceFilterGroupImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * An effect picked on the camera screen's effect panel while its files are not on the phone: the
 * pick starts its download; once the download service has fetched it and the manager that
 * downloads the effects (MagicFaceResourceInternalMgr) has unpacked it, the panel hears it, its
 * item loses the download badge, and the panel picks the item again, so the effect is applied: its
 * filter group is built from its folder.
 */
@RunWith(RobolectricTestRunner.class)
public class MagicFacePanelBadgeTest {

    @Test
    public void anEffectPickedBeforeItsDownloadIsAppliedWhenTheDownloadEnds() throws Exception {
        SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        byte[] zip = zip(CameraJobTest.writeEffect(new File(app.getCacheDir(), "mint")));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mint.zip", exchange -> {
            exchange.sendResponseHeaders(200, zip.length);
            exchange.getResponseBody().write(zip);
            exchange.close();
        });
        server.start();
        try {
            ImGameFeedResource.MagicIcon icon = new ImGameFeedResource.MagicIcon();
            icon.id = "mint";
            icon.version = "1";
            icon.resourceUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/mint.zip";
            icon.md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip)));
            PreferenceUtils.setDefaultString(app, "pref_key_magic_emoji", new Gson().toJson(Collections.singletonList(new MagicEmoji(icon))));
            // the face model is on the phone (its folder, of no model file, and its download's MD5)
            new File(FaceppModelResourceInternalMgr.getInstance().getResourcePath("")).mkdirs();
            PreferenceUtils.setDefaultString(app, "pref_key_facemodel_download_info", "{\"md5\": \"d41d8cd98f00b204e9800998ecf8427e\"}");
            // the download service, as the app starts it at launch
            ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
            Robolectric.setupContentProvider(MyDownloadProvider.class, MyDownloadManager.getConfig().authority);
            MyDownloadManager.newInstance(app);
            Robolectric.buildService(MyDownloadService.class).create().startCommand(0, 1);

            CameraActivity activity = Robolectric.buildActivity(CameraActivity.class,
                    new Intent(app, CameraActivity.class).putExtra("extra_model", 1)).setup().get();
            CameraFragment screen = (CameraFragment) activity.findFragment(CameraFragment.class.getName());
            CameraJobTest.await(screen.camera::isCameraOpen);
            AtomicReference<GPUImageFilter> loaded = CameraJobTest.loadedGroup(screen.camera);
            screen.faceMagicView.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            MagicFaceFragment panel = (MagicFaceFragment) activity.findFragment(MagicFaceFragment.class.getName());
            CameraJobTest.await(() -> panel.recyclerView.getChildCount() > 1);
            panel.recyclerView.getChildAt(1).performClick();
            assertEquals(View.VISIBLE, panel.recyclerView.getChildAt(1).findViewById(R.id.download_icon).getVisibility());

            CameraJobTest.await(() -> loaded.get() != null);
            assertTrue(loaded.get() instanceof FaceFilterGroupImpl
                    && ((FaceFilterGroupImpl) loaded.get()).getMagicEmojiConfig() != null);
            assertEquals(View.GONE, panel.recyclerView.getChildAt(1).findViewById(R.id.download_icon).getVisibility());
        } finally {
            server.stop(0);
        }
    }

    /**
     * The shooting buttons, which the effect and the filter panel hide, come back when the panel closes (back), from
     * the end of its exit animation, as the start command's host runs the frames (its choreographer paused).
     */
    @Test
    public void theShootingButtonsComeBackWhenAPanelCloses() throws Exception {
        SoLoader.setInTestMode();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class,
                new Intent(app, CameraActivity.class).putExtra("extra_model", 1)).setup().get();
        CameraFragment screen = (CameraFragment) activity.findFragment(CameraFragment.class.getName());
        CameraJobTest.await(screen.camera::isCameraOpen);
        for (View panelButton : new View[] {screen.faceMagicView, screen.filterView}) {
            panelButton.performClick();
            AppStartTest.runFrames(SystemClock.uptimeMillis() + 1000);
            assertEquals(View.GONE, screen.recordView.getVisibility());
            activity.onBackPressed();
            AppStartTest.runFrames(SystemClock.uptimeMillis() + 1000);
            assertEquals(View.VISIBLE, screen.recordView.getVisibility());
        }
    }

    /** The effect folder as its download serves it: a zip of its files. */
    static byte[] zip(File effect) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (String name : new String[] {"config.json", "lookup/lookup.png"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(Files.readAllBytes(new File(effect, name).toPath()));
            }
        }
        return bytes.toByteArray();
    }
}
