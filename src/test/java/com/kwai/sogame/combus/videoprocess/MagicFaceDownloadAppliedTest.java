package com.kwai.sogame.combus.videoprocess;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.google.gson.Gson;
import com.kuaishou.im.game.feed.nano.ImGameFeedResource;
import com.kwai.camerasdk.models.GLSyncTestResult;
import com.kwai.camerasdk.render.VideoSurfaceView;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.utils.PreferenceUtils;
import com.kwai.sogame.camera.CameraJobTest;
import com.kwai.sogame.camera.cameraimpl.ICamera;
import com.kwai.sogame.camera.client.CameraSDKClient;
import com.kwai.sogame.combus.videoprocess.data.MagicEmoji;
import com.kwai.sogame.combus.videoprocess.event.ResourceDownloadStatusEvent;
import com.kwai.sogame.combus.videoprocess.mgr.FaceppModelResourceInternalMgr;
import com.kwai.sogame.combus.videoprocess.mgr.MagicFaceResourceInternalMgr;
import com.kwai.sogame.combus.videoprocess.presenter.MagicFacePresenter;
import com.velbeno.plugin.magicemoji.filter.FaceFilterGroupImpl;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An effect picked on the camera screen whose files are not on the phone yet is downloaded; once
 * the download manager reports it unpacked, the camera's controller applies it: the effect's
 * filter group is built from its folder and drawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MagicFaceDownloadAppliedTest {

    @Test
    public void aPickedEffectIsAppliedWhenItsDownloadEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.kwai.chat.components.clogic.base.AppContext.initWithApplication(app, app);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        ImGameFeedResource.MagicIcon icon = new ImGameFeedResource.MagicIcon();
        icon.id = "mint";
        icon.version = "1";
        icon.resourceUrl = "http://media.example/media/effects/mint.zip";
        MagicEmoji mint = new MagicEmoji(icon);
        PreferenceUtils.setDefaultString(app, "pref_key_magic_emoji", new Gson().toJson(Collections.singletonList(mint)));
        // the face model is on the phone (its folder, of no model file, and its download's MD5)
        new File(FaceppModelResourceInternalMgr.getInstance().getResourcePath("")).mkdirs();
        PreferenceUtils.setDefaultString(app, "pref_key_facemodel_download_info", "{\"md5\": \"d41d8cd98f00b204e9800998ecf8427e\"}");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ICamera camera = CameraSDKClient.open(activity, new VideoSurfaceView(activity), 544, 960, false,
                true, true, GLSyncTestResult.kGLSyncTestFailed);
        camera.onResume();
        CameraJobTest.await(camera::isCameraOpen);
        MagicFacePresenter controller = new MagicFacePresenter(camera, null);
        EventBusProxy.register(controller);
        AtomicReference<GPUImageFilter> loaded = CameraJobTest.loadedGroup(camera);
        controller.updateMagicFace(mint);

        // the download manager unpacks the effect into its folder and reports it
        CameraJobTest.writeEffect(new File(MagicFaceResourceInternalMgr.getInstance().getResourcePath(mint.getResource())));
        EventBusProxy.post(new ResourceDownloadStatusEvent(mint.getResource(), 3, true));

        CameraJobTest.await(() -> loaded.get() != null);
        assertTrue(loaded.get() instanceof FaceFilterGroupImpl
                && ((FaceFilterGroupImpl) loaded.get()).getMagicEmojiConfig() != null);
        EventBusProxy.unregister(controller);
        camera.onDestroy();
    }
}
