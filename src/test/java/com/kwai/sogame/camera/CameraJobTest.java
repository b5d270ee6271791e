package com.kwai.sogame.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.kwai.camerasdk.models.GLSyncTestResult;
import com.kwai.camerasdk.render.VideoSurfaceView;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.sogame.R;
import com.kwai.sogame.camera.cameraimpl.ICamera;
import com.kwai.sogame.camera.client.CameraSDKClient;
import com.kwai.sogame.camera.listener.IMagicFaceListener;
import com.kwai.sogame.camera.recorder.VideoProject;
import com.kwai.sogame.combus.videoprocess.CameraActivity;
import com.kwai.sogame.combus.videoprocess.event.VideoRecordFinishEvent;
import com.velbeno.plugin.magicemoji.filter.FaceFilterGroupImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The camera as its screen drives it, on the host's camera and the camera engine's stand-in: the
 * opened camera's frames reach the engine, so a picture taken is a frame of the preview size, a
 * recording writes the frames that came while it ran, the switch turns to the front camera, and an effect folder (its description and
 * lookup table) is built into the effect's filter group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraJobTest {

    @Test
    public void theOpenCameraTakesAPictureRecordsAClipAndBuildsAnEffect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.kwai.chat.components.clogic.base.AppContext.initWithApplication(app, app);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ICamera camera = CameraSDKClient.open(activity, new VideoSurfaceView(activity), 544, 960, false,
                true, true, GLSyncTestResult.kGLSyncTestFailed);
        camera.onResume();
        await(camera::isCameraOpen);

        AtomicReference<Bitmap> picture = new AtomicReference<>();
        camera.capturePreview(picture::set, 544, 960, com.kwai.camerasdk.models.DisplayLayout.FIX_WIDTH_HEIGHT);
        await(() -> picture.get() != null);
        assertEquals(640, picture.get().getWidth());

        VideoProject project = new VideoProject(app.getCacheDir().getAbsolutePath(), 15000);
        camera.getRecorder().startProject(project);
        assertTrue(camera.getRecorder().startRecording(1f, 0));
        await(() -> project.getRecordedDuration() > 0);
        camera.getRecorder().stopRecording();
        assertTrue(new File(project.getLastSegmentPath()).length() >= 640 * 480 * 3 / 2);
        // a second segment, started once the first has finished, keeps the first one's file
        String first = project.getLastSegmentPath();
        boolean[] second = {false};
        await(() -> second[0] = second[0] || camera.getRecorder().startRecording(1f, 0));
        assertTrue(new File(first).length() >= 640 * 480 * 3 / 2);
        int recorded = project.getRecordedDuration();
        await(() -> project.getRecordedDuration() > recorded);
        camera.getRecorder().stopRecording();

        // the screen's switch shows where the phone lists a second camera, and turns to the front one
        assertTrue(CameraSDKClient.switchCameraEnabled(activity));
        camera.switchCamera(true);
        await(() -> camera.isCameraOpen() && camera.isFrontCamera());

        File effect = writeEffect(new File(app.getCacheDir(), "effect"));
        AtomicReference<GPUImageFilter> loaded = loadedGroup(camera);
        camera.getMagicFaceProcessor().setMagicFace(effect.getAbsolutePath());
        await(() -> loaded.get() != null);
        assertNotNull(((FaceFilterGroupImpl) loaded.get()).getMagicEmojiConfig());
        camera.onDestroy();
    }

    public static class Finished {
        volatile VideoRecordFinishEvent event;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(VideoRecordFinishEvent event) {
            this.event = event;
        }
    }

    @Test
    public void aPhotoTakenOnTheCameraScreenReachesItsCallerAsAFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.kwai.chat.components.clogic.base.AppContext.initWithApplication(app, app);
        // the screen's image views, as the app's start makes them
        com.facebook.soloader.SoLoader.setInTestMode();
        com.kwai.sogame.combus.fresco.FrescoImageWorker.init(app);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        Finished finished = new Finished();
        EventBusProxy.register(finished);
        // as the profile wall opens it (CameraActivity.start(context, false, key))
        Intent intent = new Intent(app, CameraActivity.class).putExtra("extra_model", 0)
                .putExtra("EXTRA_EVENT_UNIQUE_KEY", "wall");
        Activity screen = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();

        View finish = screen.findViewById(R.id.finish_record_iv);
        // the shutter: the picture is saved and shown with the finish button
        screen.findViewById(R.id.record_iv).performClick();
        await(() -> finish.getVisibility() == View.VISIBLE);
        finish.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(finished.event);
        assertEquals("wall", finished.event.uniqueKey);
        assertTrue(new File(finished.event.attachment.filePath).length() > 0);
        EventBusProxy.unregister(finished);
    }

    /** An effect folder as the download unpacks it: its description and its lookup table. */
    public static File writeEffect(File effect) throws Exception {
        new File(effect, "lookup").mkdirs();
        Files.write(new File(effect, "config.json").toPath(),
                "{\"filters\": [\"lookup\"], \"lookup\": {\"fileName\": \"lookup\", \"dimension\": 16}}".getBytes(StandardCharsets.UTF_8));
        try (FileOutputStream out = new FileOutputStream(new File(effect, "lookup/lookup.png"))) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return effect;
    }

    /** The filter group that the camera's effect processor loads next. */
    public static AtomicReference<GPUImageFilter> loadedGroup(ICamera camera) {
        AtomicReference<GPUImageFilter> loaded = new AtomicReference<>();
        camera.getMagicFaceProcessor().addListener(new IMagicFaceListener() {
            public void onFaceFilterCreated(GPUImageFilter mainFilter) {
            }

            public void onFaceFilterLoaded(GPUImageFilter mainFilter) {
                loaded.set(mainFilter);
            }

            public void onFaceFilterLoadFailed(String errorMagicId, Throwable t) {
            }

            public void onFaceFilterClosed() {
            }

            public void onLookupFilterChanged(int type, int intensity) {
            }

            public void onDetectFaces(int faceCount) {
            }
        });
        return loaded;
    }

    /** Lets the camera's threads run and the main looper follow them until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }
}
