package com.kwai.sogame.subbus.feed.ktv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.ktv.nano.ImGameKTV;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;
import com.kwai.sogame.subbus.feed.ShownText;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * KTV: a song whose files are on the phone opens for recording, its lyrics under the record controls,
 * and its record button is enabled once the microphone has given its first frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KtvRecordActivityTest {

    @Test
    public void aDownloadedSongOpensForRecordingWithItsLyrics() throws Exception {
        com.facebook.soloader.SoLoader.setInTestMode();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        com.kwai.sogame.HostMicrophone.install();
        com.kwai.sogame.HostMedia.install();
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
                out.write(url.endsWith(".lrc") ? "[00:00.00]Rain on the lake\n[00:10.00]Ripples go round and round\n".getBytes(StandardCharsets.UTF_8) : silence());
            }
        }
        assertTrue(KtvSongManager.getInstance().isDownloadComplete(info));

        KtvRecordActivity screen = Robolectric.buildActivity(KtvRecordActivity.class, new Intent()
                .putExtra("extra_ktv_info", KtvSongManager.getInstance().buildKtvInfo(info, "test"))).setup().get();
        for (int i = 0; i < 50 && !ShownText.shows(screen.getWindow().getDecorView(), "Ripples go round and round"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertFalse(screen.isFinishing());
        assertTrue(ShownText.shows(screen.getWindow().getDecorView(), "Ripples go round and round"));
        android.view.View record = screen.findViewById(com.kwai.sogame.R.id.record_btn);
        for (int i = 0; i < 50 && !record.isEnabled(); i++) {
            com.kwai.sogame.HostMedia.compose(screen.getWindow().getDecorView());
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(record.isEnabled());
    }

    /** One second of 16-bit mono silence at 44100 Hz, as a WAV file. */
    private static byte[] silence() {
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + 88200).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 88200).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(44100).putInt(88200).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(88200);
        return wav.array();
    }
}
