package com.kwai.sogame.subbus.feed.ktv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * KTV: a song whose files are on the phone opens for recording, its lyrics under the record controls,
 * and its record button is enabled once the microphone has given its first frames; a recording's
 * preview exports the voice mixed with the accompaniment and publishes it as a post of that song.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KtvRecordActivityTest {

    /** Started before the app's first request, so that its HTTPS client trusts the stand-in's authority, as a phone's trust store stays. */
    private static server.Server standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = com.kwai.sogame.StandInServerSetup.start();
    }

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

    @Test
    public void aPreviewedRecordingIsMixedWithTheAccompanimentAndPublished() throws Exception {
        server.Server server = standIn;
        try {
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
            com.kwai.sogame.HostMedia.install();
            com.kwai.sogame.StandInServerSetup.signIn(server, "13900000262");
            SongInfo[] song = new SongInfo[1];
            Thread details = new Thread(() -> song[0] = com.kwai.sogame.subbus.feed.ktv.biz.KtvSongBiz
                    .getSongDetails(java.util.Collections.singletonList("song1")).getDataList().get(0));
            details.start();
            com.kwai.sogame.StandInServerSetup.waitFor(() -> !details.isAlive());
            // the song's files as its download leaves them: the accompaniment a steady level at 22050 Hz
            for (String url : song[0].getSongResource().getSingers()) {
                try (FileOutputStream out = new FileOutputStream(new File(KtvSongManager.getInstance().getFilePath("song1", url, true)))) {
                    out.write(url.endsWith(".lrc") ? "[00:00.00]Morning road\n".getBytes(StandardCharsets.UTF_8)
                            : wav(22050, url.contains("accompany") ? 20000 : 0, 3000));
                }
            }
            // a recording of two seconds, as the recorder leaves it
            File voice = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "voice.wav");
            java.nio.file.Files.write(voice.toPath(), wav(44100, 10000, 2000));
            com.kwai.sogame.subbus.feed.ktv.data.KtvInfo ktv = KtvSongManager.getInstance().buildKtvInfo(song[0], null);
            ktv.setRecordAudioPath(voice.getPath());
            ktv.setRecordAudioDuration(2000);
            ktv.setStartTime(0);

            KtvRecordActivity screen = Robolectric.buildActivity(KtvRecordActivity.class, new Intent()
                    .putExtra("extra_ktv_info", ktv)).setup().get();
            screen.showPreviewFragment();
            com.kwai.sogame.StandInServerSetup.waitFor(() -> {
                com.kwai.sogame.subbus.feed.ktv.view.KtvPreviewTextureView view = screen.findViewById(com.kwai.sogame.R.id.mv_video_view);
                return view != null && view.getPlayer().getProject() != null;
            });
            screen.findViewById(com.kwai.sogame.R.id.ok_btn).performClick();
            Intent[] publish = new Intent[1];
            com.kwai.sogame.StandInServerSetup.waitFor(() -> (publish[0] = shadowOf(screen).getNextStartedActivity()) != null);

            // the post's file: voice at 0.9 and accompaniment at 0.4 (no headset), two seconds at the higher rate
            assertEquals(2000L, publish[0].getLongExtra("bundle_key_ktv_duration", 0));
            byte[] mixed = java.nio.file.Files.readAllBytes(new File(publish[0].getStringExtra("bundle_key_ktv_filepath")).toPath());
            java.nio.ByteBuffer in = java.nio.ByteBuffer.wrap(mixed).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            assertEquals(44100, in.getInt(24));
            assertEquals(2 * 44100 * 2, in.getInt(40));
            assertEquals(17000, in.getShort(44 + 2 * 44100), 2);

            com.kwai.sogame.subbus.feed.publish.FeedPublishActivity page = Robolectric.buildActivity(
                    com.kwai.sogame.subbus.feed.publish.FeedPublishActivity.class, publish[0]).setup().get();
            ((android.widget.EditText) page.findViewById(com.kwai.sogame.R.id.edit_publish_content)).setText("sung it");
            page.findViewById(com.kwai.sogame.R.id.txt_publish_publish).performClick();
            java.util.concurrent.atomic.AtomicReference<com.kwai.sogame.subbus.feed.data.FeedItem> post = new java.util.concurrent.atomic.AtomicReference<>();
            Thread list = new Thread(() -> {
                for (int i = 0; i < 100 && post.get() == null; i++) {
                    com.kwai.sogame.subbus.feed.data.FeedList page1 = com.kwai.sogame.subbus.feed.ktv.biz.KtvSongBiz
                            .getAggregateNewestList("song1", "").getData();
                    if (page1 != null && page1.feedItems != null && !page1.feedItems.isEmpty()) {
                        post.set(page1.feedItems.get(0));
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            });
            list.start();
            com.kwai.sogame.StandInServerSetup.waitFor(() -> post.get() != null);
            assertEquals("sung it", post.get().text);
            String url = com.kwai.sogame.combus.config.client.ImageUrlResolver.stripPropertyKey(
                    com.kwai.sogame.combus.config.client.ImageUrlResolver.getUrl(post.get().attachments.get(0).url));
            try (java.io.InputStream uploaded = new java.net.URL(url).openStream()) {
                assertArrayEquals(mixed, uploaded.readAllBytes());
            }
        } finally {
            com.kwai.sogame.StandInServerSetup.stop(server);
        }
    }

    /** One second of 16-bit mono silence at 44100 Hz, as a WAV file. */
    private static byte[] silence() {
        return wav(44100, 0, 1000);
    }

    /** A 16-bit mono WAV file of that rate and length whose every sample is that value. */
    private static byte[] wav(int rate, int value, int millis) {
        int data = rate * millis / 1000 * 2;
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
        while (wav.hasRemaining()) {
            wav.putShort((short) value);
        }
        return wav.array();
    }
}
