package com.kwai.sogame.subbus.feed.ktv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.ktv.nano.ImGameKTV;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** KTV: a song whose files are on the phone opens for recording, its lyrics under the record controls. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KtvRecordActivityTest {

    @Test
    public void aDownloadedSongOpensForRecordingWithItsLyrics() throws Exception {
        com.facebook.soloader.SoLoader.setInTestMode();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ImGameKTV.Song song = new ImGameKTV.Song();
        song.songId = "s1";
        song.name = "Rain on the Lake";
        song.singer = new String[]{"Lake Trio"};
        song.duraion = 20000;
        song.songType = ImGameKTV.NORMAL_SONG;
        ImGameKTV.NormalSongMsg files = new ImGameKTV.NormalSongMsg();
        files.audioOriginalUrl = "http://songs.example/s1/original.wav";
        files.audioAccompanyUrl = "http://songs.example/s1/accompany.wav";
        files.lyricUrl = "http://songs.example/s1/lyric.lrc";
        song.songResource = MessageNano.toByteArray(files);
        SongInfo info = new SongInfo(song);
        // where the song's download leaves its files
        for (String url : info.getSongResource().getSingers()) {
            try (FileOutputStream out = new FileOutputStream(new File(KtvSongManager.getInstance().getFilePath("s1", url, true)))) {
                out.write(url.endsWith(".lrc") ? "[00:00.00]Rain on the lake\n[00:10.00]Ripples go round and round\n".getBytes(StandardCharsets.UTF_8) : new byte[44]);
            }
        }
        assertTrue(KtvSongManager.getInstance().isDownloadComplete(info));

        KtvRecordActivity screen = Robolectric.buildActivity(KtvRecordActivity.class, new Intent()
                .putExtra("extra_ktv_info", KtvSongManager.getInstance().buildKtvInfo(info, "test"))).setup().get();
        for (int i = 0; i < 50 && !shows(screen.getWindow().getDecorView(), "Ripples go round and round"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertFalse(screen.isFinishing());
        assertTrue(shows(screen.getWindow().getDecorView(), "Ripples go round and round"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
