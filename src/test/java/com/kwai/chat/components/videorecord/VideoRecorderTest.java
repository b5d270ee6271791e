package com.kwai.chat.components.videorecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A recording whose start fails leaves no screen capture running, so the next start goes ahead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoRecorderTest {

    @Test
    public void aFailedStartLetsTheNextStartThrough() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoRecorder recorder = VideoRecorder.getInstance();
        recorder.init(host.getApplicationContext(), "SoGame", "1.0");
        recorder.requestPermission(host, granted -> { });
        Intent started = shadowOf(host).getNextStartedActivity();
        PermissionRequestActivity consent = Robolectric.buildActivity(PermissionRequestActivity.class, started).create().get();
        ShadowActivity.IntentForResult request = shadowOf(consent).getNextStartedActivityForResult();
        shadowOf(consent).receiveResult(request.intent, Activity.RESULT_OK, new Intent());

        List<String> starts = new ArrayList<>();
        // the folder is not there, so the recording file cannot be opened and the start fails
        recorder.startRecord(host, new File(host.getCacheDir(), "missing/game.mp4").getPath(), () -> starts.add("first"));
        shadowOf(Looper.getMainLooper()).idle();
        recorder.startRecord(host, new File(host.getCacheDir(), "game.mp4").getPath(), () -> starts.add("second"));
        assertEquals("[first, second]", starts.toString());
    }
}
