package com.kwai.sogame.subbus.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.facebook.soloader.SoLoader;
import com.kwai.chat.components.videorecord.PermissionRequestActivity;
import com.kwai.sogame.HostScreenCapture;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.login.LoginManager;
import com.kwai.sogame.combus.login.PrivacyAgreementDialog;
import com.kwai.sogame.subbus.game.cache2.GameVideoRecordManager;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A game recorded with the user's consent: the screen's frames go into the recording from the
 * projection that the system's dialog handed over, the stop ends the projection, and the result video
 * screen saves the recording to the album.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {HostScreenCapture.Displays.class})
public class GameResultVideoTest {

    @Test
    public void aRecordedGameIsSavedToTheAlbumFromItsResultVideo() throws Exception {
        SoLoader.setInTestMode();
        // the user agreed to the privacy terms: the app's start runs whole
        LoginManager.getInstance().setNeedShowPrivacy(false);
        PrivacyAgreementDialog.agreeAndInitApp();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        GameVideoRecordManager recorder = GameVideoRecordManager.getInstance();
        recorder.start();
        boolean[] granted = new boolean[1];
        recorder.requestPermission(game, allowed -> granted[0] = allowed);
        Intent request = shadowOf(game).getNextStartedActivity();
        Activity consent = Robolectric.buildActivity(PermissionRequestActivity.class, request).setup().get();
        Intent dialog = shadowOf(consent).getNextStartedActivityForResult().intent;
        assertTrue(HostScreenCapture.isConsent(consent, dialog));
        shadowOf(consent).receiveResult(dialog, Activity.RESULT_OK, HostScreenCapture.startNow());
        assertTrue(granted[0]);

        recorder.startRecord(game, () -> { });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        boolean[] stopped = new boolean[1];
        recorder.stopRecord(() -> stopped[0] = true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(stopped[0]);
        File video = new File(recorder.getCurrentVideoPath());
        assertTrue(video.length() > 0);

        GameResultVideoActivity.isRunning = true;
        GameResultVideoActivity screen = Robolectric.buildActivity(GameResultVideoActivity.class,
                new Intent().putExtra("gameId", "1")).setup().get();
        screen.findViewById(R.id.tv_game_result_video_save).performClick();
        for (int i = 0; i < 20 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(screen.getString(R.string.game_result_has_save_to_album), ShadowToast.getTextOfLatestToast());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + video.getName());
        assertEquals(video.length(), saved.length());
    }
}
